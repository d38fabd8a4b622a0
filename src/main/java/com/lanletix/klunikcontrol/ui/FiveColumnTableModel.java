/*
 * Provides a five-column table model whose last two columns hold Boolean values, which JTable
 * shows as checkboxes the user can toggle.
 */
package com.lanletix.klunikcontrol.ui;

import javax.swing.table.DefaultTableModel;

final class FiveColumnTableModel extends DefaultTableModel {

    private Class[] columnClasses = new Class[]{
        String.class, String.class, String.class, Boolean.class, Boolean.class
    };

    /**
     * Only indexes 3 and 4, the Boolean columns, are editable, and since rowIndex is never read,
     * every row follows the same rule.
     */
    private boolean[] cellEditable = new boolean[]{
        false, false, false, true, true
    };

    FiveColumnTableModel(RoutingPanel owner, Object[][] rowData, Object[] columnNames) {
        super(rowData, columnNames);
    }

    @Override
    public final Class getColumnClass(int columnIndex) {
        return columnClasses[columnIndex];
    }

    @Override
    public final boolean isCellEditable(int rowIndex, int columnIndex) {
        return cellEditable[columnIndex];
    }

}
