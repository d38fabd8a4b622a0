/*
 * Builds the screen that edits PBX contexts (ámbitos). It shows a single-select list of context
 * names beside two white columns of check boxes, one listing every context and one listing every
 * route, plus bulk allow and block buttons and apply and reset buttons. loadContexts fills the
 * list and both check box columns from the PBX/Config/Contexts section of the configuration and
 * from a RoutesPanel, and it must run before the list model is cast to DefaultListModel elsewhere.
 * Separate listener classes in this package reach into the package-private fields to read the
 * selection, toggle boxes and enable buttons, while the static helpers here do the per-component
 * work on panels and tables. The static MainFrame apply-pending flag and the ignoreEvents field
 * are the state shared between this panel and those listeners.
 */
package com.lanletix.klunikcontrol.ui;

import com.lanletix.klunikcontrol.ConfigManager;
import com.lanletix.klunikcontrol.MainFrame;
import com.lanletix.klunikcontrol.auxiliar.ButtonLinkedCheckBox;
import com.lanletix.klunikcontrol.auxiliar.MainFramePropertyListener;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXList;
import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.decorator.Highlighter;
import org.jdesktop.swingx.decorator.HighlighterFactory;
import org.jdom.Element;

/**
 * JPanel para administrar los ámbitos y, para cada uno, los ámbitos y las
 * rutas permitidas.
 * 
 */
public final class ContextsPanel extends JPanel {
    /**
     * Owner window. It is passed as parent to the dialogs, supplies the SIP, IAX and record tables
     * to the listeners, and is told when the document is modified.
     */
    final MainFrame frame;
    /**
     * Instance used for context updates, removals and reference renames; several ConfigManager
     * calls in this package are static and do not go through this field.
     */
    final ConfigManager config;
    int counter;
    /**
     * True only while code in this package clears the list selection or removes an entry from the
     * list model, two programmatic changes that can fire events on the list's selection listener;
     * it is set back to false right after each such call.
     */
    boolean ignoreEvents;

