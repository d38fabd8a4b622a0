/*
 * Shows the SIP accounts in a filterable table and edits them through dialogs, menus and buttons.
 * All edits stay in the table model until the apply button writes them to the configuration. The
 * constructor builds every widget, menu and layout, and wires each control to a small listener
 * class that calls back into a package-private method here. Selected rows are converted from view
 * to model index before use, because the search field can hide rows. editSelected collects number
 * and name changes in pendingChanges; apply passes them to the configuration, and reset discards
 * them by calling save.
 */
package com.lanletix.klunikcontrol.ui;

import com.lanletix.klunikcontrol.ConfigManager;
import com.lanletix.klunikcontrol.DeviceConnection;
import com.lanletix.klunikcontrol.MainFrame;
import com.lanletix.klunikcontrol.auxiliar.MainFramePropertyListener;
import com.lanletix.klunikcontrol.auxiliar.TableButtonEnabler;
import com.lanletix.klunikcontrol.auxiliar.TableFilterListener;
import com.lanletix.klunikcontrol.dialogos.ExtensionAccountDialog;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.decorator.HighlighterFactory;
import org.jdom.Element;

public final class SipAccountsPanel extends JPanel {

    /**
     * frame, configStore, table and the other package-private widgets are read directly by
     * listener classes in this package, such as SipAccountsDuplicateListener, so they cannot be private.
     */
    final MainFrame frame;
    final ConfigManager configStore;
    /**
     * Maps an account's number before an edit (String) to a two-element List of the new number and
     * new name. Only editSelected fills it; applyButtonActionPerformed and save empty it. It is
     * keyed by the number at the moment of the edit, so editing 101 to 102 and then 102 to 103
     * adds a second entry keyed by 102.
     */
    final Map pendingChanges = new HashMap();

    private JButton addButton;
    private JButton applyButton;
    private JButton deleteButton;
    private JButton editButton;
    private JButton resetButton;
    JButton codecsButton;
    private JLabel searchLabel;
    private JPopupMenu.Separator menuSeparator;
    private JPanel accountsPanel;
    JPopupMenu contextMenu;
    JPopupMenu codecsMenu;
    private JMenuItem g722AlawUlawG729Item;
    private JMenuItem opusIlbcG729Item;
    private JMenuItem alawUlawItem;
    private JMenuItem g722Item;
    private JMenuItem g729Item;
    private JMenuItem deleteItem;
    private JMenuItem cancelItem;
    private JMenuItem duplicateItem;
    private JMenuItem editItem;
    private JScrollPane tableScroll;
    JToggleButton allFieldsToggle;
    private JTextField searchField;
    JXTable table;

