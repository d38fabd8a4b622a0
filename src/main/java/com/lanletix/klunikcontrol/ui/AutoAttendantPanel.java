/*
 * Shows the automatic operators stored under PBX/Advanced/IVR as rows of an 18-column table, and
 * lets the user add, edit and delete them. Small listener classes in this package forward button
 * and mouse events back into this panel. Edits change only the table model until Apply writes the
 * whole model back, and Reset reloads from the configuration to discard them. Number or name
 * changes made through the edit dialog are collected in pendingChanges between a load and an
 * apply, then handed to renameDestinations.
 */
package com.lanletix.klunikcontrol.ui;

import com.lanletix.klunikcontrol.ConfigManager;
import com.lanletix.klunikcontrol.DeviceConnection;
import com.lanletix.klunikcontrol.MainFrame;
import com.lanletix.klunikcontrol.auxiliar.MainFramePropertyListener;
import com.lanletix.klunikcontrol.auxiliar.TableButtonEnabler;
import com.lanletix.klunikcontrol.dialogos.OperatorDialog;

import java.awt.Font;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;
import javax.swing.LayoutStyle;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.decorator.HighlighterFactory;
import org.jdom.Element;

/**
 * The package-private fields and methods below are read and called directly by the listener
 * classes of this package.
 */
public final class AutoAttendantPanel extends JPanel {

    private JButton addButton;
    private JButton applyButton;
    private JButton deleteButton;
    private JButton editButton;
    private JButton resetButton;
    private JPanel buttonPanel;
    private JScrollPane tableScroll;
    /**
     * AutoAttendantShowAllColumnsListener reads its selected state after each click to choose between the
     * summary view and the view of all columns.
     */
    JToggleButton showAllToggle;
    JXTable operatorTable;
    final MainFrame frame;
    final ConfigManager pbxConfig;
    /**
     * Maps an operator's extension number before an edit to a two-element list holding its new
     * number and new name. editSelectedOperator fills it; loadOperators and a successful apply
     * empty it.
     */
    final Map pendingChanges;

