/*
 * Stores the MainFrame given at construction and passes every action event, with that frame, to
 * the static MainFrame.access$2000.
 */
package com.lanletix.klunikcontrol;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Forwards action events to MainFrame.
final class TenthActionRelay implements ActionListener {
   private MainFrame frame;

   TenthActionRelay(MainFrame frame) {
      this.frame = frame;
   }

   @Override
   public final void actionPerformed(ActionEvent event) {
      MainFrame.access$2000(this.frame, event);
   }
}
