/*
 * Table model for the processes table. Column types and editability are looked up per column in
 * fixed four-entry arrays. Columns beyond index 3 would throw ArrayIndexOutOfBoundsException.
 */
package com.lanletix.klunikcontrol.dialogos.grandstream;

import javax.swing.table.DefaultTableModel;

/**
 * Maneja los datos de la tabla de procesos. Define las clases de los elementos
 * y si las celdas son o no editables.
 */
final class ProcessesTableModel extends DefaultTableModel {

	/**
	 * Column 1 is typed Object, while the other three columns are String.
	 */
	private Class[] columnClasses = new Class[] { java.lang.String.class,
			java.lang.Object.class, java.lang.String.class,
			java.lang.String.class };
	/**
	 * Only the first column is locked, the same in every row.
	 */
	private boolean[] cellEditable = new boolean[] { false, true, true, true };

	ProcessesTableModel(GrandStreamConfigDialog creator,
			Object[][] rowData, Object[] columnNames) {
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
