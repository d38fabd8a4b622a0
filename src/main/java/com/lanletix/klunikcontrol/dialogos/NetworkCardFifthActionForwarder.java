/*
 * Forwards action events to the static NetworkCardDialog.handleFifthAction, supplying the dialog
 * instance stored at construction so the handler acts on that dialog.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NetworkCardFifthActionForwarder implements ActionListener {
  private NetworkCardDialog dialog;

  NetworkCardFifthActionForwarder(NetworkCardDialog dialog) {
    this.dialog = dialog;
  }

  public final void actionPerformed(ActionEvent e) {
    NetworkCardDialog.handleFifthAction(this.dialog, e);
  }
}
