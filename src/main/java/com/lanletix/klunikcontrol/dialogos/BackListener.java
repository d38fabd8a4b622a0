/*
 * Returns from the details step to the list. It clears the chosen action, shows listPanel, enables
 * Next again because the row stays selected, and decrements step.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BackListener
  implements ActionListener
{
  private RestorePointDialog dialog;

  BackListener(RestorePointDialog dialog)
  {
    this.dialog = dialog;
  }

  public final void actionPerformed(ActionEvent event)
  {
    this.dialog.actionGroup.clearSelection();
    this.dialog.showPanel(this.dialog.listPanel);
    this.dialog.nextButton.setEnabled(true);
    this.dialog.step -= 1;
  }
}
