/*
 * Table model for the temporal conditions table. Each of its twelve columns reports String as its
 * class and refuses in-place editing, so cell values change only through code that writes the
 * model.
 */
package com.lanletix.klunikcontrol.ui;

import javax.swing.table.DefaultTableModel;

final class ConditionTableModel extends DefaultTableModel {
    private Class[] columnClasses = new Class[] { String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class };
    private boolean[] columnEditable = new boolean[] { false, false, false, false, false, false, false, false, false, false, false, false };

    /**
     * The panel argument is accepted but not stored.
     */
    ConditionTableModel(TemporalConditionsPanel temporalConditionsPanel, Object[][] rowData, Object[] columnNames) {
        super(rowData, columnNames);
    }

    @Override
    public final Class getColumnClass(int columnIndex) {
        return columnClasses[columnIndex];
    }

    @Override
    public final boolean isCellEditable(int row, int column) {
        return columnEditable[column];
    }
}
