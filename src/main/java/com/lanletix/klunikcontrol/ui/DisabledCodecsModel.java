/*
 * Table model for the lower codec list: one read-only String column, filled only by fillTable and
 * read by the enable listener.
 */
package com.lanletix.klunikcontrol.ui;

import javax.swing.table.DefaultTableModel;

final class DisabledCodecsModel extends DefaultTableModel {

    private Class[] columnClasses = {String.class};
    private boolean[] editableColumns = {false};

    DisabledCodecsModel(CodecPanel panel, Object[][] rows, Object[] columnNames) {
        super(rows, columnNames);
    }

    @Override
    public final Class getColumnClass(int column) {
        // Only column 0 is defined. Asking for column 1 throws ArrayIndexOutOfBoundsException.
        return columnClasses[column];
    }

    @Override
    public final boolean isCellEditable(int row, int column) {
        return editableColumns[column];
    }

}
