/*
 * Table model for the remote-call rules. It reports a fixed class for each of the six columns and
 * makes every cell read-only, so rules change only through the dialog and the panel's listeners.
 */
package com.lanletix.klunikcontrol.ui;

import javax.swing.table.DefaultTableModel;

final class DisaTableModel extends DefaultTableModel {
    /**
     * Indexed by model column. It must keep the same length and order as the column names the
     * panel passes in, because any index past the end throws.
     */
    private Class[] columnTypes;
    private boolean[] editableColumns;

    DisaTableModel(final DisaPanel disaPanel, final Object[][] data, final Object[] columnNames) {
        super(data, columnNames);

        columnTypes = new Class[]{
                Integer.class,
                String.class,
                String.class,
                String.class,
                Boolean.class,
                Boolean.class
        };

        editableColumns = new boolean[]{
                false,
                false,
                false,
                false,
                false,
                false
        };
    }

    @Override
    public final Class getColumnClass(final int columnIndex) {
        return columnTypes[columnIndex];
    }

    @Override
    public final boolean isCellEditable(final int rowIndex, final int columnIndex) {
        return editableColumns[columnIndex];
    }

}
