/*
 * Swing panel that lists trunk links in a table and lets the user add, edit, delete and bulk-apply
 * them against the configuration. Rows are loaded from the PBX/Basic/Trunks XML element by
 * reloadTrunks and edited only in the table model until "Aplicar Cambios" saves the whole model
 * through ConfigManager. Renames made through editSelectedTrunk are kept in renamedTrunks so that
 * apply can rewrite the routes that still use the old name. A TableButtonEnabler listener on the
 * model and disableChangeButtons keep the apply and reset buttons tied to whether unsaved edits
 * exist, and MainFrame's pending-apply flag follows the same state.
 */
package com.lanletix.klunikcontrol.ui;

import com.lanletix.klunikcontrol.ConfigManager;
import com.lanletix.klunikcontrol.MainFrame;
import com.lanletix.klunikcontrol.auxiliar.MainFramePropertyListener;
import com.lanletix.klunikcontrol.auxiliar.TableButtonEnabler;
import com.lanletix.klunikcontrol.dialogos.AddLinkDialog;
import com.lanletix.klunikcontrol.dialogos.TrunkDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JToggleButton;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.decorator.Highlighter;
import org.jdesktop.swingx.decorator.HighlighterFactory;
import org.jdom.Element;

/**
 * Panel para la gestión de enlaces troncales.
 */
public final class TrunkPanel extends JPanel {

    /**
     * Passed as owner to every dialog and asked to refresh its routes view after a rename is
     * applied.
     */
    final MainFrame frame;
    /**
     * Handed to the add and edit dialogs; saving and route lookups go through ConfigManager's
     * static methods instead.
     */
    final ConfigManager config;

    /**
     * Enlaces renombrados: nombre anterior a nombre nuevo.
     */
    final Map renamedTrunks;
    /**
     * Opens the trunk dialog in add mode, with no row index.
     */
    private JButton addButton;
    /**
     * Enabled by the model listener once the table changes; apply saves every row, not only
     * changed ones.
     */
    private JButton applyButton;
    private JButton deleteButton;
    /**
     * Same action as double-clicking a selected row.
     */
    private JButton editButton;
    /**
     * Discards table edits by reloading from the configuration.
     */
    private JButton resetButton;
    /**
     * Package-private so code in the same package can reach it; a click on it shows popupMenu.
     */
    JButton generateButton;
    private JPopupMenu.Separator popupSeparator;
    private JSeparator separator;
    private JPanel linksPanel;
    /**
     * Holds the extra add option plus a cancel entry; shown from generateButton.
     */
    JPopupMenu popupMenu;
    private JMenuItem cancelItem;
    private JMenuItem trunkItem;
    private JScrollPane tableScroll;
    /**
     * Selected shows every column; deselected returns to the short default column set.
     */
    JToggleButton columnsToggle;
    /**
     * JXTable is used for its column control, per-column hiding and striping highlighter.
     */
    JXTable table;

