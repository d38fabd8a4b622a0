/*
 * Forwards every action event to the static NetworkCardDialog.handleAction, passing the dialog
 * instance stored at construction along with the event.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NetworkCardActionForwarder implements ActionListener {
  private NetworkCardDialog dialog;

  NetworkCardActionForwarder(NetworkCardDialog dialog) {
    this.dialog = dialog;
  }

  public final void actionPerformed(ActionEvent e) {
    NetworkCardDialog.handleAction(this.dialog, e);
  }
}
