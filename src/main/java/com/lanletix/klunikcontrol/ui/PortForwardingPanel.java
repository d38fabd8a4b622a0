/*
 * Shows the firewall's port-forwarding rules in a table, lets the user add, edit, delete and
 * switch them on or off, and writes them back when asked. loadRules copies the PortForwarding node
 * of the Firewall config section into the table model and the enable checkbox. The add and edit
 * buttons open PortRedirectDialog on that same model, delete removes the selected row, and the
 * Activada checkbox column is edited in place. Edits stay in the table until Apply passes the
 * model and checkbox to ConfigManager; Reset reloads from the config and drops them. Listeners on
 * the checkbox and model switch Apply and Reset, and Apply's enabled state is forwarded to the
 * main frame.
 */
package com.lanletix.klunikcontrol.ui;

import com.lanletix.klunikcontrol.ConfigManager;
import com.lanletix.klunikcontrol.MainFrame;
import com.lanletix.klunikcontrol.auxiliar.ActionButtonEnabler;
import com.lanletix.klunikcontrol.auxiliar.MainFramePropertyListener;
import com.lanletix.klunikcontrol.auxiliar.TableButtonEnabler;
import com.lanletix.klunikcontrol.dialogos.PortRedirectDialog;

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
 * Panel de Redirección de puertos
 */
public final class PortForwardingPanel extends JPanel {
    
    /**
     * Owner handed to the rule dialogs and to the listener that mirrors Apply's enabled state into
     * the main window.
     */
    final MainFrame frame;
    private final ConfigManager config;
    
    /**
     * Creates new form PortForwardingPanel
     *
     * @param frame
     * @param config
     */
    public PortForwardingPanel(MainFrame frame, ConfigManager config) {
        // The fields are set before initComponents because initComponents reads frame when it
        // registers the Apply button's property listener. The table starts empty until loadRules
        // is called.
        this.frame = frame;
        this.config = config;
        initComponents();
    }
    
    /**
     * Deshabilita los botones de aplicar y restablecer del panel.
     */
    final void disableApplyButtons() {
        // In this class the buttons are turned off here and at construction. Turning them back on
        // is left to the enablers attached in initComponents.
        resetButton.setEnabled(false);
        applyButton.setEnabled(false);
    }
    
