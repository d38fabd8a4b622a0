/*
 * Table model for the interface table that fixes each column's class and marks every cell
 * read-only. As a result, Boolean columns render as check boxes, and changes arrive only through
 * setValueAt calls from code.
 */
package com.lanletix.klunikcontrol.ui;

import javax.swing.table.DefaultTableModel;

/**
 * Modelo de una tabla de interfaces de red.
 */
final class InterfaceTableModel extends DefaultTableModel {
    /**
     * Tipo de cada columna.
     */
    private Class[] types = {
        String.class, String.class, String.class, String.class, String.class,
        Boolean.class, Boolean.class, Boolean.class
    };
    /**
     * Si se puede editar cada columna; ninguna es editable.
     */
    private boolean[] editable = {
        false, false, false, false, false,
        false, false, false
    };

    /**
     * Devuelve el tipo de la columna pedida.
     * @param columnIndex - int Número de la columna.
     * @return Class Tipo de los datos de la columna.
     */
    @Override
    public final Class getColumnClass(final int columnIndex) {
        // columnIndex must be 0 to 7, since the array has one entry for each column of the table
        // built in NetworkInterfacesPanel.
        return this.types[columnIndex];
    }

    /**
     * Indica si la columna pedida es editable.
     * Siempre devuelve false.
     *
     * @param rowIndex - int Número de la fila.
     * @param columnIndex - int Número de la coumna.
     * @return Boolean Si la casilla está indicada como editable o no.
     */
    @Override
    public final boolean isCellEditable(final int rowIndex, final int columnIndex) {
        // Every entry is false, so the table never starts a cell editor. Edits go through the
        // dialog or the listeners instead.
        return this.editable[columnIndex];
    }
    
    InterfaceTableModel(NetworkInterfacesPanel panel2, Object[][] os, Object[] os1) {
        super(os, os1);
    }
}
