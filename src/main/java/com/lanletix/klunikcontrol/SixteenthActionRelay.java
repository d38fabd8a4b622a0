/*
 * Stores the MainFrame given at construction and, for every action event, calls the static
 * MainFrame.access$2600 with that frame and event.
 */
package com.lanletix.klunikcontrol;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Forwards action events to MainFrame.
final class SixteenthActionRelay implements ActionListener {
   private MainFrame frame;

   SixteenthActionRelay(MainFrame frame) {
      this.frame = frame;
   }

   @Override
   public final void actionPerformed(ActionEvent event) {
      MainFrame.access$2600(this.frame, event);
   }
}
