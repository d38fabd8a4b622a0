/*
 * Forwards focus-lost events to the static NetworkCardDialog.handleSecondFocusLost, supplying the
 * dialog instance stored at construction so the handler acts on it.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

final class NetworkCardSecondFocusLostForwarder extends FocusAdapter {
  private NetworkCardDialog dialog;

  NetworkCardSecondFocusLostForwarder(NetworkCardDialog dialog) {
    this.dialog = dialog;
  }

  public final void focusLost(FocusEvent e) {
    NetworkCardDialog.handleSecondFocusLost(this.dialog, e);
  }
}
