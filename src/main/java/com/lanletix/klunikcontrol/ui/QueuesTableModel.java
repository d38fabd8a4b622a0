/*
 * Read-only table model for the queues: eighteen columns, the music-on-hold (6) and rules (15) flags Booleans.
 */
package com.lanletix.klunikcontrol.ui;

import javax.swing.table.DefaultTableModel;

/**
 * Rows and column names are held by DefaultTableModel. Only column classes and editability are
 * changed here.
 */
final class QueuesTableModel extends DefaultTableModel {

    /**
     * This array is indexed by model column. The Boolean entries make a JTable render columns 6
     * and 15 as check boxes rather than text.
     */
    private Class[] columnClasses = new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, Boolean.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, Boolean.class, String.class, String.class};

    QueuesTableModel(QueuesPanel panel, Object[][] data, Object[] columnNames) {
        super(data, columnNames);
    }

    @Override
    public final Class getColumnClass(int columnIndex) {
        // The index is not checked. If more than eighteen column names are supplied, column 18 or
        // higher throws ArrayIndexOutOfBoundsException.
        return columnClasses[columnIndex];
    }

    @Override
    public final boolean isCellEditable(int row, int column) {
        // Cells are read-only in the table UI for every row and column. Data changes only through
        // model calls from code.
        return false;
    }
}
