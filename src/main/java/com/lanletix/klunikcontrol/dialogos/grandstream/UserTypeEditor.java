/*
 * Cell editor for the users table that offers a fixed set of type strings in a combo box.
 */
package com.lanletix.klunikcontrol.dialogos.grandstream;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;

/**
 * Edita el parámetro correspondiente al tipo de usuario en la tabla de usuarios.
 */
final class UserTypeEditor extends DefaultCellEditor {

	/**
	 * The combo box shows the given array in its order.
	 */
	public UserTypeEditor(Gxp21xxDialog creator, String[] array) {
		super(new JComboBox(array));
	}
}
