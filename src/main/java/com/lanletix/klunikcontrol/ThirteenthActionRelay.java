/*
 * Stores the MainFrame from its constructor and calls the static MainFrame.access$2300 with that
 * frame and each action event it receives.
 */
package com.lanletix.klunikcontrol;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Forwards action events to MainFrame.
final class ThirteenthActionRelay implements ActionListener {
   private MainFrame frame;

   ThirteenthActionRelay(MainFrame frame) {
      this.frame = frame;
   }

   @Override
   public final void actionPerformed(ActionEvent event) {
      MainFrame.access$2300(this.frame, event);
   }
}
