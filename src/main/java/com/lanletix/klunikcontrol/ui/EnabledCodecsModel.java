/*
 * Table model for the allowed-codecs list: one String column whose cells can never be edited, so
 * the list changes only through the panel's buttons.
 */
package com.lanletix.klunikcontrol.ui;

import javax.swing.table.DefaultTableModel;

final class EnabledCodecsModel extends DefaultTableModel {

    private Class[] columnClasses = {String.class};
    private boolean[] editableColumns = {false};

    EnabledCodecsModel(CodecPanel panel, Object[][] rows, Object[] columnNames) {
        super(rows, columnNames);
    }

    @Override
    public final Class getColumnClass(int column) {
        // Only index 0 exists. Any other column index throws ArrayIndexOutOfBoundsException.
        return columnClasses[column];
    }

    @Override
    public final boolean isCellEditable(int row, int column) {
        return editableColumns[column];
    }

}
