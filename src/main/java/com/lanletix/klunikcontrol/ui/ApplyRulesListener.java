/*
 * Saves the table as it stands through ConfigManager.writeWhitelist and enables the FIREWALL
 * feature, then disables apply and reset and clears MainFrame's pending flag, leaving the same
 * state loadRules does.
 */
package com.lanletix.klunikcontrol.ui;

import com.lanletix.klunikcontrol.ConfigManager;
import com.lanletix.klunikcontrol.MainFrame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.table.DefaultTableModel;

final class ApplyRulesListener implements ActionListener {
   private WhitelistPanel panel;

   ApplyRulesListener(WhitelistPanel panel) {
      this.panel = panel;
   }

   @Override
   public final void actionPerformed(ActionEvent event) {
      ConfigManager.writeWhitelist((DefaultTableModel)this.panel.ruleTable.getModel());
      ConfigManager.enableFeature("FIREWALL");
      this.panel.disableApplyButtons();
      MainFrame.setApplyPending(false);
   }
}