    /**
     * Builds widgets and layouts only, so the table stays empty until loadOperators is called, and
     * Reset and Apply start disabled.
     */
    public AutoAttendantPanel(final MainFrame frame, final ConfigManager pbxConfig) {
        this.frame = frame;
        this.pbxConfig = pbxConfig;
        this.pendingChanges = new HashMap<>();
        this.buttonPanel = new JPanel();
        this.tableScroll = new JScrollPane();
        this.operatorTable = new JXTable();
        this.addButton = new JButton();
        this.editButton = new JButton();
        this.deleteButton = new JButton();
        this.showAllToggle = new JToggleButton();
        this.resetButton = new JButton();
        this.applyButton = new JButton();
        this.buttonPanel.setBorder(BorderFactory.createTitledBorder("Operadoras automáticas"));
        // The 18 headers line up with the array filled in loadOperators: six operator fields, then
        // the ten digit keys, the invalid-dial entry and the timeout entry.
        this.operatorTable.setModel(new OperatorTableModel(this, new Object[][]{}, new String[]{"Número", "Nombre", "Marc. Directa", "Tiempo Espera", "Mensaje", "Repetir", "Tecla 1", "Tecla 2", "Tecla 3", "Tecla 4", "Tecla 5", "Tecla 6", "Tecla 7", "Tecla 8", "Tecla 9", "Tecla 0", "Marc. Inválida", "Timeout"}));
        this.operatorTable.setColumnControlVisible(true);
        this.operatorTable.setHighlighters(HighlighterFactory.createSimpleStriping());
        this.operatorTable.addMouseListener(new AutoAttendantOperatorDoubleClickListener(this));
        this.tableScroll.setViewportView(this.operatorTable);
        // The model was just given 18 columns, so this check always passes and narrows the number,
        // direct-dial and wait columns.
        if (this.operatorTable.getColumnModel().getColumnCount() > 0) {
            this.operatorTable.getColumnModel().getColumn(0).setMaxWidth(55);
            this.operatorTable.getColumnModel().getColumn(2).setMaxWidth(74);
            this.operatorTable.getColumnModel().getColumn(3).setMaxWidth(80);
        }
        // The per-key destination columns start hidden while Mensaje and Repetir stay visible; the
        // toggle can show them again.
        this.operatorTable.getColumnExt("Tecla 1").setVisible(false);
        this.operatorTable.getColumnExt("Tecla 2").setVisible(false);
        this.operatorTable.getColumnExt("Tecla 3").setVisible(false);
        this.operatorTable.getColumnExt("Tecla 4").setVisible(false);
        this.operatorTable.getColumnExt("Tecla 5").setVisible(false);
        this.operatorTable.getColumnExt("Tecla 6").setVisible(false);
        this.operatorTable.getColumnExt("Tecla 7").setVisible(false);
        this.operatorTable.getColumnExt("Tecla 8").setVisible(false);
        this.operatorTable.getColumnExt("Tecla 9").setVisible(false);
        this.operatorTable.getColumnExt("Tecla 0").setVisible(false);
        this.operatorTable.getColumnExt("Marc. Inválida").setVisible(false);
        this.operatorTable.getColumnExt("Timeout").setVisible(false);
        // The dialogs, deletions and loadOperators all change this model, so every row change
        // reaches the TableButtonEnabler that holds both buttons.
        this.operatorTable.getModel().addTableModelListener(new TableButtonEnabler(this.applyButton, this.resetButton));
        // 0 is ListSelectionModel.SINGLE_SELECTION, so getSelectedRow in edit and delete always
        // names the one selected row.
        this.operatorTable.setSelectionMode(0);
        this.addButton.setFont(new Font("Tahoma", Font.PLAIN, 16));
        this.addButton.setIcon(new ImageIcon(this.getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_ivr_add.png")));
        this.addButton.setText("Añadir");
        this.addButton.addActionListener(new AddOperatorListener(this));
        this.editButton.setFont(new Font("Tahoma", Font.PLAIN, 16));
        this.editButton.setIcon(new ImageIcon(this.getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_ivr_edit.png")));
        this.editButton.setText("Editar");
        this.editButton.addActionListener(new EditOperatorListener(this));
        this.deleteButton.setFont(new Font("Tahoma", Font.PLAIN, 16));
        this.deleteButton.setIcon(new ImageIcon(this.getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_ivr_remove.png")));
        this.deleteButton.setText("Borrar");
        this.deleteButton.addActionListener(new DeleteOperatorListener(this));
        this.showAllToggle.setIcon(new ImageIcon(this.getClass().getResource("/com/lanletix/klunikcontrol/imagenes/all_fields.png")));
        this.showAllToggle.addActionListener(new AutoAttendantShowAllColumnsListener(this));
        final GroupLayout buttonPanelLayout = new GroupLayout(buttonPanel);
        this.buttonPanel.setLayout(buttonPanelLayout);
        buttonPanelLayout.setHorizontalGroup(buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, buttonPanelLayout.createSequentialGroup().addContainerGap().addComponent(tableScroll, -1, 448, Short.MAX_VALUE).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addGroup(buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(addButton, -2, 132, -2).addComponent(editButton, -2, 132, -2).addComponent(deleteButton, -2, 132, -2)).addComponent(showAllToggle, GroupLayout.Alignment.TRAILING, -2, 34, -2)).addContainerGap()));
        buttonPanelLayout.setVerticalGroup(buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(buttonPanelLayout.createSequentialGroup().addGroup(buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(buttonPanelLayout.createSequentialGroup().addComponent(addButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(editButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(deleteButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, -1, Short.MAX_VALUE).addComponent(showAllToggle)).addComponent(tableScroll, -1, 349, Short.MAX_VALUE)).addContainerGap()));
        this.resetButton.setText("Restablecer");
        this.resetButton.setEnabled(false);
        this.resetButton.addActionListener(new AutoAttendantResetListener(this));
        this.applyButton.setText("Aplicar Cambios");
        this.applyButton.setEnabled(false);
        this.applyButton.addActionListener(new AutoAttendantApplyListener(this));
        final GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(buttonPanel, -1, -1, Short.MAX_VALUE).addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addGap(0, 0, Short.MAX_VALUE).addComponent(resetButton).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(applyButton))).addContainerGap()));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addComponent(buttonPanel, -1, -1, Short.MAX_VALUE).addGap(18, 18, 18).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(applyButton).addComponent(resetButton)).addContainerGap()));
        // Added last, after Apply was already disabled, so that first disable is not reported;
        // every later enable or disable of Apply, including those in disableResetAndApply, reaches
        // the MainFramePropertyListener.
        this.applyButton.addPropertyChangeListener("enabled", new MainFramePropertyListener(frame));
    }

    /**
     * Opens the operator dialog on the selected row and records a rename when the number or name
     * differs afterwards. The view index is converted to the model index because sorting can
     * reorder the view. The after-values are read as soon as the dialog constructor returns, so
     * they reflect the dialog's changes only if it has closed by then. Example: 500/Recepción
     * edited to 501/Recepción stores 500 -> [501, Recepción]; an edit that changes neither value
     * leaves the map untouched.
     */
    final void editSelectedOperator() {
        if (!this.editButton.isEnabled()) {
            return;
        }
        final int selectedRow = this.operatorTable.getSelectedRow();

        if (selectedRow == -1) {
            JOptionPane.showMessageDialog(this, "Debes seleccionar una operadora para editarla.");
        } else {
            final int rowToModify = this.operatorTable.convertRowIndexToModel(selectedRow);
            final DefaultTableModel tableModel = (DefaultTableModel) this.operatorTable.getModel();
            final String previousExtensionNumber = tableModel.getValueAt(rowToModify, 0).toString();
            final String previousExtensionName = tableModel.getValueAt(rowToModify, 1).toString();
            new OperatorDialog(this.frame, true, tableModel, this.pbxConfig, rowToModify);
            final String currentExtensionNumber = tableModel.getValueAt(rowToModify, 0).toString();
            final String currentExtensionName = tableModel.getValueAt(rowToModify, 1).toString();

            // Remember renamed operators so their references can be updated when changes are applied
            if (!currentExtensionNumber.equals(previousExtensionNumber) || !currentExtensionName.equals(previousExtensionName)) {
                // Entries are keyed by the saved number, so 500 -> 501 followed by 501 -> 502
                // leaves one entry, 500 -> [502, …].
                this.pendingChanges.put(ConfigManager.savedNumber(this.pendingChanges, previousExtensionNumber), Arrays.asList(new String[]{currentExtensionNumber, currentExtensionName}));
            }
        }
    }

    /**
     * Rebuilds every row from the IVR section, then drops recorded renames and marks nothing
     * pending, so it serves both as the first load and as Reset. Any exception, such as a missing
     * child element, ends the loop with an error dialog. Rows added before the failure stay in the
     * table, and the cleanup after the try still runs.
     */
    public final void loadOperators() {
        final DefaultTableModel tableModel = (DefaultTableModel) this.operatorTable.getModel();
        final Element ivrContents = ConfigManager.getSection("PBX").getChild("Advanced").getChild("IVR");
        // Order matters: key k goes to column 6 + k, so Key1 fills Tecla 1 at index 6 and Default
        // fills Timeout at index 17.
        final String[] keys = new String[]{"Key1", "Key2", "Key3", "Key4", "Key5", "Key6", "Key7", "Key8", "Key9", "Key0", "Invalid", "Default"};

        int rowCount = 0;
        // rowCount is 0 here, so this empties the table; the same variable is then reused as a
        // column index.
        tableModel.setRowCount(rowCount);
        this.addButton.setEnabled(true);
        this.editButton.setEnabled(true);
        this.deleteButton.setEnabled(true);
        final Iterator i = ivrContents.getChildren().iterator();

        try {
            while (i.hasNext()) {
                String tableCellValue;
                final Element currentIvrOper = (Element) i.next();
                final Object[] data = new Object[18];
                data[0] = currentIvrOper.getChildText("Extension");
                data[1] = currentIvrOper.getChildText("Name");
                // Stored as a Boolean that is true only when the text is exactly 1; a missing
                // DirectDial element makes this call fail and stops the load.
                data[2] = currentIvrOper.getChildText("DirectDial").equals("1");
                data[3] = currentIvrOper.getChildText("Wait");
                data[4] = currentIvrOper.getChildText("Message");
                data[5] = currentIvrOper.getChildText("Repeat");
                // First key column; it is incremented once per key and ends at 18 after the
                // twelfth key.
                rowCount = 6;

                // The remaining columns hold each key's destination as "type | number"
                for (final String key : keys) {
                    final Element keyElement = currentIvrOper.getChild(key);
                    tableCellValue = "";

                    // An element with no content leaves the cell empty; otherwise the cell holds
                    // the localized type, a bar and the number. A missing key element makes
                    // getChild return null and stops the load.
                    if (keyElement.getContentSize() != 0) {
                        tableCellValue = DeviceConnection.toLocalizedType(keyElement.getChildText("Type")) + " | " + keyElement.getChildText("Number");
                    }

                    data[rowCount] = tableCellValue;
                    ++rowCount;
                }

                // Each addRow fires a model event that reaches the TableButtonEnabler; the disable
                // after the loop runs once all rows are in, so the buttons end disabled.
                tableModel.addRow(data);
            }
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(this, "Ha ocurrido un error. Code: 3243A", "Mensaje", JOptionPane.ERROR_MESSAGE);
            // A partial table must not be edited and applied over the full configuration.
            this.addButton.setEnabled(false);
            this.editButton.setEnabled(false);
            this.deleteButton.setEnabled(false);
        }

        // Renames recorded before the reload refer to rows that have just been replaced, so they
        // are dropped.
        this.pendingChanges.clear();
        this.disableResetAndApply();
        // Tells MainFrame nothing is waiting to be applied, matching the disabled Apply button.
        MainFrame.setApplyPending(false);
    }

    /**
     * Called after a load and after an apply, the two points where the table and the configuration
     * agree.
     */
    final void disableResetAndApply() {
        this.resetButton.setEnabled(false);
        this.applyButton.setEnabled(false);
    }
}
