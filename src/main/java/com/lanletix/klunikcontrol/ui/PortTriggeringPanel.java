/*
 * Edits the firewall's port-triggering rules, where each rule covers a start-to-end port range,
 * through a table backed by the PortTriggering node of the Firewall config section. loadRules
 * fills the enable checkbox and one row per Rule element. Add and edit open RangeRedirectDialog on
 * the same table model, delete drops the selected row, and the Activada column toggles in place.
 * Nothing reaches the config until Apply hands the model and checkbox to ConfigManager; Reset
 * reloads the stored rules instead. Apply and Reset are enabled by listeners on the checkbox and
 * model, and the main frame follows Apply's enabled state.
 */
package com.lanletix.klunikcontrol.ui;

import com.lanletix.klunikcontrol.ConfigManager;
import com.lanletix.klunikcontrol.MainFrame;
import com.lanletix.klunikcontrol.auxiliar.ActionButtonEnabler;
import com.lanletix.klunikcontrol.auxiliar.MainFramePropertyListener;
import com.lanletix.klunikcontrol.auxiliar.TableButtonEnabler;
import com.lanletix.klunikcontrol.dialogos.RangeRedirectDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.decorator.Highlighter;
import org.jdesktop.swingx.decorator.HighlighterFactory;
import org.jdom.Element;

/**
 * Panel de reglas de gatillado de puertos
 */
public final class PortTriggeringPanel extends JPanel {
    
    /**
     * Owner for the range dialogs and for the listener that reports Apply's enabled state to the
     * main window.
     */
    final MainFrame frame;
    private final ConfigManager config;
    
    /**
     * Creates new form PortTriggeringPanel
     *
     * @param frame
     * @param config
     */
    public PortTriggeringPanel(MainFrame frame, ConfigManager config) {
        // Assigned before initComponents runs, since initComponents uses frame for the Apply
        // property listener. Rows appear only after loadRules.
        this.frame = frame;
        this.config = config;
        initComponents();
    }
    
    /**
     * Deshabilita los botones de aplicar y restablecer del panel.
     */
    final void disableApplyButtons() {
        // The two buttons are switched off here and when built. In this class, re-enabling them is
        // up to the enablers wired in initComponents.
        resetButton.setEnabled(false);
        applyButton.setEnabled(false);
    }
    
    /**
     * Carga las reglas a la tabla desde la configuración.
     */
    public final void loadRules() {
        DefaultTableModel model = (DefaultTableModel) rulesTable.getModel();
        Element section = ConfigManager.getSection("Firewall");
        Element pfNode = section.getChild("PortTriggering");
        
        // The box is ticked unless the attribute is exactly "0", so "1" or "true" both tick it.
        // setSelected raises no ActionEvent, so the ActionButtonEnabler stays quiet during a load.
        enableBox.setSelected(!pfNode.getAttributeValue("enabled").equals("0"));
        // Emptying the model first makes a reload replace the rows instead of appending to them. A
        // node with no Rule children leaves the table empty.
        model.setRowCount(0);
        
        List<Element> rules = pfNode.getChildren("Rule");
        for (Element rule : rules) {
            // Row order must match the headers: Name, Protocol, StartPort, EndPort, DestinationIP,
            // then the rule's enabled flag under the same not-"0" rule. For example, enabled="0"
            // gives an unticked Activada cell.
            model.addRow(new Object[]{
                        rule.getChildText("Name"),
                        rule.getChildText("Protocol"),
                        Integer.valueOf(rule.getChildText("StartPort")),
                        Integer.valueOf(rule.getChildText("EndPort")),
                        rule.getChildText("DestinationIP"),
                        !rule.getAttributeValue("enabled").equals("0"),});
        }
        // This comes after the loop because clearing and each inserted row notify the
        // TableButtonEnabler. Disabling at the end leaves Apply and Reset off with the table in
        // step with the config, and the frame's pending flag is cleared too.
        disableApplyButtons();
        MainFrame.setApplyPending(false);
    }
    
