/*
 * Keeps one MainFrame reference from its constructor and passes each action event, unchanged, with
 * it to the static MainFrame.access$2700.
 */
package com.lanletix.klunikcontrol;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Forwards action events to MainFrame.
final class SeventeenthActionRelay implements ActionListener {
   private MainFrame frame;

   SeventeenthActionRelay(MainFrame frame) {
      this.frame = frame;
   }

   @Override
   public final void actionPerformed(ActionEvent event) {
      MainFrame.access$2700(this.frame, event);
   }
}
