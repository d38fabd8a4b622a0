/*
 * Validates the RangeRedirectDialog form when Aceptar is pressed and, only if every check passes,
 * writes one row into the dialog's table model and disposes the dialog. The checks do not stop at
 * the first failure: each one appends a line to errorList. A non-empty list is shown as a single
 * message, and the dialog stays open for correction.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import com.lanletix.klunikcontrol.DeviceConnection;

final class RangeRedirectAcceptListener implements ActionListener {

    private RangeRedirectDialog parent;

    RangeRedirectAcceptListener(RangeRedirectDialog rrd) {
        parent = rrd;
    }

    @Override
    public final void actionPerformed(ActionEvent ae) {

        RangeRedirectDialog instance = parent;

        String errorList = "";

        String smName = instance.nameField.getText();

        // Regex expressions and manual condition checking for data validation
        if (smName.length() <= 0) {
            errorList += "Debes introducir un nombre para la regla.\n";
        } else if (smName.length() > 30) {
            errorList += "El nombre de la regla es demasiado grande.\n";
        } else if (!smName.matches("^[\\w-]+$")) {
            errorList += "El nombre contiene caracteres inv\u00e1lidos.\n";
        }

        // Compared with the text of the combo's first, placeholder entry.
        if (instance.protocolCombo.getSelectedItem().equals("Seleccionar...")) {
            errorList += "Debes seleccionar un protocolo para la regla.\n";
        }

        String smStartPort = instance.startPortField.getText();

        // Each port text goes to DeviceConnection.isPortAbove with 0, and when both are valid
        // the end port must not be lower than the start port.
        if (!DeviceConnection.isPortAbove(smStartPort, 0)) {
            errorList += "El puerto origen no es v\u00e1lido.\n";
        }

        String smEndPort = instance.endPortField.getText();

        if (!DeviceConnection.isPortAbove(smEndPort, 0)) {
            errorList += "El puerto destino no es v\u00e1lido.\n";
        } else if (DeviceConnection.isPortAbove(smStartPort, 0)
                && Integer.parseInt(smEndPort) < Integer.parseInt(smStartPort)) {
            errorList += "El puerto destino no puede ser menor que el puerto origen.\n";
        }

        if (!DeviceConnection.isValidIpv4(instance.destIpField.getText())) {
            errorList += "La IP destino no es v\u00e1lida.\n";
        }

        if (errorList.equals("")) {
            try {
                // Rule proccessing
                Object[] tableRowData = new Object[]{
                    smName,
                    instance.protocolCombo.getSelectedItem().toString().toLowerCase(),
                    new Integer(Integer.parseInt(instance.startPortField.getText())),
                    new Integer(Integer.parseInt(instance.endPortField.getText())),
                    instance.destIpField.getText(),
                    instance.yesButton.isSelected()};

                if (!instance.editing) {
                    instance.tableModel.addRow(tableRowData);
                } else {
                    // Removing and then inserting at the same index replaces the row without
                    // moving it; an out-of-range rowIndex throws into the catch.
                    instance.tableModel.removeRow(instance.rowIndex);
                    instance.tableModel.insertRow(instance.rowIndex, tableRowData);
                }

                // end of processing, close current dialog
                instance.dispose();
            } catch (Exception e) {
                JOptionPane.showMessageDialog(instance,
                        "Ha ocurrido un error. C\u00f3digo: 637AV",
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
