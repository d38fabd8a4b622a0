/*
 * Lowers the selected rule one place by copying its cell values, removing the row and reinserting
 * it one index lower in the model, then reselecting it and scrolling to it. With nothing selected,
 * or the last row selected, it only shows a message.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;
import javax.swing.table.DefaultTableModel;

final class MoveRuleDownListener implements ActionListener {
   private WhitelistPanel panel;

   MoveRuleDownListener(WhitelistPanel panel) {
      this.panel = panel;
   }

   @Override
   public final void actionPerformed(ActionEvent event) {
      DefaultTableModel model = (DefaultTableModel)this.panel.ruleTable.getModel();
      int selectedRow;
      if ((selectedRow = this.panel.ruleTable.getSelectedRow()) == -1) {
         JOptionPane.showMessageDialog(this.panel, "Debes seleccionar una regla para cambiarle la prioridad.");
      } else {
         selectedRow = this.panel.ruleTable.convertRowIndexToModel(selectedRow);
         // The last row has index getRowCount() - 1; with 5 rows, row 4 cannot move down.
         if (selectedRow < model.getRowCount() - 1) {
            Object[] rowData = new Object[model.getColumnCount()];

            for(int column = 0; column < model.getColumnCount(); ++column) {
               rowData[column] = model.getValueAt(selectedRow, column);
            }

            // With row 1 of 5 selected, removing it shifts rows 2 to 4 up one, so inserting the
            // copy at 2 places it just below the rule that was row 2.
            model.removeRow(selectedRow);
            ++selectedRow;
            model.insertRow(selectedRow, rowData);
            // The removal clears the selection, so the new position is selected again and scrolled
            // into view.
            int viewRow = this.panel.ruleTable.convertRowIndexToView(selectedRow);
            this.panel.ruleTable.getSelectionModel().setSelectionInterval(viewRow, viewRow);
            this.panel.ruleTable.scrollRectToVisible(new Rectangle(this.panel.ruleTable.getCellRect(viewRow, 0, true)));
         } else {
            JOptionPane.showMessageDialog(this.panel, "La regla seleccionada ya tiene la prioridad más baja.");
         }

      }
   }
}
