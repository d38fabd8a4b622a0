/*
 * Keeps the MainFrame supplied at construction and calls the static MainFrame.access$100 with that
 * frame and each change event it receives.
 */
package com.lanletix.klunikcontrol;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

// Forwards change events to MainFrame.
final class SecondStateRelay implements ChangeListener {
   private MainFrame frame;

   SecondStateRelay(MainFrame frame) {
      this.frame = frame;
   }

   @Override
   public final void stateChanged(ChangeEvent event) {
      MainFrame.access$100(this.frame, event);
   }
}