    /**
     * Inicia los componentes.
     * 
     * @param frame
     *            el JFrame principal.
     * 
     * @param config
     *            el ConfigManager con el editor XML.
     */
    public ContextsPanel(MainFrame frame, ConfigManager config) {
        this.frame = frame;
        this.config = config;
        // Events are handled normally from the start; only the explicit guard blocks in
        // clearSelections and RemoveAmbitListener raise the flag.
        this.ignoreEvents = false;

        // Every component is created before any layout is built, because the GroupLayout calls
        // below add these fields by reference and would receive null otherwise.
        this.ambitsPanel = new JPanel();
        this.addButton = new JButton();
        this.editButton = new JButton();
        this.removeButton = new JButton();
        this.allowedContextsPanel = new JPanel();
        this.contextsScroll = new JScrollPane();
        this.contextsPanel = new JPanel();
        this.allowedRoutesPanel = new JPanel();
        this.routesScroll = new JScrollPane();
        this.routesPanel = new JPanel();
        this.ambitsScroll = new JScrollPane();
        this.ambitList = new JXList();
        this.allowContextsButton = new JButton();
        this.allowRoutesButton = new JButton();
        this.blockContextsButton = new JButton();
        this.blockRoutesButton = new JButton();
        this.resetButton = new JButton();
        this.applyButton = new JButton();

        this.ambitsPanel.setBorder(BorderFactory.createTitledBorder("Ámbitos"));

        // The three icon buttons share a 16-point plain Tahoma font and load their images from the
        // classpath; each path must resolve, since getResource yields null for a missing image and
        // the icon cannot be built from it.
        this.addButton.setFont(new Font("Tahoma", Font.PLAIN, 16));
        this.addButton.setIcon(new ImageIcon(getClass().getResource(
                "/com/lanletix/klunikcontrol/imagenes/ico_ambits_add.png")));
        // Each listener receives this panel and reads or changes its package-private fields when
        // its button is pressed.
        this.addButton.addActionListener(new AddAmbitListener(this));

        this.editButton.setFont(new Font("Tahoma", Font.PLAIN, 16));
        this.editButton.setIcon(new ImageIcon(getClass().getResource(
                "/com/lanletix/klunikcontrol/imagenes/ico_ambits_edit.png")));
        this.editButton.addActionListener(new EditAmbitListener(this));

        this.removeButton.setFont(new Font("Tahoma", Font.PLAIN, 16));
        this.removeButton.setIcon(new ImageIcon(getClass().getResource(
                "/com/lanletix/klunikcontrol/imagenes/ico_ambits_remove.png")));
        this.removeButton.addActionListener(new RemoveAmbitListener(this));

        this.allowedContextsPanel.setBorder(BorderFactory
                .createTitledBorder("Ámbitos permitidos:"));
        this.allowedContextsPanel.setPreferredSize(new Dimension(188, 27));

        // The contexts column has a white background and stacks one box per context vertically in
        // insertion order; the scroll pane around it scrolls once the column outgrows the visible
        // area.
        this.contextsPanel.setBackground(new Color(255, 255, 255));
        this.contextsPanel.setLayout(new BoxLayout(contextsPanel,
                BoxLayout.Y_AXIS));

        this.contextsScroll.setViewportView(contextsPanel);

        GroupLayout jPanel6Layout = new GroupLayout(allowedContextsPanel);
        this.allowedContextsPanel.setLayout(jPanel6Layout);
        // Horizontally the scroll pane sits between container gaps with a preferred width of 148
        // and no maximum, so it widens with the titled box.
        jPanel6Layout
                .setHorizontalGroup(jPanel6Layout
                        .createParallelGroup(Alignment.LEADING)
                        .addGroup(
                                jPanel6Layout
                                        .createSequentialGroup()
                                        .addContainerGap()
                                        .addComponent(contextsScroll,
                                                GroupLayout.DEFAULT_SIZE, 148,
                                                Short.MAX_VALUE)
                                        .addContainerGap()));
        // Vertically there is no top gap, only a container gap below, and the scroll pane takes
        // the rest of the height.
        jPanel6Layout.setVerticalGroup(jPanel6Layout.createParallelGroup(
                Alignment.LEADING).addGroup(
                jPanel6Layout.createSequentialGroup().addComponent(
                        contextsScroll).addContainerGap()));

        this.allowedRoutesPanel.setBorder(BorderFactory
                .createTitledBorder("Rutas permitidas"));
        this.allowedRoutesPanel.setPreferredSize(new Dimension(188, 27));

        // The routes column uses the same white, vertically stacked arrangement as the contexts
        // column.
        this.routesPanel.setBackground(new Color(255, 255, 255));
        this.routesPanel.setLayout(new BoxLayout(routesPanel,
                BoxLayout.Y_AXIS));

        this.routesScroll.setViewportView(routesPanel);

        GroupLayout jPanel7Layout = new GroupLayout(allowedRoutesPanel);
        this.allowedRoutesPanel.setLayout(jPanel7Layout);
        // Same arrangement as the contexts box, except that the scroll pane keeps its own
        // preferred width instead of a fixed 148.
        jPanel7Layout.setHorizontalGroup(jPanel7Layout.createParallelGroup(
                Alignment.LEADING).addGroup(
                jPanel7Layout.createSequentialGroup().addContainerGap().addComponent(routesScroll).addContainerGap()));
        jPanel7Layout.setVerticalGroup(jPanel7Layout.createParallelGroup(
                Alignment.LEADING).addGroup(
                jPanel7Layout.createSequentialGroup().addComponent(
                        routesScroll).addContainerGap()));

        // Alternate rows of the context list are striped by the SwingX highlighter.
        this.ambitList.setHighlighters(new Highlighter[] {
                HighlighterFactory.createSimpleStriping() });
        this.ambitsScroll.setViewportView(ambitList);
        // Single selection ensures getSelectedIndex names exactly one context, which the edit,
        // remove and apply listeners use as their target.
        this.ambitList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // The listener is attached to the selection model, so clearing the selection or removing
        // the selected entry also reaches it; see ignoreEvents.
        this.ambitList.getSelectionModel().addListSelectionListener(
                new ContextSelectionListener(this));

        // The HTML label breaks the text over two lines to fit the narrow button. All four bulk
        // buttons start disabled, and clearSelections disables them again.
        this.allowContextsButton.setText("<html>Permitir<br>Todos");
        this.allowContextsButton.setEnabled(false);
        this.allowContextsButton.addActionListener(new AllowContextsListener(
                this));

        this.allowRoutesButton.setText("<html>Permitir<br>Todos");
        this.allowRoutesButton.setEnabled(false);
        this.allowRoutesButton
                .addActionListener(new AllowRoutesListener(this));

        this.blockContextsButton.setText("<html>Bloquear<br>Todos");
        this.blockContextsButton.setEnabled(false);
        this.blockContextsButton.addActionListener(new BlockContextsListener(
                this));

        this.blockRoutesButton.setText("<html>Bloquear<br>Todos");
        this.blockRoutesButton.setEnabled(false);
        this.blockRoutesButton
                .addActionListener(new BlockRoutesListener(this));

        GroupLayout jPanel4Layout = new GroupLayout(ambitsPanel);
        this.ambitsPanel.setLayout(jPanel4Layout);
        // Horizontal arrangement of the ámbitos box from left to right. The left column holds the
        // three icon buttons, fixed at 46 pixels wide, over the context list. A 35-pixel gap
        // follows, then a middle column with the allowed-contexts box over its allow and block
        // buttons. An 18-pixel gap follows, then a right column with the route buttons over the
        // allowed-routes box, and finally a 16-pixel margin. Each column's main component has no
        // maximum width, so extra width is shared among them.
        jPanel4Layout
                .setHorizontalGroup(jPanel4Layout
                        .createParallelGroup(Alignment.LEADING)
                        .addGroup(
                                jPanel4Layout
                                        .createSequentialGroup()
                                        .addContainerGap()
                                        .addGroup(
                                                jPanel4Layout
                                                        .createParallelGroup(
                                                                Alignment.LEADING)
                                                        .addGroup(
                                                                jPanel4Layout
                                                                        .createSequentialGroup()
                                                                        .addComponent(
                                                                                addButton,
                                                                                GroupLayout.PREFERRED_SIZE,
                                                                                46,
                                                                                GroupLayout.PREFERRED_SIZE)
                                                                        .addPreferredGap(
                                                                                LayoutStyle.ComponentPlacement.RELATED)
                                                                        .addComponent(
                                                                                editButton,
                                                                                GroupLayout.PREFERRED_SIZE,
                                                                                46,
                                                                                GroupLayout.PREFERRED_SIZE)
                                                                        .addPreferredGap(
                                                                                LayoutStyle.ComponentPlacement.UNRELATED)
                                                                        .addComponent(
                                                                                removeButton,
                                                                                GroupLayout.PREFERRED_SIZE,
                                                                                46,
                                                                                GroupLayout.PREFERRED_SIZE))
                                                        .addComponent(
                                                                ambitsScroll,
                                                                GroupLayout.DEFAULT_SIZE,
                                                                172,
                                                                Short.MAX_VALUE))
                                        .addGap(35, 35, 35)
                                        .addGroup(
                                                jPanel4Layout
                                                        .createParallelGroup(
                                                                Alignment.LEADING)
                                                        .addComponent(
                                                                allowedContextsPanel,
                                                                GroupLayout.DEFAULT_SIZE,
                                                                180,
                                                                Short.MAX_VALUE)
                                                        .addGroup(
                                                                jPanel4Layout
                                                                        .createSequentialGroup()
                                                                        .addComponent(
                                                                                allowContextsButton,
                                                                                GroupLayout.DEFAULT_SIZE,
                                                                                88,
                                                                                Short.MAX_VALUE)
                                                                        .addPreferredGap(
                                                                                LayoutStyle.ComponentPlacement.RELATED)
                                                                        .addComponent(
                                                                                blockContextsButton,
                                                                                GroupLayout.DEFAULT_SIZE,
                                                                                86,
                                                                                Short.MAX_VALUE)))
                                        .addGap(18, 18, 18)
                                        .addGroup(
                                                jPanel4Layout
                                                        .createParallelGroup(
                                                                Alignment.LEADING)
                                                        .addGroup(
                                                                jPanel4Layout
                                                                        .createSequentialGroup()
                                                                        .addComponent(
                                                                                allowRoutesButton,
                                                                                GroupLayout.DEFAULT_SIZE,
                                                                                83,
                                                                                Short.MAX_VALUE)
                                                                        .addPreferredGap(
                                                                                LayoutStyle.ComponentPlacement.RELATED)
                                                                        .addComponent(
                                                                                blockRoutesButton,
                                                                                GroupLayout.DEFAULT_SIZE,
                                                                                90,
                                                                                Short.MAX_VALUE))
                                                        .addComponent(
                                                                allowedRoutesPanel,
                                                                GroupLayout.DEFAULT_SIZE,
                                                                179,
                                                                Short.MAX_VALUE))
                                        .addGap(16, 16, 16)));
        // Vertically, the list and both check box boxes share one row with a preferred height of
        // 296 and no maximum, and an 11-pixel gap separates that row from the buttons. The button
        // row group is created with resizable false, so it stays at its preferred height. The
        // three icon buttons, whose maximum is Short.MAX_VALUE, stretch to that row's height, and
        // the two route buttons are aligned on their text baseline.
        jPanel4Layout
                .setVerticalGroup(jPanel4Layout
                        .createParallelGroup(Alignment.LEADING)
                        .addGroup(
                                jPanel4Layout
                                        .createSequentialGroup()
                                        .addGroup(
                                                jPanel4Layout
                                                        .createParallelGroup(
                                                                Alignment.LEADING)
                                                        .addComponent(
                                                                allowedRoutesPanel,
                                                                GroupLayout.DEFAULT_SIZE,
                                                                296,
                                                                Short.MAX_VALUE)
                                                        .addComponent(
                                                                allowedContextsPanel,
                                                                GroupLayout.DEFAULT_SIZE,
                                                                296,
                                                                Short.MAX_VALUE)
                                                        .addComponent(
                                                                ambitsScroll,
                                                                GroupLayout.DEFAULT_SIZE,
                                                                296,
                                                                Short.MAX_VALUE))
                                        .addGap(11, 11, 11)
                                        .addGroup(
                                                jPanel4Layout
                                                        .createParallelGroup(
                                                                Alignment.LEADING,
                                                                false)
                                                        .addComponent(
                                                                addButton,
                                                                GroupLayout.DEFAULT_SIZE,
                                                                GroupLayout.DEFAULT_SIZE,
                                                                Short.MAX_VALUE)
                                                        .addComponent(
                                                                editButton,
                                                                GroupLayout.DEFAULT_SIZE,
                                                                GroupLayout.DEFAULT_SIZE,
                                                                Short.MAX_VALUE)
                                                        .addComponent(
                                                                removeButton,
                                                                GroupLayout.DEFAULT_SIZE,
                                                                GroupLayout.DEFAULT_SIZE,
                                                                Short.MAX_VALUE)
                                                        .addComponent(
                                                                allowContextsButton)
                                                        .addComponent(
                                                                blockContextsButton)
                                                        .addGroup(
                                                                jPanel4Layout
                                                                        .createParallelGroup(
                                                                                Alignment.BASELINE)
                                                                        .addComponent(
                                                                                allowRoutesButton)
                                                                        .addComponent(
                                                                                blockRoutesButton)))
                                        .addContainerGap()));
        // Reset and apply start disabled. The bulk allow and block listeners enable both, and
        // ApplyChangesListener disables both again.
        this.resetButton.setText("Restablecer");
        this.resetButton.setEnabled(false);
        this.resetButton.addActionListener(new ResetListener(this));

        this.applyButton.setText("Aplicar Cambios");
        this.applyButton.setEnabled(false);
        this.applyButton
                .addActionListener(new ApplyChangesListener(this));

        // The panel's own layout has two rows: the ámbitos box filling all remaining space, and
        // below it the reset and apply buttons.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // A leading gap that can grow from 0 to Short.MAX_VALUE pushes the reset and apply buttons
        // against the right edge.
        layout.setHorizontalGroup(layout
                .createParallelGroup(Alignment.LEADING)
                .addGroup(
                        layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(
                                        layout.createParallelGroup(
                                                Alignment.LEADING)
                                                .addComponent(
                                                        ambitsPanel,
                                                        GroupLayout.DEFAULT_SIZE,
                                                        GroupLayout.DEFAULT_SIZE,
                                                        Short.MAX_VALUE)
                                                .addGroup(
                                                        Alignment.TRAILING,
                                                        layout.createSequentialGroup()
                                                                .addGap(0, 0,
                                                                        Short.MAX_VALUE)
                                                                .addComponent(
                                                                        resetButton)
                                                                .addPreferredGap(
                                                                        LayoutStyle.ComponentPlacement.UNRELATED)
                                                                .addComponent(
                                                                        applyButton)))
                                .addContainerGap()));
        // The ámbitos box absorbs any extra height, followed by a fixed 19-pixel gap and the two
        // buttons aligned on their baselines.
        layout.setVerticalGroup(layout
                .createParallelGroup(Alignment.LEADING)
                .addGroup(
                        layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(ambitsPanel,
                                        GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.DEFAULT_SIZE,
                                        Short.MAX_VALUE).addGap(19, 19, 19)
                                .addGroup(
                                        layout.createParallelGroup(
                                                Alignment.BASELINE)
                                                .addComponent(applyButton)
                                                .addComponent(resetButton))
                                .addContainerGap()));
        
        // The listener is attached only after applyButton was disabled above, so that initial
        // setEnabled(false) change is not delivered to it. From here on, each change of the
        // button's enabled property goes to a MainFramePropertyListener bound to the owner frame.
        this.applyButton.addPropertyChangeListener("enabled", 
                new MainFramePropertyListener(this.frame));
    }

