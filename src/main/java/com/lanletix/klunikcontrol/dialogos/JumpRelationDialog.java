/*
 * Edits the jump rules of one existing row in a table model supplied by the caller. The
 * constructor fills three combos with "-" followed by "1" to maxC, shows the row's column 0 in a
 * disabled field and preselects the combos from columns 2, 3 and 4. Because the dialog is modal,
 * the constructor blocks until it closes. Aceptar writes the three selections back to those same
 * columns of the same row and disposes. Cancelar, the window close button and Escape dispose
 * without writing anything.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;

import com.lanletix.klunikcontrol.auxiliar.EscapeClosingRootPane;

public final class JumpRelationDialog extends JDialog {

    /**
     * Shared with the caller. The accept listener writes into it directly, so any table built on
     * this model shows the change as soon as Aceptar is pressed.
     */
    DefaultTableModel tableModel;
    /**
     * Fixed at construction and not range-checked here. An index outside the model makes the
     * constructor throw before the dialog appears.
     */
    int rowIndex;

    /**
     * The modal argument is ignored because super always receives true. maxC sets the highest
     * number offered in each combo.
     */
    public JumpRelationDialog(Frame parent, boolean modal, DefaultTableModel model, int rowIndex, int maxC) {
        super(parent, true);
        initComponents();
        // Each combo gets its own model instance. A Swing combo model holds the current selection,
        // so one shared model would make all three combos change together.
        this.dayRuleCombo.setModel(createComboModel(maxC));
        this.nightRuleCombo.setModel(createComboModel(maxC));
        this.internalCombo.setModel(createComboModel(maxC));
        tableModel = model;
        this.rowIndex = rowIndex;
        // This read sits outside the try block, so a null cell in column 0 throws out of the
        // constructor instead of showing the error message.
        this.extensionField.setText(model.getValueAt(rowIndex, 0).toString());
        // A failure here, such as a null cell whose toString throws, shows the 9910A message. Any
        // combo not yet set keeps "-", and the dialog still opens.
        try {
            // setSelectedItem on a non-editable combo only selects an item equal to one already in
            // its list. With maxC 5, a stored "7" matches nothing, so the combo stays on "-".
            this.dayRuleCombo.setSelectedItem(tableModel.getValueAt(this.rowIndex, 2).toString());
            this.nightRuleCombo.setSelectedItem(tableModel.getValueAt(this.rowIndex, 3).toString());
            this.internalCombo.setSelectedItem(tableModel.getValueAt(this.rowIndex, 4).toString());
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, "Ha ocurrido un error. Código: 9910A", "Mensaje", JOptionPane.ERROR_MESSAGE);
        }
        setLocationRelativeTo(parent);
        // Blocks because the dialog is modal, so the constructor returns only after Aceptar,
        // Cancelar, Escape or the close button has disposed it.
        setVisible(true);
    }

    @Override
    protected JRootPane createRootPane() {
        // JDialog's constructor calls this before initComponents runs. Escape then closes the
        // dialog without saving, like Cancelar.
        return new EscapeClosingRootPane(this);
    }

    //<editor-fold defaultstate="collapsed" desc="NetBeans Generated Code">
    private void initComponents() {

        rulesPanel = new JPanel();
        extensionLabel = new JLabel();
        extensionField = new JTextField();
        dayRuleCombo = new JComboBox<String>();
        nightRuleCombo = new JComboBox<String>();
        internalCombo = new JComboBox<String>();
        dayRuleLabel = new JLabel();
        nightRuleLabel = new JLabel();
        internalLabel = new JLabel();
        acceptButton = new JButton();
        cancelButton = new JButton();

        // Closing the window disposes the dialog without touching the model, which releases the
        // blocked setVisible call in the constructor.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Relación de Salto");

        rulesPanel.setBorder(BorderFactory.createTitledBorder("Reglas de salto"));

        extensionLabel.setFont(new Font("Tahoma", 0, 12));
        extensionLabel.setText("Extensión:");

        // Display only. The extension shown here is never read back or written to the model.
        extensionField.setEnabled(false);

        internalCombo.setModel(new DefaultComboBoxModel<String>(new String[] { " ", "Todavía no disponible" }));

        dayRuleLabel.setFont(new Font("Tahoma", 0, 12));
        dayRuleLabel.setText("Regla Día:");

        nightRuleLabel.setFont(new Font("Tahoma", 0, 12));
        nightRuleLabel.setText("Regla Noche:");

        internalLabel.setFont(new Font("Tahoma", 0, 12));
        internalLabel.setText("Interno:");

        GroupLayout rulesPanelLayout = new GroupLayout(rulesPanel);
        rulesPanel.setLayout(rulesPanelLayout);
        // Lays out a column of labels and a column of fields 18 pixels to the right. The combos
        // stretch with the width, and the extension field stays at 97 pixels.
        rulesPanelLayout.setHorizontalGroup(rulesPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(rulesPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(rulesPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(dayRuleLabel)
                    .addComponent(nightRuleLabel)
                    .addComponent(internalLabel)
                    .addComponent(extensionLabel))
                .addGap(18, 18, 18)
                .addGroup(rulesPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(extensionField, GroupLayout.PREFERRED_SIZE, 97, GroupLayout.PREFERRED_SIZE)
                    .addComponent(internalCombo, 0, 138, Short.MAX_VALUE)
                    .addComponent(nightRuleCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(dayRuleCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(18, 18, 18))
        );
        // Stacks four baseline-aligned rows in this order: extension, day rule, night rule and
        // internal.
        rulesPanelLayout.setVerticalGroup(rulesPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(rulesPanelLayout.createSequentialGroup()
                .addGap(16, 16, 16)
                .addGroup(rulesPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(extensionField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(extensionLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(rulesPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(dayRuleCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(dayRuleLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(rulesPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(nightRuleCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(nightRuleLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(rulesPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(internalCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(internalLabel))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        acceptButton.setText("Aceptar");
        acceptButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
            	// getSelectedItem cannot be null here, because every model from createComboModel
            	// contains "-" and a non-editable combo keeps a selection. The columns written, 2,
            	// 3 and 4, are the same ones the constructor read.
            	tableModel.setValueAt(dayRuleCombo.getSelectedItem().toString(), rowIndex, 2);
            	tableModel.setValueAt(nightRuleCombo.getSelectedItem().toString(), rowIndex, 3);
            	tableModel.setValueAt(internalCombo.getSelectedItem().toString(), rowIndex, 4);
                // Disposing after the three writes releases the constructor's blocked setVisible
                // call, and the changes are already in the shared model.
                dispose();
            }

        });

        cancelButton.setText("Cancelar");
        cancelButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Closes without writing, so the row keeps the values it had before the dialog
                // opened.
                dispose();
            }

        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The rules panel takes the full width, and the two buttons are aligned to its trailing
        // edge.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(rulesPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(acceptButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton)))
                .addGap(24, 24, 24))
        );
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(rulesPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(acceptButton)
                    .addComponent(cancelButton))
                .addContainerGap(21, Short.MAX_VALUE))
        );

        // Sizes the dialog to its preferred layout before the constructor centres it on the
        // parent.
        pack();
    }// </editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Creación Combos">
    private static DefaultComboBoxModel createComboModel(int maxC) {
        DefaultComboBoxModel newComboModel = new DefaultComboBoxModel<String>();
        // "-" is always the first entry, so a new combo starts on it and keeps it when no stored
        // value matches. With maxC 3 the list is "-", "1", "2", "3"; with maxC 0 or less it holds
        // only "-".
        newComboModel.addElement("-");
        for (int i = 1; i <= maxC; i++) {
            // The numbers are stored as plain decimal strings. A stored cell must have exactly the
            // same text to be preselected, so "03" would not match "3".
            newComboModel.addElement(i + "");
        }
        return newComboModel;
    }//</editor-fold>

    //variables declaration
    private JButton acceptButton;
    private JButton cancelButton;
    JComboBox dayRuleCombo;
    JComboBox internalCombo;
    JComboBox nightRuleCombo;
    private JLabel dayRuleLabel;
    private JLabel extensionLabel;
    private JLabel internalLabel;
    private JLabel nightRuleLabel;
    private JPanel rulesPanel;
    private JTextField extensionField;
}
