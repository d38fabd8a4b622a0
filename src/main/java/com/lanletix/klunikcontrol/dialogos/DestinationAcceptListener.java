/*
 * Validates the external destination form when Aceptar is pressed and, only if every check passes,
 * writes the row into the dialog's table model and closes the dialog. Each failed check appends
 * one line to a single message, so the user sees all problems at once and the dialog stays open
 * for correction.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import com.lanletix.klunikcontrol.ConfigManager;
import com.lanletix.klunikcontrol.DeviceConnection;

/**
 * Clase que implementa la interface ActionListener para
 * manejar el evento generado por ExternalDestinationDialog.
 * @see com.lanletix.klunikcontrol.dialogos.ExternalDestinationDialog
 */
final class DestinationAcceptListener implements ActionListener {
  private ExternalDestinationDialog dialog;


  /**
   * Asigna el cuadro de dialogo que tiene el atributo dialog
   * con el objeto ExternalDestinationDialog.
   * @param dialog el cuadro de dialogo
   */
  DestinationAcceptListener(ExternalDestinationDialog dialog) {
    this.dialog = dialog;
  }


  /**
   * Metodo de implementación de ActionListener.
   * Valida los datos del formulario y añade o sustituye
   * el destino externo en el modelo de tabla.
   * @param evt evento generado
   */
  @Override
  public final void actionPerformed(ActionEvent evt) {
    String error = "";
    
    //Validar nombre
    if (dialog.nameField.getText().length() > 0) {
      String name = dialog.nameField.getText();
      
      // The first character must be a word character, and the rest may be word characters,
      // whitespace, dots, underscores or hyphens. For example "Sala 2" passes, while " Sala" and
      // "Sala/2" fail.
      if (!name.matches("^\\w[\\w\\s\\._-]*$")) {
        error = error + "El nombre introducido no es válido.\n";
      }
    } else {
      error = error + "Debes introducir un nombre para el destino externo." + '\n';
    }

    //Validar número interno
    if (dialog.internalNumberField.getText().length() > 0) {
      if (!DeviceConnection.isNumeric(dialog.internalNumberField.getText())) {
        error = error + "El número interno introducido no es válido." + '\n';
      } else {
        //Comprobar si ya ha sido usado en el modelo de tabla
        if (!dialog.isInternalNumberFree(dialog.internalNumberField.getText())) {
          error = error + "El número interno ya está en uso por otro destino externo.\n";
        } else {
          //Comprobar si la extensión ya está definida en otra sección
          String using;
          
          // Called with "destinosExternos"; any non-empty result is taken as the name of another
          // section already using this extension and is quoted in the message.
          if (!(using = ConfigManager.findUsage(dialog.internalNumberField.getText(), 
                "destinosExternos")).equals("")) {
            error = error + "La extensión " + dialog.internalNumberField.getText() + 
                " ya está definida en la sección: " + using + '\n';
          }
        }
      }
    } else {
      error = error + "Debes introducir un número de llamada interno." + '\n';
    }
    
    //Validar número externo
    if (dialog.externalNumberField.getText().length() > 0) {
      if (!DeviceConnection.isNumeric(dialog.externalNumberField.getText())) {
        error = error + "El número externo introducido no es válido." + '\n';
      }
    } else {
      error = error + "Debes introducir un número de llamada externo." + '\n';
    }

    //Comprobar si se ha seleccionado una ruta
    if (dialog.routeCombo.getSelectedIndex() == 0) {
      error = error + "Debes seleccionar una ruta para realizar la llamada." + '\n';
    }

    if (error.equals("")) {
      try {
        // The element order must match the table columns: internal number, external number, name,
        // route.
        Object[] array = new Object[4];
        array[0] = dialog.internalNumberField.getText();
        array[1] = dialog.externalNumberField.getText();
        array[2] = dialog.nameField.getText();
        array[3] = dialog.routeCombo.getSelectedItem().toString();
        if (!dialog.editing) {
          dialog.destinationsModel.addRow(array);
        } else {
          // Removing and then inserting at the same index keeps the edited row in its position
          // rather than moving it to the end.
          dialog.destinationsModel.removeRow(dialog.editRow);
          dialog.destinationsModel.insertRow(dialog.editRow, array);
        }
        // Disposed only after a successful write; if the write throws, the dialog stays open and
        // shows an error instead.
        dialog.dispose();
      } catch (Exception e) {
        JOptionPane.showMessageDialog(dialog, 
          "Ha ocurrido un error. Código: 8991I", "Mensaje", JOptionPane.ERROR_MESSAGE);
      }
    } else {
      JOptionPane.showMessageDialog(dialog,error, "Datos incorrectos", JOptionPane.ERROR_MESSAGE);
    }
  }
}
