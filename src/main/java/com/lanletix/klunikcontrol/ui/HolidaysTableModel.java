/*
 * Read-only table model for the holidays: date, type and the repeat flag as a Boolean.
 */
package com.lanletix.klunikcontrol.ui;

import javax.swing.table.DefaultTableModel;

final class HolidaysTableModel extends DefaultTableModel {

    private Class[] columnClasses = new Class[]{String.class, String.class, Boolean.class};

    HolidaysTableModel(HolidaysPanel panel, Object[][] data, Object[] columnNames) {
        super(data, columnNames);
    }

    @Override
    public final Class getColumnClass(int columnIndex) {
        return columnClasses[columnIndex];
    }

    @Override
    public final boolean isCellEditable(int row, int column) {
        return false;
    }
}
