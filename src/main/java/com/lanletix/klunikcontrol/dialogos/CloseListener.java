/*
 * Disposes the dialog when Cerrar is pressed on the list or details step. The button is disabled
 * on the result step.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseListener
  implements ActionListener
{
  private RestorePointDialog dialog;

  CloseListener(RestorePointDialog dialog)
  {
    this.dialog = dialog;
  }

  public final void actionPerformed(ActionEvent event)
  {
    this.dialog.dispose();
  }
}
