/*
 * Sends each mouse click, as received, to the RouteDialog's clickRelayTwo method.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class DialogClickRelayTwo extends MouseAdapter {
  DialogClickRelayTwo(RouteDialog relay) {
    this.relay = relay;
  }

  private RouteDialog relay;

  /**
   * Only clicks are relayed; presses, releases and moves do nothing here.
   */
  @Override
  public final void mouseClicked(MouseEvent evt) {
    RouteDialog.availableLinksClicked(relay, evt);
  }
}
