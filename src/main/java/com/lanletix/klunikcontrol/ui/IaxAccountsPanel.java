/*
 * Shows the IAX accounts in a sortable, filterable JXTable and lets the user add, edit, duplicate
 * and delete them through dialogs, buttons, a right-click menu and double clicks. All edits stay
 * in the table model until "Aplicar Cambios" writes the whole model into the PBX/Basic/IAXAccounts
 * config element and updates routes; "Restablecer" reloads the model from that element instead.
 * Renames caught by editSelected collect in pendingChanges and are handed to config.renameAccounts
 * only on apply, then cleared on apply or reset. Apply and reset start disabled, a
 * ChangeButtonsListener on the model is given both buttons, and disableChangeButtons turns them
 * off again after either action.
 */
package com.lanletix.klunikcontrol.ui;

import com.lanletix.klunikcontrol.DeviceConnection;
import com.lanletix.klunikcontrol.ConfigManager;
import com.lanletix.klunikcontrol.MainFrame;
import com.lanletix.klunikcontrol.auxiliar.MainFramePropertyListener;
import com.lanletix.klunikcontrol.auxiliar.TableButtonEnabler;
import com.lanletix.klunikcontrol.auxiliar.TableFilterListener;
import com.lanletix.klunikcontrol.dialogos.ExtensionAccountDialog;
import com.lanletix.klunikcontrol.dialogos.DuplicateAccountWizard;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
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
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.decorator.Highlighter;
import org.jdesktop.swingx.decorator.HighlighterFactory;
import org.jdom.Element;

public final class IaxAccountsPanel extends JPanel {
    final MainFrame frame;
    final ConfigManager config;
    // Renamed accounts: old number -> [new number, new name]
    final Map pendingChanges;
    private JButton addButton;
    private JButton applyButton;
    private JButton deleteButton;
    private JButton editButton;
    private JButton resetButton;
    private JLabel searchLabel;
    private JPopupMenu.Separator menuSeparator;
    private JPanel tablePanel;
    /**
     * Package-private so the anonymous listeners below can show and hide it; opened only by the
     * table's mouse listener.
     */
    JPopupMenu contextMenu;
    private JMenuItem deleteMenuItem;
    private JMenuItem cancelMenuItem;
    private JMenuItem duplicateMenuItem;
    private JMenuItem editMenuItem;
    private JScrollPane tableScroll;
    /**
     * When selected, every column is shown; when not, only the five basic columns stay visible.
     */
    JToggleButton showAllToggle;
    private JTextField searchField;
    JXTable table;

    /**
     * frame and config are assigned before initComponents because the listeners built there read
     * them through the outer instance when they fire.
     */
    public IaxAccountsPanel(MainFrame frame, ConfigManager config) {
        this.pendingChanges = new HashMap();
        this.frame = frame;
        this.config = config;
        this.initComponents();
    }

