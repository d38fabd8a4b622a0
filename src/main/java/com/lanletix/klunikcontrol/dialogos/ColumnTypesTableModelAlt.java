/*
 * Table model whose getColumnClass reports String for both of its columns; the class array holds
 * entries only for column indexes 0 and 1.
 */
package com.lanletix.klunikcontrol.dialogos;

import javax.swing.table.DefaultTableModel;

final class ColumnTypesTableModelAlt extends DefaultTableModel {

    ColumnTypesTableModelAlt(DuplicateAccountWizard dialog, Object[][] rows, Object[] headers) {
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
