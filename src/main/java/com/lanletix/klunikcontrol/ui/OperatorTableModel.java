/*
 * Read-only table model for the automatic operators: eighteen columns, the direct-dial flag (2) a Boolean.
 */
package com.lanletix.klunikcontrol.ui;

import javax.swing.table.DefaultTableModel;

/**
 * Extends DefaultTableModel, so rows and column names live in the superclass's vectors. Only the
 * column classes and editability are changed here.
 */
final class OperatorTableModel extends DefaultTableModel {

    /**
     * This array is indexed by model column. The Boolean entry makes a JTable draw column 2 with a
     * check box renderer instead of text.
     */
    private Class[] columnClasses = new Class[]{String.class, String.class, Boolean.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class};

    OperatorTableModel(AutoAttendantPanel panel, Object[][] data, Object[] columnNames) {
        super(data, columnNames);
    }

    @Override
    public final Class getColumnClass(int columnIndex) {
        // There is no bounds check. With more than eighteen column names, a column index of 18 or
        // higher throws ArrayIndexOutOfBoundsException.
        return columnClasses[columnIndex];
    }

    @Override
    public final boolean isCellEditable(int row, int column) {
        // Every cell refuses edits from the table UI. Code calling setValueAt still changes the
        // data.
        return false;
    }
}
