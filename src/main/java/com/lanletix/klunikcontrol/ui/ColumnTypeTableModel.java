/*
 * Table model that reports each of its five columns as String and refuses edits to every cell,
 * while rows and headers come from DefaultTableModel's constructor.
 */
package com.lanletix.klunikcontrol.ui;

import javax.swing.table.DefaultTableModel;

/**
 * El modelo para la tabla proporciona no-editabilidad de las celdas, y tambien
 * aporta tipos especificos a cada columna.
 */
final class ColumnTypeTableModel extends DefaultTableModel {

    /**
     * Both arrays are indexed by column, so column indices passed to the two methods below must
     * stay within 0 to 4.
     */
    private Class[] columnTypes = new Class[] {String.class, String.class, String.class, String.class, String.class};
    private boolean[] editableColumns = new boolean[] {false, false, false, false, false};

    ColumnTypeTableModel(UploadServiceLevelPanel adaptee, Object[][] data, Object[] columnNames) {
        super(data, columnNames);
    }

    public final Class getColumnClass(int columnIndex) {
        return columnTypes[columnIndex];
    }

    public final boolean isCellEditable(int rowIndex, int columnIndex) {
        return editableColumns[columnIndex];
    }

}
