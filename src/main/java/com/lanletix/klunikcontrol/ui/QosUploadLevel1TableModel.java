/*
 * Table model whose five columns all report String as their class and refuse editing, so a JTable
 * renders them as read-only text.
 */
package com.lanletix.klunikcontrol.ui;

import javax.swing.table.DefaultTableModel;

final class QosUploadLevel1TableModel extends DefaultTableModel
{
  private Class[] columnClasses = { String.class, String.class, String.class, String.class, String.class };
  
  private boolean[] editable = { false, false, false, false, false };
  
  QosUploadLevel1TableModel(UploadServiceLevelPanel paramServiceLevelPanel2, Object[][] paramArrayOfObject, Object[] paramArrayOfObject1) {
    super(paramArrayOfObject, paramArrayOfObject1);
  }
  
  @Override
  public final Class getColumnClass(int paramInt) {
    // Both arrays cover only columns 0 to 4, so a query for a column past 4 throws
    // ArrayIndexOutOfBoundsException.
    return this.columnClasses[paramInt];
  }
  
  @Override
  public final boolean isCellEditable(int paramInt1, int paramInt2) {
    return this.editable[paramInt2];
  }
}
