/*
 * Forwards action events to the static AliasingIP.handleSecondAction, passing the dialog instance
 * stored at construction along with the event.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AliasingIpSecondActionForwarder implements ActionListener {
  private AliasingIP dialog;

  AliasingIpSecondActionForwarder(AliasingIP dialog) {
    this.dialog = dialog;
  }

  public final void actionPerformed(ActionEvent e) {
    AliasingIP.handleSecondAction(this.dialog, e);
  }
}
