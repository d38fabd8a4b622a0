/*
 * Discards unsaved table edits by calling loadRules, which rebuilds the rows from configuration
 * and disables both buttons.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ResetRulesListener implements ActionListener {
   private WhitelistPanel panel;

   ResetRulesListener(WhitelistPanel panel) {
      this.panel = panel;
   }

   @Override
   public final void actionPerformed(ActionEvent event) {
      this.panel.loadRules();
   }
}
