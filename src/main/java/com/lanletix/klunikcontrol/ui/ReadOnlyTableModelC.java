/*
 * Table model wrapping the given rows and column names in which every column is typed as String
 * and every cell is read-only.
 */
package com.lanletix.klunikcontrol.ui;

import javax.swing.table.DefaultTableModel;

final class ReadOnlyTableModelC extends DefaultTableModel {

    @Override
    public Class getColumnClass(int rowIndex) {
        return columnTypes[rowIndex];
    }

    @Override
    public boolean isCellEditable(int row, int col) {
        return columnEditable[col];
    }

    /**
     * Five entries each, matching five columns; both overrides index these arrays directly, so a
     * column index of 5 or more is out of range.
     */
    private Class[] columnTypes = new Class[]{
        String.class, String.class, String.class, String.class, String.class
    };
    private boolean[] columnEditable = new boolean[]{
        false, false, false, false, false
    };

    ReadOnlyTableModelC(ServiceLevelPanel serviceLevelPanel, Object[][] object, Object[] strings) {
        super(object, strings);
    }
}