    /**
     * Devuelve el DefaultListModel de la JList usada para mostrar los ámbitos.
     * 
     * @return el DefaultListModel de la JList usada para mostrar los ámbitos.
     */
    public final DefaultListModel getAmbitModel() {
        // The cast assumes the list currently holds a DefaultListModel, which loadContexts
        // installs; the listener classes perform the same cast on the list's model.
        return (DefaultListModel) this.ambitList.getModel();
    }

    /**
     * Devuelve los componentes del panel usado para mostrar las rutas.
     * 
     * @return los componentes del panel usado para mostrar las rutas.
     */
    public final Component[] getRouteComponents() {
        // Components come back in the order they were added, and the array is empty when no routes
        // are loaded.
        return this.routesPanel.getComponents();
    }

    /**
     * Muestra una nueva ruta en el panel.
     * 
     * @param routeName
     *            el nombre de la ruta a agregar.
     */
    public final void addRoute(String routeName) {
        // The new box is appended after the existing ones and receives the apply and reset
        // buttons. This method neither revalidates nor calls updateUI, so the box appears only
        // after the panel is laid out again.
        this.routesPanel.add(new ButtonLinkedCheckBox(routeName,
                this.applyButton, this.resetButton));
    }

    /**
     * Carga la información de los ámbitos en el panel.
     * 
     * @param routesPanel
     *            el panel con las rutas.
     */
    public final void loadContexts(RoutesPanel routesPanel) {
        // A fresh model replaces the previous one wholesale, so a reload leaves no stale names,
        // and installing it drops any list selection.
        final DefaultListModel model = new DefaultListModel();
        // ConfigManager.getSection is called statically, not through the config field. Each child
        // of PBX/Config/Contexts names one context by its element tag, not by an attribute or
        // text. A missing section or child makes getChild return null, and the chain then fails.
        final Element contexts = ConfigManager.getSection("PBX").getChild(
                "Config").getChild("Contexts");
        // The same two button references are handed to every new box, so all boxes in both columns
        // are tied to the same apply and reset buttons.
        final JButton completeButton = this.applyButton;
        final JButton undoButton = this.resetButton;

        // Both columns are emptied first, so repeated calls rebuild them instead of appending
        // duplicates.
        this.contextsPanel.removeAll();
        this.routesPanel.removeAll();

        // JDOM returns a raw List, hence the unchecked cast. Example: children <ventas/> and
        // <recepcion/> give list entries and context boxes "ventas" and "recepcion", in that
        // order.
        for (final Element context : (List<Element>) contexts.getChildren()) {
            final String contextName = context.getName();
            model.addElement(contextName);
            this.contextsPanel.add(new ButtonLinkedCheckBox(contextName,
                    completeButton, undoButton));
        }
        // The model is installed only after it is fully built.
        this.ambitList.setModel(model);

        // The parameter shadows the field. Here routesPanel is the routes screen, read by index,
        // while this.routesPanel is the check box column being filled; route i becomes the box
        // labelled getRouteName(i).
        for (int i = 0; i < routesPanel.getRouteCount(); i++) {
            this.routesPanel.add(new ButtonLinkedCheckBox(
                    routesPanel.getRouteName(i), completeButton, undoButton));
        }
    }
    
