/*
 * Keeps a single MainFrame reference from its constructor; every action event is passed, with that
 * frame, to the static MainFrame.access$1700.
 */
package com.lanletix.klunikcontrol;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Forwards action events to MainFrame.
final class SeventhActionRelay implements ActionListener {
   private MainFrame frame;

   SeventhActionRelay(MainFrame frame) {
      this.frame = frame;
   }

   @Override
   public final void actionPerformed(ActionEvent event) {
      MainFrame.access$1700(this.frame, event);
   }
}
