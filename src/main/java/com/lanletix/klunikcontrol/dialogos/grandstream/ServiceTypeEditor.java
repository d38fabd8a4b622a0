/*
 * Cell editor for the services table that offers a fixed set of type strings in a combo box.
 */
package com.lanletix.klunikcontrol.dialogos.grandstream;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;

/**
 * Edita el parámetro correspondiente al tipo de servicio en la tabla de
 * servicios.
 */
final class ServiceTypeEditor extends DefaultCellEditor {

	/**
	 * The combo box lists the given array in its given order.
	 */
	public ServiceTypeEditor(Grp26xxDialog creator, String[] array) {
		super(new JComboBox(array));
	}
}
