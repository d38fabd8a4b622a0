/*
 * Table model for the DHCP grid in which no cell can be edited in place, so values change only
 * through code such as the dialog and the listeners. Column 7 is typed Boolean, so it renders as a
 * check box, and a column index above 7 throws.
 */
package com.lanletix.klunikcontrol.ui;

import javax.swing.table.DefaultTableModel;

final class DhcpTableModel extends DefaultTableModel {

    private Class[] columnClasses = { java.lang.String.class,
        java.lang.String.class, java.lang.String.class,
        java.lang.String.class, java.lang.String.class,
        java.lang.String.class, java.lang.String.class,
        java.lang.Boolean.class };

    private boolean[] cellEditable = { false, false, false,
        false, false, false, false, false };

    DhcpTableModel(DhcpPanel panel, Object[][] data,
            Object[] columns) {

        super(data, columns);
    }

    public final Class getColumnClass(int columnIndex) {
        return columnClasses[columnIndex];
    }

    public final boolean isCellEditable(int rowIndex, int columnIndex) {
        return cellEditable[columnIndex];
    }

} // *** /DhcpTableModel
