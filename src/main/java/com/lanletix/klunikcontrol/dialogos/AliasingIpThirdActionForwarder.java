/*
 * Forwards action events to the static AliasingIP.handleThirdAction, passing the dialog instance
 * stored at construction along with the event.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AliasingIpThirdActionForwarder implements ActionListener {
  private AliasingIP dialog;

  AliasingIpThirdActionForwarder(AliasingIP dialog) {
    this.dialog = dialog;
  }

  public final void actionPerformed(ActionEvent e) {
    AliasingIP.handleThirdAction(this.dialog, e);
  }
}
