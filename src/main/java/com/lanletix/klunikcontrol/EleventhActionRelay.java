/*
 * Keeps the MainFrame passed to its constructor and, for each action event, calls the static
 * MainFrame.access$2100 with that frame and event.
 */
package com.lanletix.klunikcontrol;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Forwards action events to MainFrame.
final class EleventhActionRelay implements ActionListener {
   private MainFrame frame;

   EleventhActionRelay(MainFrame frame) {
      this.frame = frame;
   }

   @Override
   public final void actionPerformed(ActionEvent event) {
      MainFrame.access$2100(this.frame, event);
   }
}
