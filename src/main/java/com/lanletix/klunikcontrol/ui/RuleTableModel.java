/*
 * Gives the rule table fixed column types, String, String and Boolean, and allows in-place editing
 * only in the third column.
 */
package com.lanletix.klunikcontrol.ui;

import javax.swing.table.DefaultTableModel;

final class RuleTableModel extends DefaultTableModel {
   private Class[] columnClasses = new Class[]{String.class, String.class, Boolean.class};
   private boolean[] editableColumns = new boolean[]{false, false, true};

   RuleTableModel(WhitelistPanel panel, Object[][] data, Object[] columnNames) {
      super(data, columnNames);
   }

   @Override
   public final Class getColumnClass(int column) {
      // Only columns 0 to 2 exist, so a larger index would throw.
      return this.columnClasses[column];
   }

   @Override
   public final boolean isCellEditable(int row, int column) {
      // The row is ignored; editability depends on the column alone.
      return this.editableColumns[column];
   }
}
