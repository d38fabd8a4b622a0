/*
 * Table model for the services table. Column types and editability come from fixed four-entry
 * arrays indexed by column. A column index of 4 or more therefore throws
 * ArrayIndexOutOfBoundsException.
 */
package com.lanletix.klunikcontrol.dialogos.grandstream;

import javax.swing.table.DefaultTableModel;

/**
 * Maneja los datos de la tabla de servicios. Define las clases de los
 * elementos y si las celdas son o no editables.
 */
final class ServicesTableModel extends DefaultTableModel {

	/**
	 * Column 1 is typed Object, unlike the String columns around it.
	 */
	private Class[] columnClasses = new Class[] { java.lang.String.class,
			java.lang.Object.class, java.lang.String.class,
			java.lang.String.class };
	/**
	 * The first column is read-only in every row; the row index is never consulted.
	 */
	private boolean[] cellEditable = new boolean[] { false, true, true, true };

	ServicesTableModel(Grp26xxDialog creator, Object[][] rowData,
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
