/*
 * Table model over the given row data and column names in which no cell can be edited and every
 * column reports String as its type.
 */
package com.lanletix.klunikcontrol.ui;

import javax.swing.table.DefaultTableModel;

final class ReadOnlyTableModelA extends DefaultTableModel {

    @Override
    public Class getColumnClass(int rowIndex) {
        return columnTypes[rowIndex];
    }

    @Override
    public boolean isCellEditable(int row, int col) {
        return columnEditable[col];
    }

    private Class[] columnTypes = new Class[]{
        String.class, String.class, String.class, String.class, String.class
    };
    private boolean[] columnEditable = new boolean[]{
        false, false, false, false, false
    };

    ReadOnlyTableModelA(ServiceLevelPanel serviceLevelPanel, Object[][] object, Object[] strings) {
        super(object, strings);
    }
}