    /**
     * This method is called from within the constructor to initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {
        activationPanel = new javax.swing.JPanel();
        enableBox = new javax.swing.JCheckBox();
        rulesPanel = new javax.swing.JPanel();
        addButton = new javax.swing.JButton();
        editButton = new javax.swing.JButton();
        deleteButton = new javax.swing.JButton();
        tableScroll = new javax.swing.JScrollPane();
        // resetButton and applyButton are created here, before the listeners below take references
        // to them.
        rulesTable = new org.jdesktop.swingx.JXTable();
        resetButton = new javax.swing.JButton();
        applyButton = new javax.swing.JButton();
        
        activationPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Activación"));
        
        enableBox.setFont(new java.awt.Font("Tahoma", 0, 12));
        enableBox.setText("Activar la Redirección de rangos de puertos");
        
        javax.swing.GroupLayout activationPanelLayout = new javax.swing.GroupLayout(activationPanel);
        activationPanel.setLayout(activationPanelLayout);
        activationPanelLayout.setHorizontalGroup(activationPanelLayout.createParallelGroup(
                javax.swing.GroupLayout.Alignment.LEADING).addGroup(
                activationPanelLayout.createSequentialGroup().addContainerGap().addComponent(enableBox).addContainerGap(
                341, Short.MAX_VALUE)));
        activationPanelLayout.setVerticalGroup(activationPanelLayout.createParallelGroup(
                javax.swing.GroupLayout.Alignment.LEADING).addGroup(
                activationPanelLayout.createSequentialGroup().addContainerGap().addComponent(enableBox).addContainerGap(
                javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        
        // The enabler keeps the two button references built above; if it were created before them,
        // it would hold nulls.
        enableBox.addActionListener(new ActionButtonEnabler(applyButton, resetButton));
        
        rulesPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Puertos redirigidos"));
        
        addButton.setText("Añadir");
        addButton.addActionListener(new AddTriggerRuleListener());
        
        editButton.setText("Editar");
        editButton.addActionListener(new EditTriggerRuleListener());
        
        deleteButton.setText("Borrar");
        deleteButton.addActionListener(new DeleteTriggerRuleListener());
        
        // Six headers paired with the model's six-entry columnTypes and editableColumns arrays.
        // The row arrays in loadRules must follow the same order.
        rulesTable.setModel(new PortTriggeringTableModel(
                new Object[][]{},
                new String[]{
                    "Nombre", "Protocolo", "Puerto Inicio", "Puerto Fin", "IP Destino", "Activada"})
        );
        
        rulesTable.setHighlighters(new Highlighter[]{HighlighterFactory.createSimpleStriping()});
        // With reordering disabled, column positions never move, so the fixed indices below and
        // the row layout in loadRules keep pointing at the same columns.
        rulesTable.getTableHeader().setReorderingAllowed(false);
        tableScroll.setViewportView(rulesTable);
        
        // Index 1 is Protocol, 2 Puerto Inicio, 3 Puerto Fin and 5 Activada. The protocol and both
        // port columns are capped and centred, while IP Destino at 4 keeps its default width.
        if (rulesTable.getColumnModel().getColumnCount() > 0) {
            rulesTable.getColumnModel().getColumn(1).setMaxWidth(75);
            rulesTable.getColumnModel().getColumn(1).setCellRenderer(MainFrame.centerRenderer);
            rulesTable.getColumnModel().getColumn(2).setMaxWidth(100);
            rulesTable.getColumnModel().getColumn(2).setCellRenderer(MainFrame.centerRenderer);
            rulesTable.getColumnModel().getColumn(3).setMaxWidth(100);
            rulesTable.getColumnModel().getColumn(3).setCellRenderer(MainFrame.centerRenderer);
            rulesTable.getColumnModel().getColumn(5).setMaxWidth(70);
        }
        
        // Only one row can be selected, so Edit and Delete each act on a single rule.
        rulesTable.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        // Ticking Activada, a dialog writing to the model, or deleting a row all fire model events
        // that reach the enabler holding Apply and Reset.
        rulesTable.getModel().addTableModelListener(new TableButtonEnabler(applyButton, resetButton));
        
        javax.swing.GroupLayout rulesPanelLayout = new javax.swing.GroupLayout(rulesPanel);
        rulesPanel.setLayout(rulesPanelLayout);
        rulesPanelLayout.setHorizontalGroup(rulesPanelLayout.createParallelGroup(
                javax.swing.GroupLayout.Alignment.LEADING).addGroup(
                rulesPanelLayout.createSequentialGroup().addContainerGap().addGroup(
                rulesPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(
                rulesPanelLayout.createSequentialGroup().addGap(0, 0, Short.MAX_VALUE).addComponent(addButton).
                addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED).addComponent(editButton).
                addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED).addComponent(deleteButton)).
                addComponent(tableScroll)).addContainerGap()));
        // Unlike the forwarding panel, the table is held at 210 pixels high and the gap above the
        // buttons grows from 18 pixels to absorb extra height.
        rulesPanelLayout.setVerticalGroup(rulesPanelLayout.createParallelGroup(
                javax.swing.GroupLayout.Alignment.LEADING).addGroup(
                rulesPanelLayout.createSequentialGroup().addContainerGap().addComponent(tableScroll,
                javax.swing.GroupLayout.PREFERRED_SIZE, 210,
                javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(
                javax.swing.LayoutStyle.ComponentPlacement.RELATED, 18,
                Short.MAX_VALUE).addGroup(
                rulesPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(
                deleteButton).addComponent(editButton).addComponent(addButton)).addContainerGap()));
        
        resetButton.setText("Restablecer");
        // Reset and Apply begin disabled since nothing differs from the config yet, and loadRules
        // disables them again after filling.
        resetButton.setEnabled(false);
        resetButton.addActionListener(new ResetTriggerListener());
        
        applyButton.setText("Aplicar Cambios");
        applyButton.setEnabled(false);
        applyButton.addActionListener(new ApplyTriggerListener());
        
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(
                layout.createSequentialGroup().addContainerGap().addGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(rulesPanel,
                javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
                Short.MAX_VALUE).addComponent(activationPanel, javax.swing.GroupLayout.DEFAULT_SIZE,
                javax.swing.GroupLayout.DEFAULT_SIZE,
                Short.MAX_VALUE).addGroup(
                javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addGap(0, 0,
                Short.MAX_VALUE).addComponent(
                resetButton).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED).addComponent(
                applyButton))).addContainerGap()));
        layout.setVerticalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(
                layout.createSequentialGroup().addContainerGap().addComponent(activationPanel,
                javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
                javax.swing.GroupLayout.PREFERRED_SIZE).addGap(18, 18, 18).addComponent(
                rulesPanel, javax.swing.GroupLayout.DEFAULT_SIZE,
                javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGap(
                23, 23, 23).addGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(
                applyButton).addComponent(resetButton)).addContainerGap()));
        
        // Registered after the initial setEnabled(false) calls, so those are not reported. Later
        // enabled changes on Apply are forwarded to the main frame's listener.
        applyButton.addPropertyChangeListener("enabled", new MainFramePropertyListener(frame));
    }// </editor-fold>
    
    private class AddTriggerRuleListener implements ActionListener {
        
        @Override
        public final void actionPerformed(final ActionEvent ae) {
            // The dialog gets the table's own model object, so any change it makes to that model
            // appears in the table and counts as an edit for the model listener.
            RangeRedirectDialog prDialog = new RangeRedirectDialog(frame, true,
                                                                   (DefaultTableModel) rulesTable.getModel());
            prDialog.setVisible(true);
        }
    }
    
    private class EditTriggerRuleListener implements ActionListener {
        
        @Override
        public final void actionPerformed(final ActionEvent ae) {
            DefaultTableModel model = (DefaultTableModel) rulesTable.getModel();
            int row = rulesTable.getSelectedRow();
            // A selected row of -1 means nothing is chosen, so a message explains that a rule must
            // be picked and the method stops.
            if (row == -1) {
                JOptionPane.showMessageDialog(PortTriggeringPanel.this,
                                              "Debes seleccionar una regla para poder editarla.");
                return;
            }
            // Passing the row, converted to a model index, along with the model lets the dialog
            // work on that existing rule.
            RangeRedirectDialog prDialog = new RangeRedirectDialog(frame, true, model,
                                                                   rulesTable.convertRowIndexToModel(row));
            prDialog.setVisible(true);
        }
    }
    
    private class DeleteTriggerRuleListener implements ActionListener {
        
        @Override
        public final void actionPerformed(ActionEvent ae) {
            DefaultTableModel model = (DefaultTableModel) rulesTable.getModel();
            int row = rulesTable.getSelectedRow();
            if (row == -1) {
                JOptionPane.showMessageDialog(PortTriggeringPanel.this,
                                              "Debes seleccionar una regla para poder borrarla.");
                return;
            }
            // Only the table row goes. The stored rule remains until Apply saves, and Reset in the
            // meantime restores it.
            model.removeRow(rulesTable.convertRowIndexToModel(row));
        }
    }
    
    /**
     * Both columns Puerto Inicio and Puerto Fin are declared Integer, and Activada is Boolean so
     * JTable draws and edits it as a checkbox. Only Activada accepts direct edits. Each array
     * needs exactly one entry per model column.
     */
    private class PortTriggeringTableModel extends DefaultTableModel {
        