    /**
     * Carga las reglas a la tabla desde la configuración.
     */
    public final void loadRules() {
        DefaultTableModel model = (DefaultTableModel) rulesTable.getModel();
        Element section = ConfigManager.getSection("Firewall");
        Element pfNode = section.getChild("PortForwarding");
        
        // Any enabled value other than "0" ticks the box, so "1" and "yes" both give true.
        // setSelected does not fire an ActionEvent, so this load does not trigger the
        // ActionButtonEnabler on the box.
        enableBox.setSelected(!pfNode.getAttributeValue("enabled").equals("0"));
        // Clears every row before refilling, so repeated loads such as Reset never duplicate
        // rules. If there are no Rule children, the table is left empty.
        model.setRowCount(0);
        
        List<Element> rules = pfNode.getChildren("Rule");
        for (Element rule : rules) {
            // Values go in header order: Name, Protocol, Port, DestinationIP, DestinationPort,
            // then the rule's own enabled flag with the same not-"0" test. A rule with enabled="0"
            // shows an unticked Activada cell.
            model.addRow(new Object[]{
                        rule.getChildText("Name"),
                        rule.getChildText("Protocol"),
                        rule.getChildText("Port"),
                        rule.getChildText("DestinationIP"),
                        rule.getChildText("DestinationPort"),
                        !rule.getAttributeValue("enabled").equals("0"),});
        }
        // Runs after filling because setRowCount and each addRow notify the TableButtonEnabler.
        // Disabling last leaves Apply and Reset off once the table matches the stored config, and
        // the frame's pending flag is cleared to match.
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
        rulesTable = new org.jdesktop.swingx.JXTable();
        applyButton = new javax.swing.JButton();
        resetButton = new javax.swing.JButton();
        
        activationPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Activación"));
        
        enableBox.setFont(new java.awt.Font("Tahoma", 0, 12));
        enableBox.setText("Activar la Redirección de puertos");
        
        javax.swing.GroupLayout activationPanelLayout = new javax.swing.GroupLayout(activationPanel);
        activationPanel.setLayout(activationPanelLayout);
        activationPanelLayout.setHorizontalGroup(activationPanelLayout.createParallelGroup(
                javax.swing.GroupLayout.Alignment.LEADING).addGroup(
                activationPanelLayout.createSequentialGroup().addContainerGap().addComponent(enableBox).addContainerGap(
                399, Short.MAX_VALUE)));
        activationPanelLayout.setVerticalGroup(activationPanelLayout.createParallelGroup(
                javax.swing.GroupLayout.Alignment.LEADING).addGroup(
                activationPanelLayout.createSequentialGroup().addContainerGap().addComponent(enableBox).addContainerGap(
                javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        
        // This runs after applyButton and resetButton are constructed above, because the enabler
        // receives those references; any earlier, it would capture nulls.
        enableBox.addActionListener(new ActionButtonEnabler(applyButton, resetButton));
        
        rulesPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Puertos redirigidos"));
        
        addButton.setText("Añadir");
        addButton.addActionListener(new AddRuleListener());
        
        editButton.setText("Editar");
        editButton.addActionListener(new EditRuleListener());
        
        deleteButton.setText("Borrar");
        deleteButton.addActionListener(new DeleteRuleListener());
        
        // The custom model fixes each column's class and editability. The header array must keep
        // six entries so it lines up with the model's columnTypes and editableColumns arrays and
        // with the row arrays built in loadRules.
        rulesTable.setModel(new PortForwardingTableModel(
                new Object[][]{},
                new String[]{
                    "Nombre", "Protocolo", "Puerto", "IP Destino", "Puerto Dest.", "Activada"})
        );
        
        // Striping alternates row backgrounds. Header reordering is off, so column positions stay
        // fixed and match the indices used below and in loadRules.
        rulesTable.setHighlighters(new Highlighter[]{HighlighterFactory.createSimpleStriping()});
        rulesTable.getTableHeader().setReorderingAllowed(false);
        tableScroll.setViewportView(rulesTable);
        
        // Indices follow header order: 1 is Protocol, 2 Port, 4 Puerto Dest. and 5 Activada. The
        // first three are capped in width and centred, and the checkbox column is only narrowed.
        if (rulesTable.getColumnModel().getColumnCount() > 0) {
            rulesTable.getColumnModel().getColumn(1).setMaxWidth(75);
            rulesTable.getColumnModel().getColumn(1).setCellRenderer(MainFrame.centerRenderer);
            rulesTable.getColumnModel().getColumn(2).setMaxWidth(100);
            rulesTable.getColumnModel().getColumn(2).setCellRenderer(MainFrame.centerRenderer);
            rulesTable.getColumnModel().getColumn(4).setMaxWidth(100);
            rulesTable.getColumnModel().getColumn(4).setCellRenderer(MainFrame.centerRenderer);
            rulesTable.getColumnModel().getColumn(5).setMaxWidth(70);
        }
        
        // Single selection means getSelectedRow names the one rule that Edit or Delete acts on.
        rulesTable.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        // Any insert, removal or cell change in the model is reported to the enabler that holds
        // Apply and Reset. This includes ticking Activada or a dialog writing to the model.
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
        // Vertically the table takes the spare height from a preferred 209 pixels, while the
        // 19-pixel gap above the row of buttons stays fixed.
        rulesPanelLayout.setVerticalGroup(rulesPanelLayout.createParallelGroup(
                javax.swing.GroupLayout.Alignment.LEADING).addGroup(
                rulesPanelLayout.createSequentialGroup().addContainerGap().addComponent(tableScroll,
                javax.swing.GroupLayout.DEFAULT_SIZE, 209,
                Short.MAX_VALUE).addGap(19, 19, 19).addGroup(
                rulesPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(
                deleteButton).addComponent(editButton).addComponent(addButton)).addContainerGap()));
        
        applyButton.setText("Aplicar Cambios");
        // Both start disabled because nothing has been edited yet, and loadRules disables them
        // again after filling.
        applyButton.setEnabled(false);
        applyButton.addActionListener(new ApplyListener());
        
        resetButton.setText("Restablecer");
        resetButton.setEnabled(false);
        resetButton.addActionListener(new ResetListener());
        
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
        
        // Added last, after the setEnabled(false) calls above, so the initial disabling is not
        // reported. From here on, each change to Apply's enabled property reaches the main frame's
        // listener.
        applyButton.addPropertyChangeListener("enabled", new MainFramePropertyListener(frame));
    }// </editor-fold>
    
    private class AddRuleListener implements ActionListener {
        
        @Override
        public final void actionPerformed(final ActionEvent ae) {
            // Passes the table's own model object rather than a copy of its rows. Whatever the
            // dialog changes in it shows in the table and reaches the model listener like any
            // other edit.
            PortRedirectDialog prDialog = new PortRedirectDialog(frame, true,
                                                                 (DefaultTableModel) rulesTable.getModel());
            prDialog.setVisible(true);
        }
    }
    
    private class EditRuleListener implements ActionListener {
        
        @Override
        public final void actionPerformed(final ActionEvent ae) {
            DefaultTableModel model = (DefaultTableModel) rulesTable.getModel();
            // -1 means no row is selected, so the user gets a message and no dialog opens.
            int row = rulesTable.getSelectedRow();
            if (row == -1) {
                JOptionPane.showMessageDialog(PortForwardingPanel.this,
                                              "Debes seleccionar una regla para poder editarla.");
                return;
            }
            // The selected row, converted to a model index, goes with the model so the dialog can
            // address that existing rule.
            PortRedirectDialog prDialog = new PortRedirectDialog(frame, true, model,
                                                                 rulesTable.convertRowIndexToModel(row));
            prDialog.setVisible(true);
        }
    }
    
    private class DeleteRuleListener implements ActionListener {
        
        @Override
        public final void actionPerformed(ActionEvent ae) {
            DefaultTableModel model = (DefaultTableModel) rulesTable.getModel();
            int row = rulesTable.getSelectedRow();
            if (row == -1) {
                JOptionPane.showMessageDialog(PortForwardingPanel.this,
                                              "Debes seleccionar una regla para poder borrarla.");
                return;
            }
            // Removal only touches the table. The rule leaves the config when Apply saves the
            // model, and pressing Reset before that brings it back.
            model.removeRow(rulesTable.convertRowIndexToModel(row));
        }
    }
    
    /**
     * Column classes drive rendering, so the Boolean column gets JTable's checkbox renderer and
     * editor. Only Activada is editable; every other change goes through the dialogs. Both arrays
     * are indexed by model column and need one entry per header.
     */
    private class PortForwardingTableModel extends DefaultTableModel {
        
        private Class[] columnTypes = new Class[]{
            String.class, String.class, Integer.class, String.class, Integer.class,
            Boolean.class
        };
        private boolean[] editableColumns = new boolean[]{
            false, false, false, false, false, true
        };
        
        PortForwardingTableModel(Object[][] data, String[] columns) {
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
    
    private class ApplyListener implements ActionListener {
        
        @Override
        public final void actionPerformed(ActionEvent ae) {
            // Saves the whole table and the checkbox in one call, then enables the FIREWALL
            // feature even when the box is unticked. Only after that are the buttons disabled and
            // the pending flag cleared.
            DefaultTableModel model = (DefaultTableModel) rulesTable.getModel();
            boolean enable = enableBox.isSelected();
            ConfigManager.savePortForwarding(model, enable);
            ConfigManager.enableFeature("FIREWALL");
            disableApplyButtons();
            MainFrame.setApplyPending(false);
        }
    }
    
    private class ResetListener implements ActionListener {
        
        @Override
        public final void actionPerformed(final ActionEvent ae) {
            // Discards every unapplied edit by reloading from the config, which also disables both
            // buttons again.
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
     * Read by loadRules and Apply. It is not private, so other classes in the package can reach
     * it.
     */
    javax.swing.JCheckBox enableBox;
    private javax.swing.JButton resetButton;
    private javax.swing.JPanel rulesPanel;
    private javax.swing.JScrollPane tableScroll;
    JXTable rulesTable;
    // End of variables declaration
}
