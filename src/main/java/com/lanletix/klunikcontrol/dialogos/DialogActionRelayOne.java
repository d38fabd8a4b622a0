/*
 * Forwards each action event, unchanged, to the RouteDialog's actionRelayOne method.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DialogActionRelayOne implements ActionListener {
  DialogActionRelayOne(RouteDialog relay) {
    this.relay = relay;
  }

  /**
   * Set once by the constructor; this dialog receives every event.
   */
  private RouteDialog relay;

  @Override
  public final void actionPerformed(ActionEvent evt) {
    RouteDialog.moveLinkUp(relay, evt);
  }
}
