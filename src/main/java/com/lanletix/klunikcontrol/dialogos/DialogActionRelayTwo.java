/*
 * Passes every action event straight to the RouteDialog's actionRelayTwo method, unchanged.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DialogActionRelayTwo implements ActionListener {
  DialogActionRelayTwo(RouteDialog relay) {
    this.relay = relay;
  }

  /**
   * Assigned only in the constructor, so all events go to one dialog.
   */
  private RouteDialog relay;

  @Override
  public final void actionPerformed(ActionEvent evt) {
    RouteDialog.addButtonPressed(relay, evt);
  }
}
