/*
 * Forwards action events to the static NetworkCardDialog.handleSecondAction, supplying the dialog
 * instance stored at construction so the handler acts on that dialog.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NetworkCardSecondActionForwarder implements ActionListener {
  private NetworkCardDialog dialog;

  NetworkCardSecondActionForwarder(NetworkCardDialog dialog) {
    this.dialog = dialog;
  }

  public final void actionPerformed(ActionEvent e) {
    NetworkCardDialog.handleSecondAction(this.dialog, e);
  }
}
