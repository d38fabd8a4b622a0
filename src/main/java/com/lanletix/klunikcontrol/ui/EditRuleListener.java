/*
 * Hands each edit-button press to editSelectedRule, which shares its selection check and dialog
 * with the double-click handler.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EditRuleListener implements ActionListener {
   private WhitelistPanel panel;

   EditRuleListener(WhitelistPanel panel) {
      this.panel = panel;
   }

   @Override
   public final void actionPerformed(ActionEvent event) {
      this.panel.editSelectedRule();
   }
}
