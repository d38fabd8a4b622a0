/*
 * Holds the MainFrame from its constructor; each action event is handed unchanged, with that
 * frame, to the static MainFrame.access$1900.
 */
package com.lanletix.klunikcontrol;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Forwards action events to MainFrame.
final class NinthActionRelay implements ActionListener {
   private MainFrame frame;

   NinthActionRelay(MainFrame frame) {
      this.frame = frame;
   }

   @Override
   public final void actionPerformed(ActionEvent event) {
      MainFrame.access$1900(this.frame, event);
   }
}
