/*
 * Stores the MainFrame passed at construction and hands each action event, unchanged, to the
 * static MainFrame.access$1100 together with that frame.
 */
package com.lanletix.klunikcontrol;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Forwards action events to MainFrame.
final class FirstActionRelay implements ActionListener {
   private MainFrame frame;

   FirstActionRelay(MainFrame frame) {
      this.frame = frame;
   }

   @Override
   public final void actionPerformed(ActionEvent event) {
      MainFrame.access$1100(this.frame, event);
   }
}
