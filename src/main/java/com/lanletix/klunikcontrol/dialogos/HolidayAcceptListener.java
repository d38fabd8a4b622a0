/*
 * Validates the day chosen in the holiday dialog and, if it clashes with no other row, either adds
 * it to the table model or replaces the edited row, then closes the dialog. A missing selection,
 * an exact duplicate date, or a day and month already covered by a row marked to repeat yearly
 * each stops the save with a message, and the dialog stays open.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JOptionPane;

import com.lanletix.klunikcontrol.DeviceConnection;

final class HolidayAcceptListener implements ActionListener {
    
    private HolidayDateDialog dialog;
    
    /**
     * 
     * @param dialog referencia del cuadro principal
     */
    HolidayAcceptListener(HolidayDateDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Valida el dia seleccionado y lo añade o sustituye en el modelo de tabla.
     * @param evt evento generado
     */
    @Override
    public void actionPerformed(ActionEvent evt) {
        String error = "";
        
        //Comprobar fecha seleccionada
        if (!dialog.monthView.isSelectionEmpty()) {
            //Obtener fecha seleccionada en formato dd/mm/yyyy
            SimpleDateFormat format = new SimpleDateFormat ("dd/MM/yyyy");
            // Two-digit day and month with a four-digit year, so the text compares equal to the
            // stored column-0 values.
            String newHoliday = format.format(dialog.monthView.getSelectionDate());
            // The first five characters are the dd/MM part, anchored at the start, so the pattern
            // matches that day and month in any year; the slash has no special meaning in a regex.
            Pattern pattern = Pattern.compile("^" + newHoliday.substring(0, 5));
            Matcher matcher;
                    
            //Validar festivo no existe en la tabla
            for (int i = 0; i < dialog.holidaysModel.getRowCount(); i++) {
                //Si es un registro diferente o no se esta editando
                if (!dialog.editing || i != dialog.editRow) {
                    String holiday = dialog.holidaysModel.getValueAt(i, 0).toString();
                    if (holiday.equals(newHoliday)) {
                        error += "El día seleccionado ya ha sido asignado anteriormente.\n";
                        error +="Si quieres hacer cambios debes editarlo.\n";
                        break;
                    }

                    //Comprobar si el dia esta en otro ya repetible

                    matcher = pattern.matcher(holiday);
                    // A row with the same day and month blocks the save only when its column-2
                    // flag converts to true; a non-repeating row with the same dd/MM in another
                    // year does not.
                    if (matcher.find() 
                        && DeviceConnection.toBoolean(dialog.holidaysModel.getValueAt(i, 2))) {

                       error += "El día seleccionado se está repitiendo todos los años.\n";
                       error += "Si quieres hacer cambios debes editar el día original.\n";
                       break;
                    }
                }
            }
            //Si cumple las validaciones
            if (error.length() == 0) { 
                try {
                    Object[] array = new Object[3];
                    array[0] = newHoliday;
                    array[1] = dialog.typeCombo.getSelectedItem().toString();
                    // Stored as a Boolean, which the editing constructor reads back through
                    // DeviceConnection.toBoolean.
                    array[2] = dialog.repeatCheckBox.isSelected();
                    if (!dialog.editing) {
                        //Anyadir al modelo de tabla
                        dialog.holidaysModel.addRow(array);
                    } else {
                        // Replacing at the same index keeps the row in its position.
                        dialog.holidaysModel.removeRow(dialog.editRow);
                        dialog.holidaysModel.insertRow(dialog.editRow, array);
                    }

                    dialog.dispose();
                } catch (Exception e) {
                    JOptionPane.showMessageDialog(dialog, 
                        "Ha ocurrido un error. Código: 71E3A", "Mensaje", JOptionPane.ERROR_MESSAGE);
                }
            } else {
                JOptionPane.showMessageDialog(dialog, error, "Aviso", JOptionPane.INFORMATION_MESSAGE);
            }
        } else {
            JOptionPane.showMessageDialog(dialog, "Debes seleccionar una fecha en el calendario.");
        }
    }
}
