/*
 * Raises the selected rule one place by copying its cell values, removing the row and reinserting
 * it one index higher in the model, then reselecting it and scrolling it into view. With nothing
 * selected, or the first row selected, it only shows a message.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;
import javax.swing.table.DefaultTableModel;

final class MoveRuleUpListener implements ActionListener {
   private WhitelistPanel panel;

   MoveRuleUpListener(WhitelistPanel panel) {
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
         // Row 0 is already first and has nowhere higher to go.
         if (selectedRow > 0) {
            Object[] rowData = new Object[model.getColumnCount()];

            for(int column = 0; column < model.getColumnCount(); ++column) {
               rowData[column] = model.getValueAt(selectedRow, column);
            }

            // With row 3 selected, its values are copied, row 3 is removed, and the copy is
            // inserted at 2, so the former row 2 becomes row 3.
            model.removeRow(selectedRow);
            --selectedRow;
            model.insertRow(selectedRow, rowData);
            // Removing the row drops its selection, so it is set again on the moved row and
            // scrolled into view.
            int viewRow = this.panel.ruleTable.convertRowIndexToView(selectedRow);
            this.panel.ruleTable.getSelectionModel().setSelectionInterval(viewRow, viewRow);
            this.panel.ruleTable.scrollRectToVisible(new Rectangle(this.panel.ruleTable.getCellRect(viewRow, 0, true)));
         } else {
            JOptionPane.showMessageDialog(this.panel, "La regla seleccionada ya tiene la prioridad más alta.");
         }

      }
   }
}