    /**
     * Deselecciona todos los checkboxes del panel y el ámbito seleccionado en
     * la lista.
     */
    public final void clearSelections() {
        // Both columns end up unchecked and disabled.
        uncheckAll(this.contextsPanel);
        uncheckAll(this.routesPanel);

        // The flag brackets clearSelection, which fires a selection event when an entry was
        // selected.
        this.ignoreEvents = true;
        this.ambitList.clearSelection();
        this.ignoreEvents = false;

        // With no ámbito selected, the bulk buttons are disabled; apply and reset keep whatever
        // state they had.
        this.blockContextsButton.setEnabled(false);
        this.blockRoutesButton.setEnabled(false);
        this.allowContextsButton.setEnabled(false);
        this.allowRoutesButton.setEnabled(false);
        // Clears the static pending-changes flag, which EditAmbitListener checks before allowing a
        // rename.
        MainFrame.setApplyPending(false);
    }

    /**
     * Deselecciona y deshabilita todos los checkboxes del panel.
     * 
     * @param panel
     *            el panel con los checkboxes.
     */
    static void uncheckAll(JPanel panel) {
        // Only JCheckBox instances are touched, and any other component in the panel is left
        // alone; an empty panel is a no-op.
        for (final Component component : panel.getComponents()) {
            if (component instanceof JCheckBox) {
                final JCheckBox box = (JCheckBox) component;
                box.setSelected(false);
                box.setEnabled(false);
            }
        }
    }

