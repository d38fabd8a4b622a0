/*
 * Closes the external destination dialog without touching its table model, so whatever was typed
 * is discarded.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Clase que implementa la interfaz ActionListener para
 * manejar el evento generado por ExternalDestinationDialog.
 * @see com.lanletix.klunikcontrol.dialogos.ExternalDestinationDialog
 */
final class DestinationCancelListener implements ActionListener {

  private ExternalDestinationDialog dialog;


  /**
   * Recibe como atributo una referencia del mismo objeto ExternalDestinationDialog.
   * @param dialog una referencia del cuadro de dialogo
   */
  DestinationCancelListener(ExternalDestinationDialog dialog) {
    this.dialog = dialog;
  }

  /**
   * Metodo de implementación de ActionListener.
   * Cierra el cuadro de dialogo.
   * @param evt evento generado
   */
  @Override
  public final void actionPerformed(ActionEvent evt) {
    // Disposing also ends the modal wait in the dialog constructor that opened it.
    this.dialog.dispose();
  }
}
