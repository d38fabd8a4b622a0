/*
 * Enables the dialog's removeIpButton on any list selection change; this listener only ever turns
 * the button on, so once enabled it stays enabled as far as this code goes.
 */
package com.lanletix.klunikcontrol.dialogos;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class EnableOnSelectionListener implements ListSelectionListener {
  private NetworkCardDialog dialog;

  EnableOnSelectionListener(NetworkCardDialog dialog) {
    this.dialog = dialog;
  }

  public final void valueChanged(ListSelectionEvent e) {
    if (!this.dialog.removeIpButton.isEnabled())
      this.dialog.removeIpButton.setEnabled(true);
  }
}
