/*
 * Deletes the selected rule from the table model only; with no selection it just shows a message,
 * and nothing reaches the configuration until apply is pressed.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;
import javax.swing.table.DefaultTableModel;

final class RemoveRuleListener implements ActionListener {
   private WhitelistPanel panel;

   RemoveRuleListener(WhitelistPanel panel) {
      this.panel = panel;
   }

   @Override
   public final void actionPerformed(ActionEvent event) {
      DefaultTableModel model = (DefaultTableModel)this.panel.ruleTable.getModel();
      int selectedRow;
      if ((selectedRow = this.panel.ruleTable.getSelectedRow()) == -1) {
         JOptionPane.showMessageDialog(this.panel, "Debes seleccionar una extensión para poder borrarla.");
      } else {
         // The view index is converted first, so the removed row is the one the user sees selected
         // even when the view is sorted.
         model.removeRow(this.panel.ruleTable.convertRowIndexToModel(selectedRow));
      }
   }
}
