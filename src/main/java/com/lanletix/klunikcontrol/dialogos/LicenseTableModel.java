/*
 * Read-only table model for the license table. Column 2 is declared Boolean so the table shows it
 * as a check box, and no cell is ever editable, so values change only through setValueAt.
 */
package com.lanletix.klunikcontrol.dialogos;

import javax.swing.table.DefaultTableModel;

final class LicenseTableModel extends DefaultTableModel {

	private Class columnClasses[] = {
		String.class, String.class, Boolean.class
	};

	private boolean[] cellEditable = {
		false, false, false
	};

	LicenseTableModel( LicenseDialog2 licDialog, Object[][] data, Object[] columnNames ) {
		super( data, columnNames );
	}

	@Override
	public final Class getColumnClass( int columnIndex ) {
		return columnClasses[ columnIndex ];
	}

	@Override
	public final boolean isCellEditable( int row, int column ) {
		return cellEditable[column];
	}

}
