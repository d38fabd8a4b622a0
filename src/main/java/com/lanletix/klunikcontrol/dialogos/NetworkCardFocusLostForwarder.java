/*
 * Forwards focus-lost events to the static NetworkCardDialog.handleFocusLost together with the
 * dialog instance stored at construction; other focus events are ignored.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

final class NetworkCardFocusLostForwarder extends FocusAdapter {
  private NetworkCardDialog dialog;

  NetworkCardFocusLostForwarder(NetworkCardDialog dialog) {
    this.dialog = dialog;
  }

  public final void focusLost(FocusEvent e) {
    NetworkCardDialog.handleFocusLost(this.dialog, e);
  }
}
