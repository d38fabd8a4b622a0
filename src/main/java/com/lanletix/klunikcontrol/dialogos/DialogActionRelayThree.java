/*
 * Relays each action event, as received, to the RouteDialog's actionRelayThree method.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DialogActionRelayThree implements ActionListener {
  DialogActionRelayThree(RouteDialog relay) {
    this.relay = relay;
  }

  /**
   * Fixed at construction; every actionPerformed call forwards to this dialog.
   */
  private RouteDialog relay;

  @Override
  public final void actionPerformed(ActionEvent evt) {
    RouteDialog.removeButtonPressed(relay, evt);
  }
}
