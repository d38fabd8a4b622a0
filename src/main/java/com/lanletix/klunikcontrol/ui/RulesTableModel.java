/*
 * Read-only table model for the jump rules: an Integer rule number and nine String columns.
 */
package com.lanletix.klunikcontrol.ui;

import javax.swing.table.DefaultTableModel;

final class RulesTableModel extends DefaultTableModel {

    private Class[] columnClasses = new Class[]{Integer.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class};

    RulesTableModel(AutoTransferPanel panel, Object[][] data, Object[] columnNames) {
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
