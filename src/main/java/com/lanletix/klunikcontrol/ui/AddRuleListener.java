/*
 * Opens a WhitelistRuleDialog for a new rule, giving it the panel's frame, the flag true and the
 * table's model, but no row index, unlike the edit path.
 */
package com.lanletix.klunikcontrol.ui;

import com.lanletix.klunikcontrol.dialogos.WhitelistRuleDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.table.DefaultTableModel;

final class AddRuleListener implements ActionListener {
   private WhitelistPanel panel;

   AddRuleListener(WhitelistPanel panel) {
      this.panel = panel;
   }

   @Override
   public final void actionPerformed(ActionEvent event) {
      DefaultTableModel model = (DefaultTableModel)this.panel.ruleTable.getModel();
      new WhitelistRuleDialog(this.panel.frame, true, model);
   }
}
