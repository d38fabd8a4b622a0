/*
 * Table model that reports String as the class of both its columns; getColumnClass has entries
 * only for indexes 0 and 1.
 */
package com.lanletix.klunikcontrol.dialogos;

import javax.swing.table.DefaultTableModel;

final class ColumnTypesTableModel extends DefaultTableModel {

    ColumnTypesTableModel(DuplicateAccountWizard dialog, Object[][] rows, Object[] headers) {
        super(rows, headers);
    }



    // Tipos de las columnas de la tabla
    private Class[] columnClasses = new Class[]{
        String.class, String.class
    };

    @Override
    public final Class getColumnClass(int columnIndex) {
        return columnClasses[columnIndex];
    }
}