    /**
     * Selecciona todos los checkboxes del panel si el parámetro es true, si no
     * quita todos los checks.
     * 
     * @param panel
     *            el panel con los checkboxes.
     * 
     * @param checked
     *            el estado a asignar a los checks.
     */
    static void setAllChecked(JPanel panel, boolean checked) {
        // Unlike uncheckAll, this leaves each box's enabled state unchanged and only sets its
        // selection, so disabled boxes are checked or unchecked too.
        for (final Component component : panel.getComponents()) {
            if (component instanceof JCheckBox) {
                ((JCheckBox) component).setSelected(checked);
            }
        }
    }

    /**
     * Elimina un checkbox del panel.
     * 
     * @param panel
     *            el panel donde está el checkbox.
     * 
     * @param checkboxText
     *            el texto del checkbox a eliminar.
     */
    static void removeCheckBox(JPanel panel, String checkboxText) {
        // The early return means only the first box whose text equals checkboxText exactly is
        // removed, and a text with no box changes nothing. The panel is not refreshed here;
        // RemoveAmbitListener calls updateUI afterwards.
        for (Component component : panel.getComponents()) {
            if (component instanceof JCheckBox) {
                if (((JCheckBox) component).getText().equals(checkboxText)) {
                    panel.remove(component);
                    return;
                }
            }
        }
    }

