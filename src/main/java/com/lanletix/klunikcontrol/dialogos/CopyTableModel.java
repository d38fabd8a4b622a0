/*
 * Table model for the copy dialog that fixes each column's type and edit rights. Column 0 is a
 * Boolean checkbox, and only that column and the MAC column at index 3 can be edited.
 */
package com.lanletix.klunikcontrol.dialogos;

import javax.swing.table.DefaultTableModel;

final class CopyTableModel extends DefaultTableModel {
    private Class[] columnClasses = {Boolean.class, String.class, String.class, String.class, String.class};
    private boolean[] editableColumns = {true, false, false, true, false};
    
    CopyTableModel(Object[][] data, Object[] columnNames) {
        super(data, columnNames);
    }
    
    @Override
    public final Class getColumnClass(int columnIndex) {
        return columnClasses[columnIndex];
    }
    
    @Override
    public final boolean isCellEditable(int rowIndex, int columnIndex) {
        return editableColumns[columnIndex];
    }
}
