/*
 * Validates the WhitelistRuleDialog form when Aceptar is pressed, collecting every failed check
 * into one message. If none fail, it writes an IP, name and active-flag row into the dialog's
 * table model and disposes the dialog. Otherwise the dialog stays open with the errors shown.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import com.lanletix.klunikcontrol.DeviceConnection;

final class WhitelistAcceptListener implements ActionListener {

    private WhitelistRuleDialog parent;

    WhitelistAcceptListener(WhitelistRuleDialog rrd) {
        parent = rrd;
    }

    @Override
    public final void actionPerformed(ActionEvent ae) {

        WhitelistRuleDialog instance = parent;

        String errorList = "";

        String smName = instance.nameField.getText();

        // Regex expressions and manual condition checking for data validation
        if (smName.length() <= 0) {
            errorList += "Debes introducir un nombre para la regla.\n";
        } else if (smName.length() > 50) {
            errorList += "El nombre de la regla es demasiado grande.\n";
        } else if (!smName.matches("^[\\w\\s,\\.-]+$")) {
            errorList += "El nombre contiene caracteres inv\u00e1lidos.\n";
        }

        // The raw field text goes to DeviceConnection.isValidIpv4Cidr and, if it passes, is stored
        // unchanged.
        if (!DeviceConnection.isValidIpv4Cidr(instance.ipField.getText())) {
            errorList += "La IP/subred de destino no es v\u00e1lida.\n";
        }

        if (errorList.equals("")) {
            try {
                // Rule proccessing
                Object[] tableRowData = new Object[]{
                    instance.ipField.getText(),
                    smName,
                    instance.yesButton.isSelected()};

                if (!instance.editing) {
                    instance.tableModel.addRow(tableRowData);
                } else {
                    // Removing and then inserting at the same index replaces the row in place; an
                    // out-of-range rowIndex throws into the catch and the dialog stays open.
                    instance.tableModel.removeRow(instance.rowIndex);
                    instance.tableModel.insertRow(instance.rowIndex, tableRowData);
                }

                // end of processing, close current dialog
                instance.dispose();
            } catch (Exception e) {
                JOptionPane.showMessageDialog(instance,
                        "Ha ocurrido un error. C\u00f3digo: 632AV",
                        "Mensaje", JOptionPane.ERROR_MESSAGE);
                return;
            }

        } else {
            JOptionPane.showMessageDialog(instance,
                    errorList,
                    "Mensaje", JOptionPane.ERROR_MESSAGE);
        }
    }
}
