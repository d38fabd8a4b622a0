/*
 * 44-column model whose column classes
 * match what DeviceConnection.fillAccountsTable stores; cells are read-only, accounts change
 * only through ExtensionAccountDialog and the panels' menus.
 */
package com.lanletix.klunikcontrol.ui;

import javax.swing.JPanel;
import javax.swing.table.DefaultTableModel;

final class AccountsTableModel extends DefaultTableModel {

    private Class[] columnTypes = new Class[44];

    AccountsTableModel(final JPanel panel, final Object[][] data, final Object[] columnNames) {
        super(data, columnNames);
        for (int i = 0; i < columnTypes.length; i++) {
            columnTypes[i] = String.class;
        }
        for (int i : new int[]{7, 8, 9, 10, 13, 14, 15, 18, 19, 20, 21, 22, 35, 36, 37, 38, 39, 40, 41, 42, 43}) {
            columnTypes[i] = Boolean.class;
        }
    }

    @Override
    public final Class getColumnClass(final int columnIndex) {
        return columnTypes[columnIndex];
    }

    @Override
    public final boolean isCellEditable(final int rowIndex, final int columnIndex) {
        return false;
    }
}
