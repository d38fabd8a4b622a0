/*
 * Listens for mouse clicks on the rule table and turns qualifying ones into the same
 * editSelectedRule call the edit button makes.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class RuleTableMouseListener extends MouseAdapter {
   private WhitelistPanel panel;

   RuleTableMouseListener(WhitelistPanel panel) {
      super();
      this.panel = panel;
   }

   @Override
   public final void mouseClicked(MouseEvent event) {
      Point point = event.getPoint();
      // rowAtPoint gives -1 below the last row, and isRowSelected(-1) is false, so such clicks are
      // ignored.
      int row = this.panel.ruleTable.rowAtPoint(point);
      // A double click on a selected row opens the edit dialog.
      if (this.panel.ruleTable.isRowSelected(row) && event.getClickCount() == 2) {
         this.panel.editSelectedRule();
      }

   }
}
