/*
 * Keeps the MainFrame given to its constructor and, on every change event, calls the static
 * MainFrame.access$1000 with that frame and the event.
 */
package com.lanletix.klunikcontrol;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

// Forwards change events to MainFrame.
final class FirstStateRelay implements ChangeListener {
   private MainFrame frame;

   FirstStateRelay(MainFrame frame) {
      this.frame = frame;
   }

   @Override
   public final void stateChanged(ChangeEvent event) {
      MainFrame.access$1000(this.frame, event);
   }
}
