/*
 * Handles the Aceptar button of DuplicateAccountDialog. It checks the typed extension and name,
 * rejects an extension already in use, and otherwise appends a copy of the template row with the
 * new values and closes the dialog.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import com.lanletix.klunikcontrol.DeviceConnection;

final class AcceptActionListener implements ActionListener {
    private DuplicateAccountDialog dialog;

    AcceptActionListener(DuplicateAccountDialog dialog) {
        this.dialog = dialog;
    }



    @Override
    public final void actionPerformed(ActionEvent evt) {
        DuplicateAccountDialog parent = dialog;

        String extension = parent.extensionField.getText();
        String name = parent.nameField.getText();

        // The name must start with a letter, digit or underscore, and may then hold those plus
        // whitespace, dots and hyphens; "Turno noche_2" passes, while " Noche" and "" fail.
        if ( DeviceConnection.isNumeric(extension) && name.matches("^\\w[\\w\\s\\._-]*$")) {
            if (!parent.extensionExists(extension)) {
                // Se copia la fila seleccionada como base a las propiedades de la nueva cuenta.
                Object[] newRow = new Object[dialog.accountsModel.getColumnCount()];
                // Every column of the template row is copied, so the values other than extension
                // and name carry over; the array holds the same object references the model
                // returns.
                for (int column = 0; column < parent.accountsModel.getColumnCount(); column++) {
                    newRow[column] = parent.accountsModel.getValueAt(parent.rowIndex, column);
                }
                // Y posteriormente, se modifican los datos para ajustarlos a los especificados en el diálogo.
                newRow[0] = parent.extensionField.getText();
                newRow[1] = parent.nameField.getText();
                // addRow appends at the end of the model. The dialog closes only on success, so
                // after either warning the user can correct the fields and try again.
                parent.accountsModel.addRow(newRow);
                dialog.dispose();
            }
            else {
                JOptionPane.showMessageDialog(dialog, "El número de extensión que intentas duplicar ya existe.",
                        "Problema detectado", JOptionPane.WARNING_MESSAGE);
            }
        }
        else {
            JOptionPane.showMessageDialog(dialog, "Debes introducir una extensión y un nombre válidos.",
                    "Problema detectado", JOptionPane.WARNING_MESSAGE);
        }
    }
}
