/*
 * Forwards action events to AliasingIP.removeButtonActionPerformed of the dialog instance
 * stored at construction.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AliasingIpRemoveForwarder implements ActionListener {
  private AliasingIP dialog;

  AliasingIpRemoveForwarder(AliasingIP dialog) {
    this.dialog = dialog;
  }

  public final void actionPerformed(ActionEvent e) {
    this.dialog.removeButtonActionPerformed(e);
  }
}
