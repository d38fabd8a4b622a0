/*
 * Remembers the MainFrame from its constructor and passes every action event, with that frame, to
 * the static MainFrame.access$1300 without changing it.
 */
package com.lanletix.klunikcontrol;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Forwards action events to MainFrame.
final class ThirdActionRelay implements ActionListener {
   private MainFrame frame;

   ThirdActionRelay(MainFrame frame) {
      this.frame = frame;
   }

   @Override
   public final void actionPerformed(ActionEvent event) {
      MainFrame.access$1300(this.frame, event);
   }
}
