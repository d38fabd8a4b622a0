/*
 * Holds one MainFrame set at construction; every action event goes, unchanged and with that frame,
 * to the static MainFrame.access$2200.
 */
package com.lanletix.klunikcontrol;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Forwards action events to MainFrame.
final class TwelfthActionRelay implements ActionListener {
   private MainFrame frame;

   TwelfthActionRelay(MainFrame frame) {
      this.frame = frame;
   }

   @Override
   public final void actionPerformed(ActionEvent event) {
      MainFrame.access$2200(this.frame, event);
   }
}
