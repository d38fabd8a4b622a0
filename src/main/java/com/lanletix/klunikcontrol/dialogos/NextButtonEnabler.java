/*
 * Enables Next as soon as any action radio is chosen on the details step, where NextListener had
 * disabled it.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NextButtonEnabler
  implements ActionListener
{
  private RestorePointDialog dialog;

  NextButtonEnabler(RestorePointDialog dialog)
  {
    this.dialog = dialog;
  }

  public final void actionPerformed(ActionEvent event)
  {
    if (!this.dialog.nextButton.isEnabled()) {
      this.dialog.nextButton.setEnabled(true);
    }
  }
}