    /**
     * Cuenta la cantidad de veces que se repite un valor en una columna de una
     * DefaultTableModel.
     * 
     * @param model
     *            la DefaultTableModel a buscar.
     * 
     * @param value
     *            el valor buscado.
     * 
     * @param column
     *            la columna donde buscar.
     * 
     * @return el número de repeticiones del valor buscado en la columna.
     */
    static int countOccurrences(DefaultTableModel model, String value,
            int column) {
        // Rows are compared through toString and equals, so matching is exact and case-sensitive.
        // Example: column 2 holding "ventas", "soporte", "ventas" gives 2 for the value "ventas"
        // and 0 for "Ventas".
        int occurrences = 0;
        for (int row = 0; row < model.getRowCount(); row++) {
            if (model.getValueAt(row, column).toString().equals(value)) {
                occurrences++;
            }
        }
        return occurrences;
    }

    /**
     * Reemplaza el valor por otro en una JXTable y opcionalmente en el
     * ConfigManager.
     * 
     * @param table
     *            la tabla a procesar.
     * 
     * @param column
     *            la columna donde reemplazar el valor.
     * 
     * @param originalValue
     *            el valor a reemplazar.
     * 
     * @param newValue
     *            el valor a usar en su lugar.
     * 
     * @param updateConfigFile
     *            si vale true se aplicará también el cambio en el
     *            ConfigManager.
     */
    final void replaceValue(JXTable table, int column, String originalValue,
            String newValue, boolean updateConfigFile) {
        // Every row whose cell matches exactly is overwritten, not just the first. Example:
        // renaming "ventas" to "comercial" in column 2 changes all rows whose cell reads "ventas".
        DefaultTableModel model = (DefaultTableModel) table.getModel();

        for (int row = 0; row < table.getRowCount(); row++) {
            if (model.getValueAt(row, column).toString().equals(originalValue)) {
                model.setValueAt(newValue, row, column);
            }
        }
        // The config's user references change only on request; EditAmbitListener requests this for
        // the record table alone.
        if (updateConfigFile) {
            this.config.renameUserReferences(originalValue, newValue);
        }
    }

