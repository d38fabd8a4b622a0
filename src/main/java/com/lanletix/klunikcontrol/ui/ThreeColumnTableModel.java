/*
 * Provides a table model of three String columns, none of which JTable lets the user edit.
 */
package com.lanletix.klunikcontrol.ui;

import javax.swing.table.DefaultTableModel;

final class ThreeColumnTableModel extends DefaultTableModel {

    /**
     * Indexed by column number, so the column names passed in must number three or a higher index
     * falls outside the array.
     */
    private Class[] columnClasses = new Class[]{
        String.class, String.class, String.class
    };

    private boolean[] cellEditable = new boolean[]{
        false, false, false
    };

    ThreeColumnTableModel(GroupsPanel owner, Object[][] rowData, Object[] columnNames) {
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
