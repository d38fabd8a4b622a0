/*
 * Table model of TrunkPanel's 21 trunk columns; 11 to 17 and 20 are Boolean, the rest
 * String. No cell is editable, rows change only through TrunkDialog and the panel.
 */
package com.lanletix.klunikcontrol.ui;

import javax.swing.table.DefaultTableModel;

final class TrunkTableModel extends DefaultTableModel {

    private Class[] columnClasses = new Class[]{
        String.class, String.class, String.class, String.class, String.class, String.class, String.class,
        String.class, String.class, String.class, String.class, Boolean.class, Boolean.class, Boolean.class,
        Boolean.class, Boolean.class, Boolean.class, Boolean.class, String.class, String.class, Boolean.class
    };

    TrunkTableModel(TrunkPanel owner, Object[][] rowData, Object[] columnNames) {
        super(rowData, columnNames);
    }

    @Override
    public final Class getColumnClass(int columnIndex) {
        return columnClasses[columnIndex];
    }

    @Override
    public final boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }
}
