/*
 * Modal dialog that adds a line group (no row) or
 * edits number, name, type and jump time of the group at the given row. The group number is kept
 * in step in the relations model, as ExtensionAccountDialog does for accounts. The type list is
 * the types already used by the groups; another one can be typed.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import com.lanletix.klunikcontrol.ConfigManager;
import com.lanletix.klunikcontrol.DeviceConnection;
import com.lanletix.klunikcontrol.auxiliar.EscapeClosingRootPane;

/**
 * One class serves adding and editing: editRow -1 selects add mode, and the constructor fills the
 * fields from the edited row only after initComponents has built them. acceptButtonActionPerformed
 * validates all four fields, gathers every message into one warning, and writes to groupsModel and
 * relationsModel only when none failed, then disposes. Cancel disposes without touching either
 * model.
 */
public final class GroupEditDialog extends JDialog {

    private final DefaultTableModel groupsModel;
    private final DefaultTableModel relationsModel;
    /**
     * -1 while adding; otherwise the edited row, read again on accept for its old number.
     */
    private final int editRow;
    private final JTextField numberField = new JTextField();
    private final JTextField nameField = new JTextField();
    private final DefaultComboBoxModel typeModel = new DefaultComboBoxModel();
    private final JComboBox typeCombo = new JComboBox(typeModel);
    private final JTextField jumpTimeField = new JTextField();

    public GroupEditDialog(Frame parent, boolean modal, ConfigManager config, DefaultTableModel groupsModel,
            DefaultTableModel relationsModel) {
        this(parent, modal, config, groupsModel, relationsModel, -1);
    }

    public GroupEditDialog(Frame parent, boolean modal, ConfigManager config, DefaultTableModel groupsModel,
            DefaultTableModel relationsModel, int row) {
        super(parent, modal);
        this.groupsModel = groupsModel;
        this.relationsModel = relationsModel;
        // Set before initComponents, which chooses the title from it.
        this.editRow = row;
        initComponents();
        if (row != -1) {
            numberField.setText(groupsModel.getValueAt(row, 0).toString());
            nameField.setText(groupsModel.getValueAt(row, 1).toString());
            // Because the combo is editable, setSelectedItem shows the stored type even when it is
            // not in the list.
            typeCombo.setSelectedItem(groupsModel.getValueAt(row, 2).toString());
            jumpTimeField.setText(groupsModel.getValueAt(row, 3).toString());
        }
        setLocationRelativeTo(parent);
        setVisible(true);
    }

    @Override
    protected final JRootPane createRootPane() {
        return new EscapeClosingRootPane(this);
    }

    private void initComponents() {
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle(editRow == -1 ? "Añadir grupo" : "Editar grupo");

        typeCombo.setEditable(true);
        // The list is built from column 2 of each group, skipping null and empty values;
        // getIndexOf keeps each type once, in first-seen order.
        for (int i = 0; i < groupsModel.getRowCount(); i++) {
            Object type = groupsModel.getValueAt(i, 2);
            if (type != null && !type.toString().equals("")
                    && typeModel.getIndexOf(type.toString()) == -1) {
                typeModel.addElement(type.toString());
            }
        }

        JPanel formPanel = new JPanel(new GridLayout(4, 2, 10, 10));
        formPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        formPanel.add(new JLabel("Número:"));
        formPanel.add(numberField);
        formPanel.add(new JLabel("Nombre:"));
        formPanel.add(nameField);
        formPanel.add(new JLabel("Tipo:"));
        formPanel.add(typeCombo);
        formPanel.add(new JLabel("Tiempo de salto:"));
        formPanel.add(jumpTimeField);
        getContentPane().add(formPanel, BorderLayout.CENTER);

        JButton acceptButton = new JButton("Aceptar");
        acceptButton.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent evt) {
                acceptButtonActionPerformed();
            }
        });
        JButton cancelButton = new JButton("Cancelar");
        cancelButton.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent evt) {
                dispose();
            }
        });
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttonPanel.add(acceptButton);
        buttonPanel.add(cancelButton);
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);

        // pack sizes the dialog to the 4x2 grid and the buttons rather than to a fixed size.
        pack();
    }

    private void acceptButtonActionPerformed() {
        String number = numberField.getText();
        String name = nameField.getText();
        Object selectedType = typeCombo.getSelectedItem();
        // Only the type is trimmed, so a type of only spaces counts as missing.
        String type = selectedType == null ? "" : selectedType.toString().trim();
        // On edit the current number is handed to both uniqueness checks and to updateRow; on add
        // it is null.
        String oldNumber = editRow == -1 ? null : groupsModel.getValueAt(editRow, 0).toString();
        String errors = "";
        // The three number checks are chained, so only the first that fails is reported: numeric,
        // then unique in both relations and groups, then no findUsage result for section grupos.
        if (!DeviceConnection.isNumeric(number)) {
            errors += "El n\u00famero del grupo no es v\u00e1lido.\n";
        } else if (!DeviceConnection.isUniqueKey(relationsModel, number, oldNumber)
                || !DeviceConnection.isUniqueKey(groupsModel, number, oldNumber)) {
            errors += "Ese n\u00famero ya est\u00e1 asignado.\n";
        } else if (!ConfigManager.findUsage(number, "grupos").equals("")) {
            // findUsage is called again to name the section in the message.
            errors += "El n\u00famero " + number + " ya est\u00e1 definido en la secci\u00f3n: "
                    + ConfigManager.findUsage(number, "grupos") + "\n";
        }
        // Same name rule as the duplication wizard: a word character first, then word characters,
        // spaces, dots, underscores or hyphens.
        if (!name.matches("^\\w[\\w\\s\\._-]*$")) {
            errors += "El nombre introducido no es v\u00e1lido.\n";
        }
        if (type.equals("")) {
            errors += "Debes indicar el tipo del grupo.\n";
        }
        if (!DeviceConnection.isNumeric(jumpTimeField.getText())) {
            errors += "El tiempo de salto no es v\u00e1lido.\n";
        }
        if (!errors.equals("")) {
            JOptionPane.showMessageDialog(this, errors, "Problema detectado", JOptionPane.WARNING_MESSAGE);
            return;
        }
        if (editRow == -1) {
            // A new group gets two more columns, an empty string and 0, beyond the four edited
            // here, plus a relation row labelled Grupo.
            groupsModel.addRow(new Object[]{number, name, type, jumpTimeField.getText(), "", 0});
            DeviceConnection.addRowWithDefaults(relationsModel, number, name, "Grupo");
        } else {
            // Only columns 0 to 3 are replaced, leaving any further columns of the row as they
            // were.
            groupsModel.setValueAt(number, editRow, 0);
            groupsModel.setValueAt(name, editRow, 1);
            groupsModel.setValueAt(type, editRow, 2);
            groupsModel.setValueAt(jumpTimeField.getText(), editRow, 3);
            // The relation row is kept in step through updateRow, which receives the name, then
            // the new number, then the old one.
            DeviceConnection.updateRow(relationsModel, name, number, oldNumber);
        }
        dispose();
    }
}
