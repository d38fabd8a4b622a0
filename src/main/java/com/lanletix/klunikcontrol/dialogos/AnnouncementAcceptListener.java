/*
 * Validates an announcement form and, if every check passes, writes its four values into the table
 * model and closes the dialog. Problems are collected into one text and shown together, and the
 * dialog stays open for correction.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import com.lanletix.klunikcontrol.ConfigManager;

final class AnnouncementAcceptListener implements ActionListener {
    private AnnouncementDialog dialog;

    AnnouncementAcceptListener(AnnouncementDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        String warnings = "";

        // Extensión
        String extension;
        if ((extension = this.dialog.extensionField.getText()).equals("")) {
            warnings += "Debes introducir un número de extensión para el anuncio.\n";
        } else {
            // Busca si la extensión ya se usa en otra sección
            String nameWithUse = ConfigManager.findUsage(extension, "anuncios");

            // findUsage checks the other configuration sections first; a non-empty result is the
            // name of a section that already uses this extension.
            if (!nameWithUse.equals("")) {
                warnings += "La extensión " + extension + " ya está definida en la sección: "
                    + nameWithUse + "\n";
            } else {
                // Column 0 values are compared with equals, an exact text match, and the first hit
                // stops the scan.
                for (int i = 0; i < dialog.tableModel.getRowCount(); i++) {
                    // En modo edición se salta la fila editada
                    if (!(!dialog.editing || dialog.rowIndex != i)) {
                        // Reached only when editing and i equals rowIndex: editing row 2 skips i =
                        // 2, so a row may keep its own extension.
                        continue;
                    }

                    // Comprueba una a una las extensiones existentes.
                    if (dialog.tableModel.getValueAt(i, 0).equals(extension)) {
                        warnings += "El número de extensión ya ha sido asignado a otro anuncio.\n";
                        break;
                    }
                }
            }
        }

        // Nombre
        if (this.dialog.nameField.getText().equals("")) {
            warnings += "Debes introducir un nombre para el anuncio.\n";
        } else {
            // Comprueba que el nombre tenga caracteres válidos
            String name;
            // The same name rule as ScopeDialog: a word character first, then only word
            // characters, whitespace, dots, underscores or hyphens.
            if (!(name = this.dialog.nameField.getText()).matches("^\\w[\\w\\s\\._-]*$")) {
                warnings += "El nombre introducido no es correcto.\n";
            }
        }

        // Mensaje
        if (this.dialog.messageCombo.getSelectedIndex() == 0) {
            // Index 0 of the sounds model counts as no message chosen.
            warnings += "Debes seleccionar un mensaje para el anuncio.\n";
        }

        // Destino
        if (this.dialog.actionRadio.isSelected()) {
            // Debe introducirse un destino
            if (this.dialog.destinationField.getText().length() == 0) {
                warnings += "Debes seleccionar un destino para el anuncio.\n";
            }
        } else { // Se ha seleccionado "hangup", por tanto no hay acción
             // Clearing the destination stores an empty column 3, which the editing constructor
             // reads back as hangup; this happens even when other checks fail.
             this.dialog.destinationField.setText("");
        }

        // Comprueba que no haya avisos antes de guardar
        if (warnings.equals("")) {
            // Define un array con los resultados
            Object[] fields = new Object[4];
            // The order matches the table columns that the editing constructor reads: extension,
            // name, message, destination.
            fields[0] = extension; // Extensión
            fields[1] = this.dialog.nameField.getText(); // Nombre
            fields[2] = this.dialog.messageCombo.getSelectedItem().toString(); // Mensaje
            fields[3] = this.dialog.destinationField.getText(); // Destino

            // Añade los datos a la tabla
            if (!this.dialog.editing) {
                this.dialog.tableModel.addRow(fields);
            } else { // Si está en modo edición, lo borra primero
                // Removing and then inserting at the same index replaces the row without moving
                // it.
                this.dialog.tableModel.removeRow(this.dialog.rowIndex);
                this.dialog.tableModel.insertRow(this.dialog.rowIndex, fields);
            }

            // Cierra la ventana
            this.dialog.dispose();
        } else {
            JOptionPane.showMessageDialog(this.dialog, warnings, "Datos incorrectos",
                JOptionPane.ERROR_MESSAGE);
        }
    }

}
