/*
 * Forwards action events to the static NetworkCardDialog.handleFourthAction, supplying the dialog
 * instance stored at construction so the handler acts on that dialog.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NetworkCardFourthActionForwarder implements ActionListener {
  private NetworkCardDialog dialog;

  NetworkCardFourthActionForwarder(NetworkCardDialog dialog) {
    this.dialog = dialog;
  }

  public final void actionPerformed(ActionEvent e) {
    NetworkCardDialog.handleFourthAction(this.dialog, e);
  }
}
