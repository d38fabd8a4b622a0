/*
 * Keeps the MainFrame supplied at construction and hands each action event, unchanged, with that
 * frame to the static MainFrame.access$2400.
 */
package com.lanletix.klunikcontrol;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Forwards action events to MainFrame.
final class FourteenthActionRelay implements ActionListener {
   private MainFrame frame;

   FourteenthActionRelay(MainFrame frame) {
      this.frame = frame;
   }

   @Override
   public final void actionPerformed(ActionEvent event) {
      MainFrame.access$2400(this.frame, event);
   }
}
