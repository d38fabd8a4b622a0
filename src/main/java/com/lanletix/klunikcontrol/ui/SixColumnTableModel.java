/*
 * Provides a read-only table model with six columns, the last holding Integer values so JTable
 * renders and sorts it as numbers.
 */
package com.lanletix.klunikcontrol.ui;

import javax.swing.table.DefaultTableModel;

final class SixColumnTableModel extends DefaultTableModel {

    /**
     * Indexed by column number, so the column names given to the constructor must number six,
     * since a higher index would fall outside this array.
     */
    private Class[] columnClasses = new Class[]{
        String.class, String.class, String.class, String.class, String.class, Integer.class
    };

    private boolean[] cellEditable = new boolean[]{
        false, false, false, false, false, false
    };

    SixColumnTableModel(GroupsPanel owner, Object[][] rowData, Object[] columnNames) {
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
