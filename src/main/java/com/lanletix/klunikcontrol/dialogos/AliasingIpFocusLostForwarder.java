/*
 * Forwards focus-lost events to the static AliasingIP.handleFocusLost, passing the dialog instance
 * stored at construction along with the event.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

final class AliasingIpFocusLostForwarder extends FocusAdapter {
  private AliasingIP dialog;

  AliasingIpFocusLostForwarder(AliasingIP dialog) {
    this.dialog = dialog;
  }

  public final void focusLost(FocusEvent e) {
    AliasingIP.handleFocusLost(this.dialog, e);
  }
}