    /**
     * Quita del panel los checkboxes de rutas que ya no existen y actualiza
     * el ConfigManager.
     * 
     * @param routesPanel
     *            el panel con las rutas.
     */
    public final void removeMissingRoutes(RoutesPanel routesPanel) {
        // Rows 0 to getRouteCount()-1 of column 0 give the names of the routes that exist now.
        final DefaultTableModel model = routesPanel.getTableModel();
        // The map serves as a set: only the keys matter, and the value 1 is never read here.
        final Map<String, Integer> routes = new HashMap<String, Integer>();
        final List<String> existingChecks = new ArrayList<String>();

        for (int i = 0; i < routesPanel.getRouteCount(); i++) {
            routes.put(model.getValueAt(i, 0).toString(), 1);
        }

        // The loop walks the array returned by getComponents, which is a copy, so boxes can be
        // removed from the panel inside the loop without skipping any.
        for (final Component component : this.routesPanel.getComponents()) {
            if (component instanceof JCheckBox) {
                final String checkText = ((JCheckBox) component).getText();
                // Every box's text is recorded, including boxes about to be removed, so
                // existingChecks lists the column as it was before this call.
                existingChecks.add(checkText);

                // Example: routes "r1" and "r2" with boxes "r1" and "r3" remove "r3" and leave
                // existingChecks as ["r1", "r3"].
                if (!routes.containsKey(checkText)) {
                    this.routesPanel.remove(component);
                }
            }
        }

        // Both the current route names and the former box labels go to the config. The panel
        // itself is not revalidated here.
        this.config.removeContextsNotIn(routes, existingChecks);
    }

    /**
     * Reinicia todos los controles del panel.
     */
    final void reset() {
        // Package-private entry that RemoveAmbitListener calls after deleting an ámbito; it does
        // exactly what clearSelections does.
        clearSelections();
    }

    private JButton addButton;
    /**
     * The package-private component fields are read and changed directly by the listener classes
     * in this package; the private ones are touched only inside this class.
     */
    JButton applyButton;
    JButton blockContextsButton;
    JButton blockRoutesButton;
    private JButton removeButton;
    private JButton editButton;
    JButton allowContextsButton;
    JButton allowRoutesButton;
    JButton resetButton;
    JXList ambitList;
    private JPanel ambitsPanel;
    private JPanel allowedContextsPanel;
    private JPanel allowedRoutesPanel;
    /**
     * Route check box column, filled by loadContexts and addRoute and trimmed by
     * removeMissingRoutes.
     */
    JPanel routesPanel;
    /**
     * Context check box column, filled by loadContexts and AddAmbitListener and trimmed by
     * RemoveAmbitListener.
     */
    JPanel contextsPanel;
    private JScrollPane ambitsScroll;
    private JScrollPane contextsScroll;
    private JScrollPane routesScroll;
}