    private void initComponents() {
        this.contextMenu = new JPopupMenu();
        this.duplicateMenuItem = new JMenuItem();
        this.editMenuItem = new JMenuItem();
        this.deleteMenuItem = new JMenuItem();
        this.menuSeparator = new JPopupMenu.Separator();
        this.cancelMenuItem = new JMenuItem();
        this.tablePanel = new JPanel();
        this.addButton = new JButton();
        this.editButton = new JButton();
        this.deleteButton = new JButton();
        this.tableScroll = new JScrollPane();
        this.table = new JXTable();
        this.showAllToggle = new JToggleButton();
        this.searchLabel = new JLabel();
        this.searchField = new JTextField();
        this.resetButton = new JButton();
        this.applyButton = new JButton();
        this.duplicateMenuItem.setIcon(new ImageIcon(this.getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_duplicate_s.png")));
        this.duplicateMenuItem.setText("Duplicar");
        this.duplicateMenuItem.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent event) {
                int selectedRow;
                // getSelectedRow returns -1 when nothing is selected, so the dialog is never
                // opened without a row.
                if((selectedRow = IaxAccountsPanel.this.table.getSelectedRow()) == -1) {
                    JOptionPane.showMessageDialog(IaxAccountsPanel.this, "Ha ocurrido un error. Code: 4841EW");
                } else {
                    // The view index differs from the model index once the table is sorted or
                    // filtered by the search field, so the dialog gets the model row.
                    int modelRow = IaxAccountsPanel.this.table.convertRowIndexToModel(selectedRow);
                    // The dialog instance is not kept; it receives the table model, the source
                    // model row, the route model and the "IAX" account type.
                    new DuplicateAccountWizard(IaxAccountsPanel.this.frame, true, IaxAccountsPanel.this.config, (DefaultTableModel)IaxAccountsPanel.this.table.getModel(), modelRow, IaxAccountsPanel.this.frame.getRouteTableModel(), "IAX");
                }
            }
        });
        this.contextMenu.add(this.duplicateMenuItem);
        this.editMenuItem.setIcon(new ImageIcon(this.getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_edit2.png")));
        this.editMenuItem.setText("Editar");
        this.editMenuItem.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent event) {
                IaxAccountsPanel.this.editSelected();
            }
        });
        this.contextMenu.add(this.editMenuItem);
        this.deleteMenuItem.setIcon(new ImageIcon(this.getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_delete.png")));
        this.deleteMenuItem.setText("Borrar");
        this.deleteMenuItem.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent event) {
                IaxAccountsPanel.this.deleteSelected();
            }
        });
        this.contextMenu.add(this.deleteMenuItem);
        this.contextMenu.add(this.menuSeparator);
        this.cancelMenuItem.setIcon(new ImageIcon(this.getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_back.png")));
        this.cancelMenuItem.setText("Cancelar");
        this.cancelMenuItem.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent event) {
                // Cancel only hides the popup; no table state changes.
                IaxAccountsPanel.this.contextMenu.setVisible(false);
            }
        });
        this.contextMenu.add(this.cancelMenuItem);
        this.tablePanel.setBorder(BorderFactory.createTitledBorder("Cuentas IAX"));
        this.addButton.setFont(new Font("Tahoma", 0, 16));
        this.addButton.setIcon(new ImageIcon(this.getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_phone_add.png")));
        this.addButton.setText("Añadir");
        this.addButton.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent event) {
                // A new account is added through the dialog, which gets the table model plus the
                // frame's route and list models; no row index is passed, unlike the edit call in
                // editSelected.
                new ExtensionAccountDialog(IaxAccountsPanel.this.frame, true, "IAX", IaxAccountsPanel.this.config, (DefaultTableModel)IaxAccountsPanel.this.table.getModel(), IaxAccountsPanel.this.frame.getRouteTableModel(), IaxAccountsPanel.this.frame.getListModel());
            }
        });
        this.editButton.setFont(new Font("Tahoma", 0, 16));
        this.editButton.setIcon(new ImageIcon(this.getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_phone_edit.png")));
        this.editButton.setText("Editar");
        this.editButton.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent event) {
                IaxAccountsPanel.this.editSelected();
            }
        });
        this.deleteButton.setFont(new Font("Tahoma", 0, 16));
        this.deleteButton.setIcon(new ImageIcon(this.getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_phone_del.png")));
        this.deleteButton.setText("Borrar");
        this.deleteButton.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent event) {
                IaxAccountsPanel.this.deleteSelected();
            }
        });
        // Rows start empty and are filled later (resetTable loads them from config). Column order
        // matters: editSelected and deleteSelected read the number from index 0 and the name from
        // index 1.
        this.table.setModel(new AccountsTableModel(this, new Object[0][], new String[]{"Número", "Nombre", "Ámbito", "CLIP", "Password", "DTMF", "Grupos Captura", "Recepción", "Emisión", "Monitorizar", "NAT", "Host", "Codecs", "Activada", "Video", "Buzón Voz", "Buzón Pass", "Buzón Email", "Buzón Adjuntar", "Buzón CID", "Buzón Fecha", "Buzón Purgar", "Movilidad", "MV Tipo", "MV T1 Inicio", "MV T1 Fin", "MV T2 Inicio", "MV T2 Fin", "MV Días", "MV SIP Ext", "MV IAX Ext", "MV Externa", "Num. AOR", "Flujos Audio", "Flujos Video", "Overlap Dial", "Direct Media", "ICE", "WebRTC", "Enviar RPID", "Enviar PAI", "ID entrante", "ID saliente", "TLS"}));
        this.table.setColumnControlVisible(true);
        this.table.setHighlighters(new Highlighter[]{HighlighterFactory.createSimpleStriping()});
        // Acts only on a row that is already selected: rowAtPoint gives -1 outside any row and
        // isRowSelected(-1) is false, so clicks on empty space do nothing.
        this.table.addMouseListener(new MouseAdapter() {
            public final void mouseClicked(MouseEvent event) {
                int row = IaxAccountsPanel.this.table.rowAtPoint(event.getPoint());
                if(IaxAccountsPanel.this.table.isRowSelected(row)) {
                    if(event.getClickCount() == 2) {
                        IaxAccountsPanel.this.editSelected();
                    } else if(event.getButton() == 3) {
                        IaxAccountsPanel.this.contextMenu.show(event.getComponent(), event.getX(), event.getY());
                    }
                }

            }
        });
        this.tableScroll.setViewportView(this.table);
        // Indices 32 to 34 are "Num. AOR", "Flujos Audio" and "Flujos Video". This runs before any
        // column is hidden, because JXTable's column model then indexes only visible columns and
        // these positions would no longer match.
        if(this.table.getColumnModel().getColumnCount() > 0) {
            this.table.getColumnModel().getColumn(32).setCellRenderer(MainFrame.centerRenderer);
            this.table.getColumnModel().getColumn(33).setCellRenderer(MainFrame.centerRenderer);
            this.table.getColumnModel().getColumn(34).setCellRenderer(MainFrame.centerRenderer);
        }

        // Leaves only Número, Nombre, Ámbito, CLIP and Activada visible, the same set the toggle's
        // off state keeps. Lookup by header text works because no explicit identifiers are set, so
        // each column's identifier falls back to its header value.
        this.table.getColumnExt("Password").setVisible(false);
        this.table.getColumnExt("DTMF").setVisible(false);
        this.table.getColumnExt("Grupos Captura").setVisible(false);
        this.table.getColumnExt("NAT").setVisible(false);
        this.table.getColumnExt("Monitorizar").setVisible(false);
        this.table.getColumnExt("Host").setVisible(false);
        this.table.getColumnExt("Emisión").setVisible(false);
        this.table.getColumnExt("Recepción").setVisible(false);
        this.table.getColumnExt("Codecs").setVisible(false);
        this.table.getColumnExt("Video").setVisible(false);
        this.table.getColumnExt("Buzón Voz").setVisible(false);
        this.table.getColumnExt("Buzón Pass").setVisible(false);
        this.table.getColumnExt("Buzón Email").setVisible(false);
        this.table.getColumnExt("Buzón Adjuntar").setVisible(false);
        this.table.getColumnExt("Buzón CID").setVisible(false);
        this.table.getColumnExt("Buzón Fecha").setVisible(false);
        this.table.getColumnExt("Buzón Purgar").setVisible(false);
        this.table.getColumnExt("Movilidad").setVisible(false);
        this.table.getColumnExt("MV Tipo").setVisible(false);
        this.table.getColumnExt("MV T1 Inicio").setVisible(false);
        this.table.getColumnExt("MV T1 Fin").setVisible(false);
        this.table.getColumnExt("MV T2 Inicio").setVisible(false);
        this.table.getColumnExt("MV T2 Fin").setVisible(false);
        this.table.getColumnExt("MV Días").setVisible(false);
        this.table.getColumnExt("MV SIP Ext").setVisible(false);
        this.table.getColumnExt("MV IAX Ext").setVisible(false);
        this.table.getColumnExt("MV Externa").setVisible(false);
        this.table.getColumnExt("Num. AOR").setVisible(false);
        this.table.getColumnExt("Flujos Audio").setVisible(false);
        this.table.getColumnExt("Flujos Video").setVisible(false);
        this.table.getColumnExt("Overlap Dial").setVisible(false);
        this.table.getColumnExt("Direct Media").setVisible(false);
        this.table.getColumnExt("ICE").setVisible(false);
        this.table.getColumnExt("WebRTC").setVisible(false);
        this.table.getColumnExt("Enviar RPID").setVisible(false);
        this.table.getColumnExt("Enviar PAI").setVisible(false);
        this.table.getColumnExt("ID entrante").setVisible(false);
        this.table.getColumnExt("ID saliente").setVisible(false);
        this.table.getColumnExt("TLS").setVisible(false);
        this.table.getModel().addTableModelListener(new TableButtonEnabler(this.applyButton, this.resetButton));
        // 0 is ListSelectionModel.SINGLE_SELECTION, so getSelectedRow in the handlers always
        // refers to the one selected row.
        this.table.setSelectionMode(0);
        this.showAllToggle.setIcon(new ImageIcon(this.getClass().getResource("/com/lanletix/klunikcontrol/imagenes/all_fields.png")));
        this.showAllToggle.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent event) {
                // getColumns(true) includes hidden columns, so both branches can change every
                // column, not only the visible ones.
                Iterator iterator = IaxAccountsPanel.this.table.getColumns(true).iterator();
                Object column;
                if(IaxAccountsPanel.this.showAllToggle.isSelected()) {
                    while(iterator.hasNext()) {
                        column = (TableColumn)iterator.next();
                        IaxAccountsPanel.this.table.getColumnExt(((TableColumn)column).getIdentifier()).setVisible(true);
                    }

                    // With all 44 columns visible, horizontal scrolling lets them keep their width
                    // instead of being squeezed into the viewport; it is turned off again when
                    // only five remain.
                    IaxAccountsPanel.this.table.setHorizontalScrollEnabled(true);
                } else {
                    // Only the basic columns stay visible
                    while(iterator.hasNext()) {
                        String identifier = (((TableColumn)(column = (TableColumn)iterator.next())).getIdentifier()).toString();
                        boolean visible = false;
                        // Any column not in this list is hidden, including ones made visible
                        // through the column control.
                        if(identifier.equals("Número") || identifier.equals("Nombre") || identifier.equals("Ámbito") || identifier.equals("CLIP") || identifier.equals("Activada")) {
                            visible = true;
                        }

                        IaxAccountsPanel.this.table.getColumnExt(identifier).setVisible(visible);
                    }

                    IaxAccountsPanel.this.table.setHorizontalScrollEnabled(false);
                }

            }
        });
        GroupLayout tablePanelLayout = new GroupLayout(this.tablePanel);
        this.tablePanel.setLayout(tablePanelLayout);
        // In these GroupLayout calls -1 is DEFAULT_SIZE, -2 is PREFERRED_SIZE and 32767 is
        // Short.MAX_VALUE: the table scroll starts at 440 wide and grows, while the three buttons
        // stay fixed at 132.
        tablePanelLayout.setHorizontalGroup(tablePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(tablePanelLayout.createSequentialGroup().addContainerGap().addComponent(this.tableScroll, -1, 440, 32767).addGap(18, 18, 18).addGroup(tablePanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(this.addButton, -2, 132, -2).addComponent(this.editButton, -2, 132, -2).addComponent(this.deleteButton, -2, 132, -2).addComponent(this.showAllToggle, -2, 34, -2)).addContainerGap()));
        // The flexible gap before showAllToggle pushes it to the bottom of the button column,
        // level with the bottom of the table.
        tablePanelLayout.setVerticalGroup(tablePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, tablePanelLayout.createSequentialGroup().addGroup(tablePanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING).addGroup(tablePanelLayout.createSequentialGroup().addGap(11, 11, 11).addComponent(this.addButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.editButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.deleteButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, -1, 32767).addComponent(this.showAllToggle)).addComponent(this.tableScroll, -1, 349, 32767)).addContainerGap()));
        this.searchLabel.setFont(new Font("Tahoma", 0, 12));
        this.searchLabel.setText("Buscar:");
        this.resetButton.setText("Restablecer");
        // Both change buttons start disabled and are only switched by the model listener, apply,
        // and reset.
        this.resetButton.setEnabled(false);
        this.resetButton.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent event) {
                IaxAccountsPanel.this.resetTable();
            }
        });
        this.applyButton.setText("Aplicar Cambios");
        this.applyButton.setEnabled(false);
        this.applyButton.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent event) {
                // The whole table model overwrites the IAXAccounts element, not just the edited
                // rows; routes are updated from the frame's route model right after.
                Element accounts = ConfigManager.getSection("PBX").getChild("Basic").getChild("IAXAccounts");
                ConfigManager.writeAccounts((DefaultTableModel)IaxAccountsPanel.this.table.getModel(), accounts);
                ConfigManager.writeTransferRelations(IaxAccountsPanel.this.frame.getRouteTableModel());
                // Propagate renamed accounts to the rest of the configuration
                if(!IaxAccountsPanel.this.pendingChanges.isEmpty()) {
                    IaxAccountsPanel.this.config.renameAccounts(IaxAccountsPanel.this.pendingChanges, "IAX");
                    // Clearing here keeps the same renames from being applied again on the next
                    // apply.
                    IaxAccountsPanel.this.pendingChanges.clear();
                    IaxAccountsPanel.this.frame.refreshGroups();
                    IaxAccountsPanel.this.frame.refreshCallTargets();
                }
                // Both the IAX and dialplan sections are flagged, since account and route data
                // were just rewritten.
                ConfigManager.enableFeature("PBX_IAX");
                ConfigManager.enableFeature("PBX_DIALPLAN");
                // Runs on every apply, even with no pending renames, so the buttons end disabled
                // and the frame's unapplied-changes flag is cleared.
                IaxAccountsPanel.this.disableChangeButtons();
                MainFrame.setApplyPending(false);
            }
        });
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.tablePanel, -1, -1, 32767).addGroup(layout.createSequentialGroup().addComponent(this.searchLabel).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(this.searchField, -2, 130, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 237, 32767).addComponent(this.resetButton).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(this.applyButton))).addContainerGap()));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addComponent(this.tablePanel, -1, -1, 32767).addGap(18, 18, 18).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.applyButton).addComponent(this.resetButton).addComponent(this.searchLabel).addComponent(this.searchField, -2, -1, -2)).addContainerGap()));
        // Typing in the search box filters table rows, which is why every handler converts view
        // rows to model rows.
        this.searchField.getDocument().addDocumentListener(new TableFilterListener(this.table));
        // ApplyButtonListener receives the frame and watches only the apply button's "enabled"
        // property.
        this.applyButton.addPropertyChangeListener("enabled", new MainFramePropertyListener(this.frame));
    }

    /**
     * Called after apply and after reset; it touches only the two buttons, not pendingChanges or
     * the frame's flag.
     */
    final void disableChangeButtons() {
        this.resetButton.setEnabled(false);
        this.applyButton.setEnabled(false);
    }

    /**
     * The cast relies on the model installed in initComponents, which every handler in this class
     * also casts the same way.
     */
    public final DefaultTableModel getTableModel() {
        return (DefaultTableModel)this.table.getModel();
    }

    public final JXTable getTable() {
        return this.table;
    }

    /**
     * Discards all unapplied edits by reloading rows from the stored IAXAccounts element, then
     * refreshes the frame's routes and drops pending renames. Buttons are disabled after the
     * reload, so they end disabled whatever model events the reload fires.
     */
    public final void resetTable() {
        DefaultTableModel model = (DefaultTableModel)this.table.getModel();
        Element accounts = ConfigManager.getSection("PBX").getChild("Basic").getChild("IAXAccounts");
        DeviceConnection.fillAccountsTable(model, accounts);
        this.frame.refreshRoutes();
        this.pendingChanges.clear();
        this.disableChangeButtons();
        MainFrame.setApplyPending(false);
    }

    /**
     * Number and name are read before and after the dialog; the difference only shows if the
     * dialog blocks until closed, which the true modal flag passed here requests. Example: editing
     * 100/"Recepción" to 101/"Recepción" stores pendingChanges["100"] = ["101", "Recepción"]; if
     * neither field changes, nothing is stored.
     */
    final void editSelected() {
        int row;
        if((row = this.table.getSelectedRow()) == -1) {
            JOptionPane.showMessageDialog(this, "Debes seleccionar una regla para poder editarla.");
        } else {
            // Both reads and the dialog use the model row, so the before and after values come
            // from the same account even while sorted.
            row = this.table.convertRowIndexToModel(row);
            DefaultTableModel model = (DefaultTableModel)this.table.getModel();
            String oldNumber = model.getValueAt(row, 0).toString();
            String oldName = model.getValueAt(row, 1).toString();
            new ExtensionAccountDialog(this.frame, true, "IAX", this.config, model, this.frame.getRouteTableModel(), this.frame.getListModel(), row);
            String newNumber = model.getValueAt(row, 0).toString();
            String newName = model.getValueAt(row, 1).toString();
            if(!newNumber.equals(oldNumber) || !newName.equals(oldName)) {
                this.pendingChanges.put(ConfigManager.savedNumber(this.pendingChanges, oldNumber), Arrays.asList(newNumber, newName));
            }
        }

    }

    /**
     * Deletes the selected account only when ConfigManager.findUsages, given its number and two
     * true flags, returns an empty string; otherwise the usages are listed and the row is kept.
     */
    final void deleteSelected() {
        DefaultTableModel model = (DefaultTableModel)this.table.getModel();
        int row;
        if((row = this.table.getSelectedRow()) == -1) {
            JOptionPane.showMessageDialog(this, "Debes seleccionar una extensión para poder borrarla.");
        } else {
            row = this.table.convertRowIndexToModel(row);
            String number;
            String usages;
            // An account can only be removed when nothing else uses it
            if((usages = ConfigManager.describeUsages(ConfigManager.savedNumber(this.pendingChanges, number = model.getValueAt(row, 0).toString()), true, true)).equals("")) {
                // The number is read before model.removeRow, because after removal that model
                // index points at another account; the frame removes its own row for the number
                // first.
                this.frame.removeTableRow(number);
                model.removeRow(row);
            } else {
                // Message type 1 is JOptionPane.INFORMATION_MESSAGE; the usages text is shown as
                // returned, between blank lines.
                JOptionPane.showMessageDialog(this, "La cuenta se está utilizando en los siguientes elementos:\n\n" + usages + "\n\nDebes quitarla de todos los elementos para poder eliminarla.", "Información", 1);
            }
        }

    }
}
