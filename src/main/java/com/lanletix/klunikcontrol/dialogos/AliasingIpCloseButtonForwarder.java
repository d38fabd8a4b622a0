/*
 * Forwards action events to AliasingIP.closeButtonActionPerformed of the dialog instance
 * stored at construction.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AliasingIpCloseButtonForwarder implements ActionListener {
  private AliasingIP dialog;

  AliasingIpCloseButtonForwarder(AliasingIP dialog) {
    this.dialog = dialog;
  }

  public final void actionPerformed(ActionEvent e) {
    this.dialog.closeButtonActionPerformed(e);
  }
}
