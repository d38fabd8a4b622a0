/*
 * Forwards action events to the static AliasingIP.handleAction, passing the dialog instance stored
 * at construction along with the event.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AliasingIpActionForwarder implements ActionListener {
  private AliasingIP dialog;

  AliasingIpActionForwarder(AliasingIP dialog) {
    this.dialog = dialog;
  }

  public final void actionPerformed(ActionEvent e) {
    AliasingIP.handleAction(this.dialog, e);
  }
}
