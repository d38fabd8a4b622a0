/*
 * Read-only table model built from the given rows and column names; every cell refuses editing and
 * every column is typed as String.
 */
package com.lanletix.klunikcontrol.ui;

import javax.swing.table.DefaultTableModel;

final class ReadOnlyTableModelB extends DefaultTableModel {

    @Override
    public Class getColumnClass(int rowIndex) {
        return columnTypes[rowIndex];
    }

    @Override
    public boolean isCellEditable(int row, int col) {
        return columnEditable[col];
    }

    /**
     * Both arrays hold five entries, so getColumnClass and isCellEditable accept only column
     * indices 0 to 4.
     */
    private Class[] columnTypes = new Class[]{
        String.class, String.class, String.class, String.class, String.class
    };
    private boolean[] columnEditable = new boolean[]{
        false, false, false, false, false
    };

    ReadOnlyTableModelB(ServiceLevelPanel serviceLevelPanel, Object[][] object, Object[] strings) {
        super(object, strings);
    }
}
