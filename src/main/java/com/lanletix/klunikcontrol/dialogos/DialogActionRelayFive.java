/*
 * Passes each action event, as received, to the RouteDialog's actionRelayFive method.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DialogActionRelayFive implements ActionListener {
  DialogActionRelayFive(RouteDialog relay) {
    this.relay = relay;
  }

  /**
   * Assigned only in the constructor, so one dialog handles all events.
   */
  private RouteDialog relay;

  @Override
  public final void actionPerformed(ActionEvent evt) {
    RouteDialog.cancelButtonPressed(relay, evt);
  }
}
