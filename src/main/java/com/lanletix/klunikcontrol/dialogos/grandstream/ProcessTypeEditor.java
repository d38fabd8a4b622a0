/*
 * Cell editor for the processes table that offers a fixed set of type strings in a combo box.
 */
package com.lanletix.klunikcontrol.dialogos.grandstream;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;

/**
 * Edita el parámetro correspondiente al tipo de proceso en la tabla de
 * procesos.
 */
final class ProcessTypeEditor extends DefaultCellEditor {

	/**
	 * The choices appear in the order of the given array.
	 */
	public ProcessTypeEditor(GrandStreamConfigDialog creator, String[] array) {
		super(new JComboBox(array));
	}
}
