/*
 * Keeps the MainFrame supplied at construction; each action event is handed unchanged, along with
 * that frame, to the static MainFrame.access$1400.
 */
package com.lanletix.klunikcontrol;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Forwards action events to MainFrame.
final class FourthActionRelay implements ActionListener {
   private MainFrame frame;

   FourthActionRelay(MainFrame frame) {
      this.frame = frame;
   }

   @Override
   public final void actionPerformed(ActionEvent event) {
      MainFrame.access$1400(this.frame, event);
   }
}
