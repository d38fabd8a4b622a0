/*
 * Table model for the restore point list that reports String for all three columns, so the table
 * renders each cell as plain text.
 */
package com.lanletix.klunikcontrol.dialogos;

import javax.swing.table.DefaultTableModel;

final class RestorePointTableModel
  extends DefaultTableModel
{
  private Class[] columnClasses;

  RestorePointTableModel(RestorePointDialog dialog, Object[][] data, Object[] columnNames)
  {
    super(data, columnNames);
    Class[] classes = new Class[3];
    classes[0] = String.class;
    classes[1] = String.class;
    classes[2] = String.class;
    this.columnClasses = classes;
  }

  public final Class getColumnClass(int column)
  {
    // column must be 0 to 2; any other index throws ArrayIndexOutOfBoundsException.
    return this.columnClasses[column];
  }
}