    /**
     * Construye el panel de enlaces troncales. Necesita la ventana principal y la configuración por referencia.
     *
     * @param frame la ventana principal
     * @param config la configuración
     *
     */
    public TrunkPanel (MainFrame frame, ConfigManager config) {

        this.frame = frame;
        this.config = config;

        // Filled by editSelectedTrunk, then read and cleared by apply; reloadTrunks also clears
        // it, so reset drops pending renames.
        renamedTrunks = new HashMap();

        popupMenu = new JPopupMenu();
        trunkItem = new JMenuItem();
        popupSeparator = new JPopupMenu.Separator();
        cancelItem = new JMenuItem();
        linksPanel = new JPanel();
        addButton = new JButton();
        editButton = new JButton();
        deleteButton = new JButton();
        tableScroll = new JScrollPane();
        table = new JXTable();
        columnsToggle = new JToggleButton();
        generateButton = new JButton();
        separator = new JSeparator();
        resetButton = new JButton();
        applyButton = new JButton();

        trunkItem.setText("Troncal Delta Telecom");
        trunkItem.addActionListener (new ActionListener() {
            public final void actionPerformed (ActionEvent evt) {

                // The dialog receives the live model, so any row it adds appears directly in the
                // table as an unsaved change.
                final DefaultTableModel model = (DefaultTableModel) table.getModel();

                // Mostrar el diálogo para añadir el enlace.
                new AddLinkDialog (frame, true, model, config);
            }
        });
        popupMenu.add (trunkItem);

        popupMenu.add (popupSeparator);

        cancelItem.setText ("Cancelar");
        cancelItem.addActionListener (new ActionListener() {
            public final void actionPerformed (ActionEvent evt) {
                // Only hides the popup; nothing else is changed.
                popupMenu.setVisible (false);
            }
        });
        popupMenu.add (cancelItem);

        linksPanel.setBorder (BorderFactory.createTitledBorder ("Enlaces troncales"));

        addButton.setFont (new java.awt.Font ("Tahoma", 0, 16));
        addButton.setIcon (new ImageIcon (getClass().getResource ("/com/lanletix/klunikcontrol/imagenes/link_add.png")));
        addButton.setText ("Añadir");
        addButton.addActionListener (new ActionListener() {
            public final void actionPerformed (ActionEvent evt) {

                final DefaultTableModel model = (DefaultTableModel) table.getModel();

                // Mostrar el diálogo para añadir enlaces.
                new TrunkDialog (frame, true, model, config);
            }
        });

        editButton.setFont (new java.awt.Font ("Tahoma", 0, 16));
        editButton.setIcon (new ImageIcon (getClass().getResource ("/com/lanletix/klunikcontrol/imagenes/link_edit.png")));
        editButton.setText ("Editar");
        editButton.addActionListener (new ActionListener() {
            public final void actionPerformed (ActionEvent evt) {

                editSelectedTrunk();
            }
        });

        deleteButton.setFont (new java.awt.Font ("Tahoma", 0, 16));
        deleteButton.setIcon (new ImageIcon (getClass().getResource ("/com/lanletix/klunikcontrol/imagenes/link_remove.png")));
        deleteButton.setText ("Eliminar");
        deleteButton.addActionListener (new ActionListener() {
            public final void actionPerformed (ActionEvent evt) {

                final DefaultTableModel model = (DefaultTableModel) table.getModel();

                // Comprobar que hay un enlace seleccionado para borrarlo.
                final int position;

                // getSelectedRow returns -1 when nothing is selected; with single selection there
                // is at most one row.
                if ((position = table.getSelectedRow()) == -1) {
                    JOptionPane.showMessageDialog (TrunkPanel.this,
                            "Debes seleccionar un enlace para poder borrarlo.");
                }
                // Si hay un enlace seleccionado, se elimina.
                else {
                    // La fila puede estar desplazada si la tabla está ordenada o filtrada.
                    final int realPosition = table.convertRowIndexToModel (position);

                    // Recogemos el nombre del enlace para comprobar si se está utilizando en alguna ruta de salida.
                    final String trunkName = model.getValueAt (realPosition, 0).toString();
                    // Saved routes still use the previous name if the trunk was renamed before apply.
                    final String savedName = originalTrunkName (trunkName);
                    // Si el enlace no se está usando...
                    final String routeList;
                    // Column 0 of the model row (found through convertRowIndexToModel, since
                    // sorting can make view row 0 be model row 3) is the trunk name; an empty
                    // route list means no route uses the trunk, so the row is removed, otherwise
                    // the routes are listed and the row stays. The removal is only in the model
                    // until apply.
                    if ((routeList = ConfigManager.describeRoutesUsingTrunk (savedName)).equals ("")) {
                        // ...se borra de la tabla.
                        model.removeRow (realPosition);
                        if (!savedName.equals (trunkName)) {
                            renamedTrunks.remove (savedName);
                        }
                    } else {
                        JOptionPane.showMessageDialog (TrunkPanel.this, "El enlace se está utilizando en las siguientes rutas: "
                                + routeList + "\nDebes quitarlo de todas las rutas para poder eliminarlo.", "Información",
                                JOptionPane.INFORMATION_MESSAGE);
                    }
                }
            }
        });

        // The header strings double as column identifiers: the getColumnExt lookups and the
        // toggle's visible set below find columns by these exact texts, so renaming a header
        // requires changing those lookups too. The 21 names match, in order, the 21 values each
        // reloadTrunks row supplies.
        table.setModel (new TrunkTableModel (this, new Object[][]{},
                new String[]{ "Nombre", "Tecnología", "Tipo", "Cuenta", "Contraseña", "Auth user", "Realm", "IP", "Puerto", "Proxy", "Codecs",
                    "Registro", "Qualify", "NAT", "Interno", "Realm Auth", "Trust RPID", "Send PAI", "DDI Entrantes", "Id. llamadas", "Activo"}));
        // The column control is the "Seleccionar columnas" menu where the user can reveal the
        // columns hidden below.
        table.setColumnControlVisible (true);
        // Añadir bandas de color a la tabla.
        table.setHighlighters (new Highlighter[]{HighlighterFactory.createSimpleStriping()});
        // Se edita el enlace al hacer doble clic en él.
        table.addMouseListener (new MouseAdapter() {
            // rowAtPoint gives -1 outside any row, and isRowSelected(-1) is false, so a double
            // click on empty space does nothing; the first click of a double click has already
            // selected the row.
            public final void mouseClicked (MouseEvent event) {

                final int position = table.rowAtPoint (event.getPoint());
                if (table.isRowSelected (position) && event.getClickCount() == 2) {
                    editSelectedTrunk();
                }
            }
        });
        tableScroll.setViewportView (table);
        // The indices refer to positions among visible columns, so these settings run before any
        // column is hidden: 1 is Tecnología, 2 Tipo, 4 Contraseña, 7 IP, 10 Codecs, 11 Registro,
        // 12 Qualify. Hiding first would shift them.
        if (table.getColumnModel().getColumnCount() > 0) {

            table.getColumnModel().getColumn (1).setCellRenderer (MainFrame.centerRenderer);
            table.getColumnModel().getColumn (2).setMaxWidth (65);
            table.getColumnModel().getColumn (4).setCellRenderer (MainFrame.centerRenderer);
            table.getColumnModel().getColumn (7).setCellRenderer (MainFrame.centerRenderer);
            table.getColumnModel().getColumn (10).setMaxWidth (55);
            table.getColumnModel().getColumn (11).setMaxWidth (55);
            table.getColumnModel().getColumn (12).setMaxWidth (55);
        }

        // Ocultar las columnas innecesarias para mostrarlas desde el "Seleccionar columnas".
        table.getColumnExt ("Cuenta").setVisible (false);
        // Together with the line above, this leaves Nombre, Tecnología, Tipo, Interno, Send PAI,
        // Id. llamadas and Activo visible at start.
        table.getColumnExt ("Contraseña").setVisible (false);
        table.getColumnExt ("Auth user").setVisible (false);
        table.getColumnExt ("Realm").setVisible (false);
        table.getColumnExt ("IP").setVisible (false);
        table.getColumnExt ("Puerto").setVisible (false);
        table.getColumnExt ("Proxy").setVisible (false);
        table.getColumnExt ("Codecs").setVisible (false);
        table.getColumnExt ("Registro").setVisible (false);
        table.getColumnExt ("Qualify").setVisible (false);
        table.getColumnExt ("NAT").setVisible (false);
        table.getColumnExt ("Realm Auth").setVisible (false);
        table.getColumnExt ("Trust RPID").setVisible (false);
        table.getColumnExt ("DDI Entrantes").setVisible (false);

        // El TableModelListener del modelo se encarga de habilitar/deshabilitar los botones de aplicar cambios y restablecer.
        table.getModel().addTableModelListener (new TableButtonEnabler (applyButton, resetButton));
        // Edit, delete and double-click all act on a single getSelectedRow, so only one row may be
        // selected.
        table.setSelectionMode (ListSelectionModel.SINGLE_SELECTION);

        columnsToggle.setIcon (new ImageIcon (getClass().getResource ("/com/lanletix/klunikcontrol/imagenes/all_fields.png")));
        columnsToggle.addActionListener (new ActionListener() {
            public final void actionPerformed (ActionEvent evt) {

                // getColumns(true) also returns hidden columns, which is what lets the toggle make
                // them visible again.
                final List columns = table.getColumns (true);
                final Iterator iterator = columns.iterator();
                if (columnsToggle.isSelected()) {
                    while (iterator.hasNext()) {
                        final TableColumn column = (TableColumn) iterator.next();
                        table.getColumnExt (column.getIdentifier()).setVisible (true);
                    }
                    // With all 21 columns shown, horizontal scrolling keeps each column readable
                    // instead of squeezing them into the viewport width.
                    table.setHorizontalScrollEnabled (true);
                } else {
                    while (iterator.hasNext()) {
                        final TableColumn column = (TableColumn) iterator.next();
                        final String identifier = column.getIdentifier().toString();
                        boolean visible = false;
                        // When unselected, only columns whose identifier is in this list stay
                        // visible; all the others are hidden.
                        if (identifier.equals ("Nombre") || identifier.equals ("Tecnología") || identifier.equals ("Tipo") ||
                                identifier.equals ("Interno") || identifier.equals ("Send PAI") ||
                                identifier.equals ("Id. llamadas") || identifier.equals ("Activo")) {
                            visible = true;
                        }
                        table.getColumnExt (identifier).setVisible (visible);
                    }
                    table.setHorizontalScrollEnabled (false);
                }
            }
        });

        generateButton.setFont (new java.awt.Font ("Tahoma", 0, 16));
        generateButton.setIcon (new ImageIcon (getClass().getResource ("/com/lanletix/klunikcontrol/imagenes/ico_lcr_generar.png")));
        generateButton.setText ("Generar");
        generateButton.addMouseListener (new MouseAdapter() {
            public final void mouseClicked (MouseEvent evt) {
                // The popup opens at the click point, using coordinates relative to the button.
                popupMenu.show (generateButton, evt.getX(), evt.getY());
            }
        });
        generateButton.addActionListener (new ActionListener() {
            public final void actionPerformed (ActionEvent evt) {
            }
        });

        // Layout del panel de los enlaces
        final GroupLayout layout = new GroupLayout (linksPanel);
        linksPanel.setLayout (layout);
        // The table takes the extra width; the button column keeps a 132 px preferred width and
        // the toggle keeps its 34 px size at the trailing edge.
        layout.setHorizontalGroup (
                layout.createParallelGroup (GroupLayout.Alignment.LEADING)
                .addGroup (layout.createSequentialGroup()
                .addContainerGap()
                .addComponent (tableScroll, GroupLayout.DEFAULT_SIZE, 440, Short.MAX_VALUE)
                .addGap (18, 18, 18)
                .addGroup (layout.createParallelGroup (GroupLayout.Alignment.LEADING, false)
                .addComponent (addButton, GroupLayout.DEFAULT_SIZE, 132, Short.MAX_VALUE)
                .addComponent (editButton, GroupLayout.DEFAULT_SIZE, 132, Short.MAX_VALUE)
                .addComponent (deleteButton, GroupLayout.DEFAULT_SIZE, 132, Short.MAX_VALUE)
                .addComponent (columnsToggle, GroupLayout.Alignment.TRAILING,
                GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                .addComponent (generateButton, GroupLayout.DEFAULT_SIZE, 132, Short.MAX_VALUE)
                .addComponent (separator))
                .addContainerGap())
                );
        // The flexible gap before columnsToggle pushes it to the bottom of the button column,
        // level with the bottom of the table.
        layout.setVerticalGroup (
                layout.createParallelGroup (GroupLayout.Alignment.LEADING)
                .addGroup (layout.createSequentialGroup()
                .addGroup (layout.createParallelGroup (GroupLayout.Alignment.LEADING)
                .addGroup (layout.createSequentialGroup()
                .addComponent (addButton)
                .addPreferredGap (LayoutStyle.ComponentPlacement.RELATED)
                .addComponent (editButton)
                .addPreferredGap (LayoutStyle.ComponentPlacement.RELATED)
                .addComponent (deleteButton)
                .addPreferredGap (LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent (separator, GroupLayout.PREFERRED_SIZE, 8, GroupLayout.PREFERRED_SIZE)
                .addGap (24, 24, 24)
                .addComponent (generateButton)
                .addPreferredGap (LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent (columnsToggle))
                .addComponent (tableScroll, GroupLayout.DEFAULT_SIZE, 349, Short.MAX_VALUE))
                .addContainerGap())
                );

        resetButton.setText ("Restablecer");
        // Both change buttons start disabled; the model listener enables them only after the table
        // changes.
        resetButton.setEnabled (false);
        resetButton.addActionListener (new ActionListener() {
            public final void actionPerformed (ActionEvent evt) {

                // Simplemente, se cargan de nuevo los enlaces.
                reloadTrunks();
            }
        });
        applyButton.setText ("Aplicar Cambios");
        applyButton.setEnabled (false);
        applyButton.addActionListener (new ActionListener() {
            public final void actionPerformed (ActionEvent evt) {

                // Para guardar los enlaces, se le pasa el modelo, con todos los datos, a la configuración.
                final DefaultTableModel model = (DefaultTableModel) table.getModel();
                // Saves every model row, hidden columns included, replacing the stored trunk list.
                ConfigManager.writeTrunks (model);

                // Si había enlaces renombrados, tenemos que corregirlos en las rutas de salida.
                if (!renamedTrunks.isEmpty()) {
                    // Each entry maps old name to new, e.g. "t1" to "t2", so routes that still
                    // reference t1 are rewritten to t2 before the config is reloaded; the main
                    // window's routes view is refreshed after each rename.
                    for (Map.Entry entry : (Set<Map.Entry>) renamedTrunks.entrySet()) {
                        ConfigManager.renameTrunkReferences ((String) entry.getKey(), (String) entry.getValue());
                        // The Rutas table (refreshRoutingTable), not the transfer relations.
                        frame.refreshRoutingTable();
                    }
                }
                // Renames are applied, so the map is emptied for the next round of edits.
                renamedTrunks.clear();

                // Both sections are reloaded after the save and the route rewrites, so the
                // reloaded dialplan includes the renamed routes.
                ConfigManager.enableFeature ("PBX_TRUNKS");
                ConfigManager.enableFeature ("PBX_DIALPLAN");

                // Deshabilitar botones y banderas.
                disableChangeButtons();
                // Clears the global pending flag that reloadTrunks also clears, keeping it in step
                // with the now-disabled buttons.
                MainFrame.setApplyPending (false);
            }
        });

        // Outer layout: links panel fills the space, reset and apply are right-aligned below it on
        // one baseline.
        final GroupLayout groupLayout = new GroupLayout (this);
        this.setLayout (groupLayout);
        groupLayout.setHorizontalGroup (
                groupLayout.createParallelGroup (GroupLayout.Alignment.LEADING)
                .addGroup (groupLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup (groupLayout.createParallelGroup (GroupLayout.Alignment.LEADING)
                .addComponent (linksPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup (GroupLayout.Alignment.TRAILING, groupLayout.createSequentialGroup()
                .addGap (0, 0, Short.MAX_VALUE)
                .addComponent (resetButton)
                .addPreferredGap (LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent (applyButton)))
                .addContainerGap())
                );
        groupLayout.setVerticalGroup (
                groupLayout.createParallelGroup (GroupLayout.Alignment.LEADING)
                .addGroup (groupLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent (linksPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap (18, 18, 18)
                .addGroup (groupLayout.createParallelGroup (GroupLayout.Alignment.BASELINE)
                .addComponent (applyButton)
                .addComponent (resetButton))
                .addContainerGap())
                );

        // El PropertyChangeListener del "applyButton" debe capturar en todo momento que se cambie su estado; el "enabled" en este caso.
        applyButton.addPropertyChangeListener ("enabled", new MainFramePropertyListener (frame));
    }

    /**
     * Deshabilita los botones de aplicar cambios y restablecer.
     */
    final void disableChangeButtons() {
        // Called after reload and apply, once the table matches the saved configuration again.
        resetButton.setEnabled (false);
        applyButton.setEnabled (false);
    }

    /**
     * Devuelve el modelo de la tabla de enlaces.
     *
     * @return modelo de la tabla de enlaces
     *
     */
    public final DefaultTableModel getModel() {
        // The same model instance the table shows, so changes made through it appear in the table
        // directly.
        return (DefaultTableModel) table.getModel();
    }

    /**
     * Carga los enlaces troncales en la tabla.
     * <p>
     * Se cargan en la tabla todos los elementos "Trunk" de la configuración.</p>
     *
     */
    public final void reloadTrunks() {

        final DefaultTableModel model = (DefaultTableModel) table.getModel();
        // Trunks are read from the PBX config element under Basic/Trunks; each Trunk child becomes
        // one row.
        final Element trunksElement = ConfigManager.getSection("PBX").getChild ("Basic").getChild ("Trunks");
        // Clearing first keeps repeated reloads from duplicating rows.
        model.setRowCount (0);
        for (final Element trunkElement : (List<Element>) trunksElement.getChildren ("Trunk")) {
            // Values go in header order; flag attributes become Booleans that are false only for
            // the exact text "0", so "1" or any other value reads as true.
            model.addRow (new Object[]{
                    trunkElement.getChildText ("Name"),
                    trunkElement.getChildText ("Technology"),
                    trunkElement.getAttributeValue ("type"),
                    trunkElement.getChildText ("Account"),
                    trunkElement.getChildText ("Secret"),
                    trunkElement.getChildText ("AuthUser"),
                    trunkElement.getChildText ("Realm"),
                    trunkElement.getChildText ("Host"),
                    trunkElement.getChildText ("Port"),
                    trunkElement.getChildText ("Proxy"),
                    trunkElement.getChildText ("Codecs"),
                    !trunkElement.getAttributeValue ("register").equals ("0"),
                    !trunkElement.getAttributeValue ("qualify").equals ("0"),
                    !trunkElement.getAttributeValue ("nat").equals ("0"),
                    !trunkElement.getAttributeValue ("internal").equals ("0"),
                    !trunkElement.getAttributeValue ("realmAuth").equals ("0"),
                    !trunkElement.getAttributeValue ("trustrpid").equals ("0"),
                    !trunkElement.getAttributeValue ("sendPAI").equals ("0"),
                    trunkElement.getChildText ("IncomingCallsExt"),
                    trunkElement.getChildText ("CallPresentation"),
                    !trunkElement.getAttributeValue ("enabled").equals ("0")
                    });
        }
        // Pending renames refer to edits that the reload has just discarded.
        renamedTrunks.clear();
        // The reload itself changes the model and fires the listener that turns the buttons on, so
        // they are disabled after the rows are loaded, not before.
        disableChangeButtons();
        MainFrame.setApplyPending (false);
    }

    /**
     * Edita el enlace seleccionado.
     * <p>
     * Si se renombra, se añade el cambio al mapa.</p>
     */
    final void editSelectedTrunk() {

        // Shared by the edit button and the double-click handler.
        final DefaultTableModel model = (DefaultTableModel) table.getModel();

        // Comprobar que hay una regla seleccionada para editarla.
        final int position;
        // Same no-selection check as delete; -1 means no row is selected.
        if ((position = table.getSelectedRow()) == -1) {
            JOptionPane.showMessageDialog (this, "Debes seleccionar una regla para poder editarla.");
        } else {
            // La fila puede estar desplazada si la tabla está ordenada o filtrada.
            final int realPosition = table.convertRowIndexToModel (position);
            // Recogemos el nombre del enlace y lo mostramos en el diálogo de trunks para editarlo.
            final String trunkName = model.getValueAt (realPosition, 0).toString();
            // The model row index is passed so the dialog edits that row rather than adding a new
            // one.
            new TrunkDialog (frame, true, model, config, realPosition);
            // Si se renombra el enlace, se guarda en el mapa para poder corregirlo de las rutas de salida.
            final String newName;
            // The name is read again after the dialog call and compared with the one read before
            // it; e.g. "t1" becoming "t2" stores t1 to t2. A later rename of the same original row
            // to a new name overwrites that entry's value.
            if (!(newName = model.getValueAt (realPosition, 0).toString()).equals (trunkName)) {
                final String originalName = originalTrunkName (trunkName);
                if (newName.equals (originalName)) {
                    renamedTrunks.remove (originalName);
                } else {
                    renamedTrunks.put (originalName, newName);
                }
            }
        }
    }

    /**
     * Returns the saved name of a renamed trunk, or the same name if it has not been renamed.
     */
    private String originalTrunkName (String name) {
        for (Map.Entry entry : (Set<Map.Entry>) renamedTrunks.entrySet()) {
            if (name.equals (entry.getValue())) {
                return (String) entry.getKey();
            }
        }
        return name;
    }
}
