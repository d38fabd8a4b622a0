/*
 * Holds the MainFrame passed to its constructor; each action event is sent with that frame to the
 * static MainFrame.access$2500, unmodified.
 */
package com.lanletix.klunikcontrol;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Forwards action events to MainFrame.
final class FifteenthActionRelay implements ActionListener {
   private MainFrame frame;

   FifteenthActionRelay(MainFrame frame) {
      this.frame = frame;
   }

   @Override
   public final void actionPerformed(ActionEvent event) {
      MainFrame.access$2500(this.frame, event);
   }
}
