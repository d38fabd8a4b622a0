/*
 * Forwards each action event, unchanged, to the RouteDialog's actionRelayFour method.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DialogActionRelayFour implements ActionListener {
  DialogActionRelayFour(RouteDialog relay) {
    this.relay = relay;
  }

  /**
   * Set once by the constructor; every event is delivered to this dialog.
   */
  private RouteDialog relay;

  @Override
  public final void actionPerformed(ActionEvent evt) {
    RouteDialog.acceptButtonPressed(relay, evt);
  }
}
