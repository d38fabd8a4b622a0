/*
 * Holds the PortTriggeringPanel given at construction and passes each action event, unchanged,
 * with that panel to the static PortTriggeringPanel.access$400.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Forwards action events to PortTriggeringPanel.
final class WhitelistViewRelay implements ActionListener {
   private PortTriggeringPanel view;

   WhitelistViewRelay(PortTriggeringPanel view) {
      this.view = view;
   }

   @Override
   public final void actionPerformed(ActionEvent event) {
      PortTriggeringPanel.access$400(this.view, event);
   }
}
