/*
 * Stores the MainFrame from its constructor and sends every action event, unmodified, with that
 * frame to the static MainFrame.access$1500.
 */
package com.lanletix.klunikcontrol;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Forwards action events to MainFrame.
final class FifthActionRelay implements ActionListener {
   private MainFrame frame;

   FifthActionRelay(MainFrame frame) {
      this.frame = frame;
   }

   @Override
   public final void actionPerformed(ActionEvent event) {
      MainFrame.access$1500(this.frame, event);
   }
}
