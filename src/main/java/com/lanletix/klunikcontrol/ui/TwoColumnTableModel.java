/*
 * Provides the two-column String model behind the function-code table, with no cell the user can
 * edit.
 */
package com.lanletix.klunikcontrol.ui;

import javax.swing.table.DefaultTableModel;

final class TwoColumnTableModel extends DefaultTableModel {

    private Class[] columnClasses = new Class[]{
        String.class, String.class
    };

    /**
     * isCellEditable reads only this array, so every row, including any added later, stays
     * read-only.
     */
    private boolean[] cellEditable = new boolean[]{
        false, false
    };

    TwoColumnTableModel(FunctionCodesPanel owner, Object[][] rowData, Object[] columnNames) {
        super(rowData, columnNames);
    }

    @Override
    public final Class getColumnClass(int columnIndex) {
        return columnClasses[columnIndex];
    }

    @Override
    public final boolean isCellEditable(int rowIndex, int columnIndex) {
        return cellEditable[columnIndex];
    }

}
