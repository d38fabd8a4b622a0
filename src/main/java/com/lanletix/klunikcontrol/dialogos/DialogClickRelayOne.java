/*
 * Hands each mouse click, unchanged, to the RouteDialog's clickRelayOne method.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class DialogClickRelayOne extends MouseAdapter {
  DialogClickRelayOne(RouteDialog relay) {
    this.relay = relay;
  }

  private RouteDialog relay;

  /**
   * Other mouse events keep MouseAdapter's empty defaults and are dropped.
   */
  @Override
  public final void mouseClicked(MouseEvent evt) {
    RouteDialog.enabledLinksClicked(relay, evt);
  }
}
