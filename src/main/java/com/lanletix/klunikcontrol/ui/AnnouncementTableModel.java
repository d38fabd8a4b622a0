/*
 * Table model for the announcements table that reports every column as String and makes no cell
 * editable; the panel argument is not stored.
 */
package com.lanletix.klunikcontrol.ui;

import javax.swing.table.DefaultTableModel;

final class AnnouncementTableModel extends DefaultTableModel {

	/**
	 * Both arrays hold four entries, one per header, so a column index above 3 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private Class[] columnClasses = new Class[] { String.class, String.class, String.class, String.class };

	private boolean[] editableColumns = new boolean[] { false, false, false, false };

	AnnouncementTableModel(final AnnouncementsPanel pPanel, final Object[][] pData, final Object[] pColumnHeaders) {
		super(pData, pColumnHeaders);
	}

	@Override
	public final Class getColumnClass(final int pColumn) {
		return columnClasses[pColumn];
	}

	@Override
	public final boolean isCellEditable(final int pRow, final int pColumn) {
		return editableColumns[pColumn];
	}
}