    public SipAccountsPanel(MainFrame frame, ConfigManager configStore) {
        this.frame = frame;
        this.configStore = configStore;
        
        
        this.contextMenu = new JPopupMenu();
        this.duplicateItem = new JMenuItem();
        this.editItem = new JMenuItem();
        this.deleteItem = new JMenuItem();
        this.menuSeparator = new JPopupMenu.Separator();
        this.cancelItem = new JMenuItem();
        this.codecsMenu = new JPopupMenu();
        this.alawUlawItem = new JMenuItem();
        this.g729Item = new JMenuItem();
        this.g722Item = new JMenuItem();
        this.g722AlawUlawG729Item = new JMenuItem();
        this.opusIlbcG729Item = new JMenuItem();
        this.accountsPanel = new JPanel();
        this.addButton = new JButton();
        this.editButton = new JButton();
        this.deleteButton = new JButton();
        this.tableScroll = new JScrollPane();
        this.table = new JXTable();
        this.allFieldsToggle = new JToggleButton();
        this.codecsButton = new JButton();
        this.searchLabel = new JLabel();
        this.searchField = new JTextField();
        this.resetButton = new JButton();
        this.applyButton = new JButton();

        // Each icon is loaded from the classpath. A missing image makes getResource return null,
        // and building the icon then fails.
        duplicateItem.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_duplicate_s.png"))); // NOI18N
        duplicateItem.setText("Duplicar");
        duplicateItem.addActionListener(new SipAccountsDuplicateListener(this));
        contextMenu.add(duplicateItem);

        editItem.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_edit2.png"))); // NOI18N
        editItem.setText("Editar");
        editItem.addActionListener(new EditItemListener(this));
        contextMenu.add(editItem);

        deleteItem.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_delete.png"))); // NOI18N
        deleteItem.setText("Borrar");
        deleteItem.addActionListener(new DeleteItemListener(this));
        contextMenu.add(deleteItem);
        contextMenu.add(menuSeparator);

        cancelItem.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_back.png"))); // NOI18N
        cancelItem.setText("Cancelar");
        cancelItem.addActionListener(new CancelItemListener(this));
        contextMenu.add(cancelItem);

        alawUlawItem.setText("aLaw,uLaw");
        alawUlawItem.addActionListener(new AlawUlawListener(this));
        codecsMenu.add(alawUlawItem);

        g729Item.setText("G729");
        g729Item.addActionListener(new G729Listener(this));
        codecsMenu.add(g729Item);

        g722Item.setText("G722");
        g722Item.addActionListener(new G722Listener(this));
        codecsMenu.add(g722Item);

        g722AlawUlawG729Item.setText("G722,aLaw,uLaw,G729");
        g722AlawUlawG729Item.addActionListener(new G722AlawUlawG729Listener(this));
        codecsMenu.add(g722AlawUlawG729Item);

        opusIlbcG729Item.setText("Opus,iLBC,G729");
        opusIlbcG729Item.addActionListener(new OpusIlbcG729Listener(this));
        codecsMenu.add(opusIlbcG729Item);

        accountsPanel.setBorder(BorderFactory.createTitledBorder("Cuentas SIP"));

        addButton.setFont(new Font("Tahoma", 0, 16)); // NOI18N
        addButton.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_phone_add.png"))); // NOI18N
        addButton.setText("Añadir");
        addButton.addActionListener(new AddAccountListener(this));

        editButton.setFont(new Font("Tahoma", 0, 16)); // NOI18N
        editButton.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_phone_edit.png"))); // NOI18N
        editButton.setText("Editar");
        editButton.addActionListener(new EditAccountListener(this));

        deleteButton.setFont(new Font("Tahoma", 0, 16)); // NOI18N
        deleteButton.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_phone_del.png"))); // NOI18N
        deleteButton.setText("Borrar");
        deleteButton.addActionListener(new FrameActionListener(this));

        // The model has 44 columns, and other code reaches some of them by index: 0 is Número, 1
        // is Nombre, 12 is Codecs, and 32 to 34 are Num. AOR, Flujos Audio and Flujos Video.
        // Inserting or reordering headers here shifts those indexes.
        table.setModel(new AccountsTableModel(this, new Object [][] {}, new String [] {
            "Número", "Nombre", "Ámbito", "CLIP", "Password", "DTMF", "Grupos Captura", "Recepción", "Emisión", "Monitorizar", "NAT", "Host", "Codecs", "Activada", "Video", "Buzón Voz", "Buzón Pass", "Buzón Email", "Buzón Adjuntar", "Buzón CID", "Buzón Fecha", "Buzón Purgar", "Movilidad", "MV Tipo", "MV T1 Inicio", "MV T1 Fin", "MV T2 Inicio", "MV T2 Fin", "MV Días", "MV SIP Ext", "MV IAX Ext", "MV Externa", "Num. AOR", "Flujos Audio", "Flujos Video", "Overlap Dial", "Direct Media", "ICE", "WebRTC", "Enviar RPID", "Enviar PAI", "ID entrante", "ID saliente", "TLS"
        }));
        // The column control lets the user show or hide columns one at a time, independently of
        // allFieldsToggle.
        table.setColumnControlVisible(true);
        table.setHighlighters(HighlighterFactory.createSimpleStriping());
        table.addMouseListener(new FrameMouseListener(this));
        tableScroll.setViewportView(table);
        // getColumn works on visible column positions. The centred renderers must therefore be set
        // before the block below hides columns; after that, position 32 would no longer be Num.
        // AOR.
        if (table.getColumnModel().getColumnCount() > 0) {
            table.getColumnModel().getColumn(32).setCellRenderer(MainFrame.centerRenderer);
            table.getColumnModel().getColumn(33).setCellRenderer(MainFrame.centerRenderer);
            table.getColumnModel().getColumn(34).setCellRenderer(MainFrame.centerRenderer);
        }

        // Hides every column except Número, Nombre, Ámbito, CLIP and Activada. This is the same
        // set that allFieldsToggleActionPerformed shows when the toggle is off, so the initial
        // view matches the unselected toggle.
        table.getColumnExt("Password").setVisible(false);
        table.getColumnExt("DTMF").setVisible(false);
        table.getColumnExt("Grupos Captura").setVisible(false);
        table.getColumnExt("NAT").setVisible(false);
        table.getColumnExt("Monitorizar").setVisible(false);
        table.getColumnExt("Host").setVisible(false);
        table.getColumnExt("Emisión").setVisible(false);
        table.getColumnExt("Recepción").setVisible(false);
        table.getColumnExt("Codecs").setVisible(false);
        table.getColumnExt("Video").setVisible(false);
        table.getColumnExt("Buzón Voz").setVisible(false);
        table.getColumnExt("Buzón Pass").setVisible(false);
        table.getColumnExt("Buzón Email").setVisible(false);
        table.getColumnExt("Buzón Adjuntar").setVisible(false);
        table.getColumnExt("Buzón CID").setVisible(false);
        table.getColumnExt("Buzón Fecha").setVisible(false);
        table.getColumnExt("Buzón Purgar").setVisible(false);
        table.getColumnExt("Movilidad").setVisible(false);
        table.getColumnExt("MV Tipo").setVisible(false);
        table.getColumnExt("MV T1 Inicio").setVisible(false);
        table.getColumnExt("MV T1 Fin").setVisible(false);
        table.getColumnExt("MV T2 Inicio").setVisible(false);
        table.getColumnExt("MV T2 Fin").setVisible(false);
        table.getColumnExt("MV Días").setVisible(false);
        table.getColumnExt("MV SIP Ext").setVisible(false);
        table.getColumnExt("MV IAX Ext").setVisible(false);
        table.getColumnExt("MV Externa").setVisible(false);
        table.getColumnExt("Num. AOR").setVisible(false);
        table.getColumnExt("Flujos Audio").setVisible(false);
        table.getColumnExt("Flujos Video").setVisible(false);
        table.getColumnExt("Overlap Dial").setVisible(false);
        table.getColumnExt("Direct Media").setVisible(false);
        table.getColumnExt("ICE").setVisible(false);
        table.getColumnExt("WebRTC").setVisible(false);
        table.getColumnExt("Enviar RPID").setVisible(false);
        table.getColumnExt("Enviar PAI").setVisible(false);
        table.getColumnExt("ID entrante").setVisible(false);
        table.getColumnExt("ID saliente").setVisible(false);
        table.getColumnExt("TLS").setVisible(false);

        // Any change to the model is reported to this listener, which is given the apply and reset
        // buttons. Both buttons start disabled (see below), and disableButtons turns them off
        // again after apply or reset.
        table.getModel().addTableModelListener(new TableButtonEnabler(applyButton, resetButton));
        // Single selection guarantees that editSelected, deleteSelected and the duplicate action
        // always act on exactly one row.
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        allFieldsToggle.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/all_fields.png"))); // NOI18N
        allFieldsToggle.addActionListener(new AllFieldsToggleListener(this));

        codecsButton.setText("Codecs");
        codecsButton.setToolTipText("Reemplazar codecs");
        codecsButton.addMouseListener(new CodecsButtonMouseListener(this));

        GroupLayout accountsPanelLayout = new GroupLayout(accountsPanel);
        accountsPanel.setLayout(accountsPanelLayout);
        accountsPanelLayout.setHorizontalGroup(
            accountsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(accountsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(tableScroll, GroupLayout.DEFAULT_SIZE, 525, Short.MAX_VALUE)
                .addGap(18, 18, 18)
                .addGroup(accountsPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                    .addComponent(addButton, GroupLayout.PREFERRED_SIZE, 132, GroupLayout.PREFERRED_SIZE)
                    .addComponent(editButton, GroupLayout.PREFERRED_SIZE, 132, GroupLayout.PREFERRED_SIZE)
                    .addComponent(deleteButton, GroupLayout.PREFERRED_SIZE, 132, GroupLayout.PREFERRED_SIZE)
                    .addGroup(accountsPanelLayout.createSequentialGroup()
                        .addComponent(codecsButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(allFieldsToggle, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        accountsPanelLayout.setVerticalGroup(
            accountsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, accountsPanelLayout.createSequentialGroup()
                .addGroup(accountsPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(accountsPanelLayout.createSequentialGroup()
                        .addGap(11, 11, 11)
                        .addComponent(addButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(editButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(deleteButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(accountsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(allFieldsToggle, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(codecsButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .addComponent(tableScroll, GroupLayout.DEFAULT_SIZE, 349, Short.MAX_VALUE))
                .addContainerGap())
        );

        searchLabel.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        searchLabel.setText("Buscar:");

        resetButton.setText("Restablecer");
        resetButton.setEnabled(false);
        resetButton.addActionListener(new SipAccountsResetListener(this));

        applyButton.setText("Aplicar Cambios");
        applyButton.setEnabled(false);
        applyButton.addActionListener(new SipAccountsApplyListener(this));

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(accountsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(searchLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(searchField, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 237, Short.MAX_VALUE)
                        .addComponent(resetButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(applyButton)))
                .addContainerGap())
        );
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(accountsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(applyButton)
                    .addComponent(resetButton)
                    .addComponent(searchLabel)
                    .addComponent(searchField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );


        // Typing in the search field filters the table's rows. This is why view row indexes differ
        // from model indexes in the selection handlers.
        searchField.getDocument().addDocumentListener(new TableFilterListener(this.table));
        // The frame is told every time the apply button's enabled state flips, so it can follow
        // whether unapplied SIP changes exist.
        applyButton.addPropertyChangeListener("enabled", new MainFramePropertyListener(this.frame));
    }

    /**
     * Called last by save and by applyButtonActionPerformed, after their model writes. The buttons
     * therefore end up disabled even though those writes fire model events to the listener
     * registered on the model.
     */
    final void disableButtons() {
        this.resetButton.setEnabled(false);
        this.applyButton.setEnabled(false);
    }

    public final DefaultTableModel getModel() {
        return (DefaultTableModel) this.table.getModel();
    }

    public final JXTable getTable() {
        return this.table;
    }

    /**
     * Runs when reset is pressed. It passes the model and the stored SIPAccounts element to
     * fillAccountsTable and asks the frame to refresh its routes. It then drops every pending
     * number or name change, so renames edited since the last apply are never propagated.
     */
    public final void save() {
        DeviceConnection.fillAccountsTable((DefaultTableModel) this.table.getModel(), ConfigManager.getSection("PBX").getChild("Basic").getChild("SIPAccounts"));
        this.frame.refreshRoutes();
        this.pendingChanges.clear();
        this.disableButtons();
        MainFrame.setApplyPending(false);
    }

    /**
     * Writes the same codec string into column 12 (Codecs) of every model row, not only the
     * selected one, and ignores the filter. An empty table is left unchanged. Each write is a
     * model change, so the apply and reset buttons' listener is notified.
     */
    final void setCodecs(String codecs) {
        DefaultTableModel model = (DefaultTableModel) this.table.getModel();
        for (int i = 0; i < model.getRowCount(); i++) {
            model.setValueAt(codecs, i, 12);
        }
    }

    /**
     * Shared by the Edit button, the context menu item and a double click. The dialog gets the
     * model row index, so the result is correct even when the table is filtered or sorted.
     */
    final void editSelected() {
        int fila = -1;
        DefaultTableModel extensionsModel;
        if ((fila = this.table.getSelectedRow()) == -1) {
            JOptionPane.showMessageDialog(this, "Debes seleccionar una regla para poder editarla.");
        } else {
            // The view index must be converted, otherwise a filtered table would open the dialog
            // on a different account.
            fila = this.table.convertRowIndexToModel(fila);
            extensionsModel = (DefaultTableModel) this.table.getModel();
            // Se guardan los datos actuales por si se editan el número o el nombre
            String oldExt = extensionsModel.getValueAt(fila, 0).toString();
            String oldName = extensionsModel.getValueAt(fila, 1).toString();
            // The row is reread as soon as this constructor returns. The comparison below
            // therefore sees only changes made to the model before that return.
            new ExtensionAccountDialog(this.frame, true, "SIP", this.configStore, extensionsModel, this.frame.getRouteTableModel(), this.frame.getListModel(), fila);
            String newExt = extensionsModel.getValueAt(fila, 0).toString();
            String newName = extensionsModel.getValueAt(fila, 1).toString();
            // Only a changed number or name is recorded. For example, editing 101 "Ana" to 105
            // "Ana" stores 101 -> [105, Ana]; changing only other fields records nothing.
            if (!newExt.equals(oldExt) || !newName.equals(oldName)) {
                this.pendingChanges.put(ConfigManager.savedNumber(this.pendingChanges, oldExt), Arrays.asList(newExt, newName));
            }
        }
    }

    /**
     * Removes the selected account only if ConfigManager reports no use of its number; otherwise
     * the usages are listed and nothing changes. The removal touches only the model and the
     * frame's tables until apply stores them.
     */
    final void deleteSelected() {
        DefaultTableModel extensionsModel = (DefaultTableModel) this.table.getModel();
        int fila = -1;
        if ((fila = this.table.getSelectedRow()) == -1) {
            JOptionPane.showMessageDialog(this, "Debes seleccionar una extensión para poder borrarla.");
            return;
        }
        fila = this.table.convertRowIndexToModel(fila);
        String ext = extensionsModel.getValueAt(fila, 0).toString();
        String usages;
        // An empty string from describeUsages means no element refers to this number. Any other
        // text is shown to the user as the list of blocking usages.
        if ((usages = ConfigManager.describeUsages(ConfigManager.savedNumber(this.pendingChanges, ext), true, true)).equals("")) {
            // The frame's copy is removed by number first; the model row is then removed by its
            // converted index.
            this.frame.removeTableRow(ext);
            extensionsModel.removeRow(fila);
        } else {
            JOptionPane.showMessageDialog(this, "La cuenta se está utilizando en los siguientes elementos:\n\n" + usages + "\n\nDebes quitarla de todos los elementos para poder eliminarla.", "Información", JOptionPane.INFORMATION_MESSAGE);
        }
    }

    void editItemActionPerformed(ActionEvent event) {
        this.editSelected();
    }

    void deleteItemActionPerformed(ActionEvent event) {
        this.deleteSelected();
    }

    void cancelItemActionPerformed(ActionEvent event) {
        this.contextMenu.setVisible(false);
    }

    /**
     * The five codec menu items each pass a fixed comma-separated list to setCodecs. That list
     * replaces the Codecs value of every account.
     */
    void alawUlawItemActionPerformed(ActionEvent event) {
        this.setCodecs("aLaw,uLaw");
    }

    void g729ItemActionPerformed(ActionEvent event) {
        this.setCodecs("G729");
    }

    void g722ItemActionPerformed(ActionEvent event) {
        this.setCodecs("G722");
    }

    void g722AlawUlawG729ItemActionPerformed(ActionEvent event) {
        this.setCodecs("G722,aLaw,uLaw,G729");
    }

    void opusIlbcG729ItemActionPerformed(ActionEvent event) {
        this.setCodecs("Opus,iLBC,G729");
    }

    void deleteButtonActionPerformed(ActionEvent event) {
        this.deleteSelected();
    }

    // Doble clic edita la cuenta; botón derecho abre el menú contextual
    void tableMouseClicked(MouseEvent event) {
        // rowAtPoint returns -1 below the last row, and isRowSelected(-1) is false, so clicks on
        // empty space do nothing. A right click opens the menu only over a row that is already
        // selected.
        int fila = this.table.rowAtPoint(event.getPoint());
        if (this.table.isRowSelected(fila)) {
            if (event.getClickCount() == 2) {
                this.editSelected();
                return;
            }
            if (event.getButton() == MouseEvent.BUTTON3) {
                this.contextMenu.show(event.getComponent(), event.getX(), event.getY());
            }
        }
    }

    // Muestra todas las columnas o solo las básicas
    void allFieldsToggleActionPerformed(ActionEvent event) {
        // getColumns(true) includes hidden columns; without it, hidden columns could never be made
        // visible again.
        List<TableColumn> columns = this.table.getColumns(true);
        if (this.allFieldsToggle.isSelected()) {
            for (TableColumn column : columns) {
                this.table.getColumnExt(column.getIdentifier()).setVisible(true);
            }
            // With all 44 columns shown, horizontal scrolling stops them from being squeezed into
            // the viewport width.
            this.table.setHorizontalScrollEnabled(true);
            return;
        }
        for (TableColumn column : columns) {
            String identifier = column.getIdentifier().toString();
            boolean visible = false;
            if (identifier.equals("Número") || identifier.equals("Nombre") || identifier.equals("Ámbito") || identifier.equals("CLIP")
                    || identifier.equals("Activada")) {
                visible = true;
            }
            this.table.getColumnExt(identifier).setVisible(visible);
        }
        // With only the five basic columns shown, scrolling is turned off again so they fill the
        // width.
        this.table.setHorizontalScrollEnabled(false);
    }

    /**
     * The Codecs column is shown first, so the effect of the choice, which replaces every row's
     * value, is visible at once.
     */
    void codecsButtonMouseAction(MouseEvent event) {
        this.table.getColumnExt("Codecs").setVisible(true);
        // The event comes from the button's own mouse listener, so its x and y are relative to
        // codecsButton, and the menu opens where the button was clicked.
        this.codecsMenu.show(this.codecsButton, event.getX(), event.getY());
    }

    /**
     * Reset needs no code of its own; it reuses save (see there).
     */
    void resetButtonActionPerformed(ActionEvent event) {
        this.save();
    }

    /**
     * Writes the model to the SIPAccounts element and stores the frame's route table. After that
     * it hands any pending renames to renameAccounts and has the frame update account and dialplan
     * references. Finally it marks both the SIP and dialplan sections modified.
     */
    void applyButtonActionPerformed(ActionEvent event) {
        Element accounts = ConfigManager.getSection("PBX").getChild("Basic").getChild("SIPAccounts");
        ConfigManager.writeAccounts((DefaultTableModel) this.table.getModel(), accounts);
        ConfigManager.writeTransferRelations(this.frame.getRouteTableModel());
        // Se propagan los cambios de número o nombre al resto de elementos
        if (!this.pendingChanges.isEmpty()) {
            this.configStore.renameAccounts(this.pendingChanges, "SIP");
            // Cleared before the frame's reference updates run, so a later apply never repeats the
            // same renames.
            this.pendingChanges.clear();
            this.frame.refreshGroups();
            this.frame.refreshCallTargets();
        }
        // Both sections are marked on every apply, even without renames, because the route table
        // stored above belongs with the dialplan.
        ConfigManager.enableFeature("PBX_SIP");
        ConfigManager.enableFeature("PBX_DIALPLAN");
        this.disableButtons();
        MainFrame.setApplyPending(false);
    }
}
