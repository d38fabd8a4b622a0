/*
 * A read-only table model with two columns: both report String as their class, and no cell can be
 * edited.
 */
package com.lanletix.klunikcontrol.ui;

import javax.swing.table.DefaultTableModel;

/* My TableModel Class */
final class ColumnTableModel extends DefaultTableModel {

		/* Column classes */
		private Class[] columnClasses = new Class[] {
			String.class, String.class
		};
		/* Columns editable */
		private boolean[] editableColumns = new boolean[] {
			false, false
		};

		ColumnTableModel(SystemInfoPanel _this, Object[][] matrix, Object[] array) {
			super(matrix, array);
		}

		@Override
		public Class getColumnClass(int columnIndex) {
			// Reads the two-entry array directly, so a column index of 2 or more throws
			// ArrayIndexOutOfBoundsException.
			return columnClasses[columnIndex];
		}
		
	   @Override
		public boolean isCellEditable(int Row,int Column) {
			return editableColumns[Column];
		}
	}
