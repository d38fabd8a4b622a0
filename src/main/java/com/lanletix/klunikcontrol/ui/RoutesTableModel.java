/*
 * Table model of RoutesPanel's 10 route columns; 6 and 7 are Boolean, the rest String.
 * No cell is editable, rows change only through RouteDialog and the panel.
 */
package com.lanletix.klunikcontrol.ui;

import javax.swing.table.DefaultTableModel;

final class RoutesTableModel extends DefaultTableModel {

    private Class[] columnClasses = new Class[]{
        String.class, String.class, String.class, String.class, String.class,
        String.class, Boolean.class, Boolean.class, String.class, String.class
    };

    RoutesTableModel(RoutesPanel owner, Object[][] rowData, Object[] columnNames) {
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
