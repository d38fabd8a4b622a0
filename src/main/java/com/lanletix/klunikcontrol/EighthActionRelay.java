/*
 * Stores the MainFrame handed to its constructor and calls the static MainFrame.access$1800 with
 * that frame and each incoming action event.
 */
package com.lanletix.klunikcontrol;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Forwards action events to MainFrame.
final class EighthActionRelay implements ActionListener {
   private MainFrame frame;

   EighthActionRelay(MainFrame frame) {
      this.frame = frame;
   }

   @Override
   public final void actionPerformed(ActionEvent event) {
      MainFrame.access$1800(this.frame, event);
   }
}
