/*
 * Table model for the single storage row that reports every column as String and lets only the
 * middle column be edited.
 */
package com.lanletix.klunikcontrol.dialogos;

import javax.swing.table.DefaultTableModel;

final class RecordingTableModel extends DefaultTableModel {

    // Tipos de columnas
    private Class[] columnClasses = new Class[]{
        String.class, String.class, String.class
    };
    // Columnas editables
    private boolean[] editableColumns = new boolean[]{
        false, true, false
    };

    RecordingTableModel(RecordingSettingsDialog source, Object[][] data, Object[] columns) {
        super(data, columns);
    }

    @Override
    public final Class getColumnClass(int col) {
        // col must be 0 to 2, since any other index overruns the three-entry array and throws.
        return columnClasses[col];
    }

    @Override
    public final boolean isCellEditable(int rowIndex, int columnIndex) {
        return editableColumns[columnIndex];
    }
}
