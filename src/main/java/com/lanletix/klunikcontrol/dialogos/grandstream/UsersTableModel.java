/*
 * Table model for the users table. Column types and editability are taken per column from fixed
 * four-entry arrays. Any column index past 3 throws ArrayIndexOutOfBoundsException.
 */
package com.lanletix.klunikcontrol.dialogos.grandstream;

import javax.swing.table.DefaultTableModel;

/**
 * Maneja los datos de la tabla de usuarios. Define las clases de los elementos
 * y si las celdas son o no editables.
 */
final class UsersTableModel extends DefaultTableModel {

	/**
	 * Column 1 is typed Object, while the other three columns are String.
	 */
	private Class[] columnClasses = new Class[] { java.lang.String.class,
			java.lang.Object.class, java.lang.String.class,
			java.lang.String.class };
	/**
	 * The first column cannot be edited in any row.
	 */
	private boolean[] cellEditable = new boolean[] { false, true, true, true };

	UsersTableModel(Gxp21xxDialog creator, Object[][] rowData,
			Object[] columnNames) {
		super(rowData, columnNames);
	}

	@Override
	public final Class getColumnClass(int column) {
		return columnClasses[column];
	}

	@Override
	public final boolean isCellEditable(int row, int column) {
		return cellEditable[column];
	}
}
