/*
 * Validates the port-redirect form when Accept is pressed. If every check passes, it writes the
 * rule into the dialog's table model and closes the dialog. All problems found are gathered into
 * one message so the user sees them together, and any error keeps the dialog open for correction.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import com.lanletix.klunikcontrol.DeviceConnection;

final class PortRedirectAcceptListener implements ActionListener
{
    private PortRedirectDialog dialog;

    PortRedirectAcceptListener(PortRedirectDialog dialog)
    {

        this.dialog = dialog;
    }

    public final void actionPerformed(ActionEvent event)
    {
        // Stays empty unless a check fails; each failing check appends one line, and the name
        // checks stop at the first that fails. An empty name plus the placeholder protocol yields
        // two lines.
        String error = "";
        String nameFieldText, portFieldText, destPortFieldText;
        // Six cells in table column order: name, lower-case protocol, source port, destination IP,
        // destination port, active flag.
        Object rowData[] =
            {
                null, null, null, null, null, null
            };

        // Comprobar la validez de los parametros de redireccion introducidos
        // comprobar el nombre
        if ((nameFieldText=this.dialog.nameField.getText()).length() <= 0)
            error += "Debes introducir un nombre para la regla.\n";
        else if (nameFieldText.length() > 30)
            error += "El nombre de la regla es demasiado grande.\n";
        else if (!nameFieldText.matches("^[\\w-]+$"))
            error += "El nombre contiene caracteres inv\u00e1lidos.\n";

        // comprobar el protocolo
        if (this.dialog.protocolCombo.getSelectedItem().equals("Seleccionar..."))
            error += "Debes seleccionar un protocolo para la regla.\n";

        // comprobar puertos y las ips
        if (!DeviceConnection.isPortAbove(portFieldText = this.dialog.portField.getText(), 0))
            error += "El puerto origen no es v\u00e1lido.\n";
        if (!DeviceConnection.isValidIpv4(this.dialog.destIpField.getText()))
            error += "La IP destino no es v\u00e1lida.\n";
        if (!DeviceConnection.isPortAbove(destPortFieldText = this.dialog.destPortField.getText(), 0))
            error += "El puerto destino no es v\u00e1lido.\n";

        if (error.equals(""))
        {
            // Any exception while building or storing the row lands in the catch below, and the
            // dialog is not disposed.
            try
            {
                // rellenar los datos de la tabla y volcarlos a la misma
                rowData[0] = nameFieldText;
                // Protocol is stored lower case, e.g. TCP/UDP becomes tcp/udp; the edit
                // constructor upper-cases it back.
                rowData[1] = this.dialog.protocolCombo.getSelectedItem().toString().toLowerCase();
                rowData[2] = new Integer(Integer.parseInt(this.dialog.portField.getText()));
                rowData[3] = this.dialog.destIpField.getText();
                rowData[4] = new Integer(Integer.parseInt(this.dialog.destPortField.getText()));
                rowData[5] = this.dialog.siButton.isSelected();
                // Editing replaces the row by removing then inserting at rowIndex, so it keeps its
                // position among the other rules.
                if (!this.dialog.editing)
                    this.dialog.tableModel.addRow(rowData);
                else
                {
                    this.dialog.tableModel.removeRow(this.dialog.rowIndex);
                    this.dialog.tableModel.insertRow(this.dialog.rowIndex, rowData);
                }
                this.dialog.dispose();
            }
            catch (Exception e)
            {
                JOptionPane.showMessageDialog(this.dialog, "Ha ocurrido un error. C\u00f3digo: 6374V", "Mensaje",
                                              JOptionPane.ERROR_MESSAGE);
            }
        }
        // si hay errores informar de ellos
        else
            JOptionPane.showMessageDialog(this.dialog, error, "Mensaje", JOptionPane.ERROR_MESSAGE);
    }
}
