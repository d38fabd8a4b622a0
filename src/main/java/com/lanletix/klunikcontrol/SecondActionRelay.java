/*
 * Holds one MainFrame reference set at construction; each action event goes with it to the static
 * MainFrame.access$1200, and nothing else happens here.
 */
package com.lanletix.klunikcontrol;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Forwards action events to MainFrame.
final class SecondActionRelay implements ActionListener {
   private MainFrame frame;

   SecondActionRelay(MainFrame frame) {
      this.frame = frame;
   }

   @Override
   public final void actionPerformed(ActionEvent event) {
      MainFrame.access$1200(this.frame, event);
   }
}