        private Class[] columnTypes = new Class[]{
            String.class, String.class, Integer.class, Integer.class, String.class, Boolean.class
        };
        private boolean[] editableColumns = new boolean[]{
            false, false, false, false, false, true
        };
        
        PortTriggeringTableModel(Object[][] data, String[] columns) {
            super(data, columns);
        }
        
        @Override
        public final Class getColumnClass(int column) {
            return columnTypes[column];
        }
        
        @Override
        public final boolean isCellEditable(int row, int column) {
            return editableColumns[column];
        }
    }
    
    private class ApplyTriggerListener implements ActionListener {
        
        @Override
        public final void actionPerformed(ActionEvent ae) {
            // Writes the table and the checkbox state through one ConfigManager call, then enables
            // FIREWALL whether or not the box is ticked. The buttons and the pending flag are
            // cleared only afterwards.
            DefaultTableModel model = (DefaultTableModel) rulesTable.getModel();
            boolean enable = enableBox.isSelected();
            ConfigManager.savePortTriggering(model, enable);
            ConfigManager.enableFeature("FIREWALL");
            disableApplyButtons();
            MainFrame.setApplyPending(false);
        }
    }
    
    private class ResetTriggerListener implements ActionListener {
        
        @Override
        public final void actionPerformed(final ActionEvent ae) {
            // Reloading from the config throws away all unsaved edits and disables both buttons
            // again.
            loadRules();
        }
    }
    
    // Variables declaration - do not modify
    private javax.swing.JButton addButton;
    private javax.swing.JButton applyButton;
    private javax.swing.JPanel activationPanel;
    private javax.swing.JButton deleteButton;
    private javax.swing.JButton editButton;
    /**
     * Used by loadRules and the Apply listener. It is left non-private, so other classes in the
     * package can reach it.
     */
    javax.swing.JCheckBox enableBox;
    private javax.swing.JButton resetButton;
    private javax.swing.JPanel rulesPanel;
    private javax.swing.JScrollPane tableScroll;
    /**
     * Holds the custom model set in initComponents. Its model is cast to DefaultTableModel
     * throughout this class.
     */
    JXTable rulesTable;
    // End of variables declaration
}
