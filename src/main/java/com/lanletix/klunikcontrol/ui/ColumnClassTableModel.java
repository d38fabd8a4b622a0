/*
 * Table model whose first two columns report Integer and the third String, so a JTable renders and
 * sorts them by type; only column indices 0 to 2 exist.
 */
package com.lanletix.klunikcontrol.ui;

import javax.swing.table.DefaultTableModel;

final class ColumnClassTableModel extends DefaultTableModel {

    private Class[] columnClasses;

    ColumnClassTableModel(TransformationPanel panel, Object[][] data, Object[] columnNames) {
        super(data, columnNames);
        this.columnClasses = new Class[]{Integer.class, Integer.class, String.class};
    }

    public final Class getColumnClass(int x) {
        return this.columnClasses[x];
    }
}
