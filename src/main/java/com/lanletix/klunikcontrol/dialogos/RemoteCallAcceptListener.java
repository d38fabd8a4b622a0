/*
 * Validates the remote call form when Aceptar is pressed and, if every check passes, writes the
 * row to the dialog's table model and closes the dialog. All failed checks are gathered into one
 * newline-separated message, so the user sees every problem at once, and the dialog stays open.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import com.lanletix.klunikcontrol.DeviceConnection;

final class RemoteCallAcceptListener implements ActionListener {

    private RemoteCallDialog dialogoc;

    RemoteCallAcceptListener(RemoteCallDialog dialogoc) {
        this.dialogoc = dialogoc;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {

        String errors = "";
        if (dialogoc.idField.getText().equals("")) {
            errors += "Ha ocurrido un error. Code: 2348Q" + "\n";
        }
        if (dialogoc.nameField.getText().equals("")) {
            errors += "Debes introducir un nombre para la marcación." + "\n";
        } else {
            String name = dialogoc.nameField.getText();
            // The name must begin with a letter, digit or underscore, and may then use those plus
            // whitespace, dot or hyphen. "Sala 2-b" passes; " Sala" and "Sala!" fail.
            if (!name.matches("^\\w[\\w\\s\\._-]*$")) {
                errors += "El nombre introducido no es válido." + "\n";
            }
        }
        // An empty password is accepted; only a non-empty one goes through
        // DeviceConnection.isNumeric.
        if (!dialogoc.passwordField.getText().equals("")) {
            if (!DeviceConnection.isNumeric(dialogoc.passwordField.getText())) {
                errors += "La clave de acceso solo puede contener números." + "\n";
            }
        }
        if (dialogoc.scopeCombo.getSelectedIndex() == 0) {
            errors += "Debes seleccionar un ámbito para restringir las llamadas." + "\n";
        }
        if (!dialogoc.internalCheck.isSelected() && !dialogoc.externalCheck.isSelected()) {
            errors += "Debes seleccionar al menos un tipo de llamadas: internas o externas." + "\n";
        }

        if (errors.equals("")) {
            // Element order must match the columns the editing constructor reads back: id, name,
            // password, scope, internal, external.
            Object data[] = {dialogoc.callId, dialogoc.nameField.getText(),
                dialogoc.passwordField.getText(),
                dialogoc.scopeCombo.getSelectedItem(),
                dialogoc.internalCheck.isSelected(),
                dialogoc.externalCheck.isSelected()};
            if (!dialogoc.editing) {
                dialogoc.tableModel.addRow(data);
            } else {
                // Removing and then inserting at editRow replaces the row while keeping its
                // position.
                dialogoc.tableModel.removeRow(dialogoc.editRow);
                dialogoc.tableModel.insertRow(dialogoc.editRow, data);
            }
            dialogoc.dispose();
        } else {
            JOptionPane.showMessageDialog(dialogoc, errors, "Datos incorrectos", JOptionPane.ERROR_MESSAGE);
        }
    }
}
