/*
 * Holds the MainFrame given at construction and passes each action event with it, unchanged, to
 * the static MainFrame.access$1600.
 */
package com.lanletix.klunikcontrol;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Forwards action events to MainFrame.
final class SixthActionRelay implements ActionListener {
   private MainFrame frame;

   SixthActionRelay(MainFrame frame) {
      this.frame = frame;
   }

   @Override
   public final void actionPerformed(ActionEvent event) {
      MainFrame.access$1600(this.frame, event);
   }
}
