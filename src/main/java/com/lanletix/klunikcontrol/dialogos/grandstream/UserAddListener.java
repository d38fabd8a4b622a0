/*
 * Forwards the add-user button's action event to Gxp21xxDialog.addButtonActionPerformed, which
 * performs the actual addition.
 */
package com.lanletix.klunikcontrol.dialogos.grandstream;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Escucha cuándo se pulsa el botón para agregar un usuario.
 */
final class UserAddListener implements ActionListener {

	private Gxp21xxDialog owner;

	UserAddListener(Gxp21xxDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		owner.addButtonActionPerformed(evt);
	}
}
