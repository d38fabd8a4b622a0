/*
 * Forwards focus-lost events to AliasingIP.ipFieldFocusLost of the dialog instance
 * stored at construction.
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
    this.dialog.ipFieldFocusLost(e);
  }
}
