/*
 * Forwards the delete-user button's action event to Gxp21xxDialog.delButtonActionPerformed, which
 * performs the actual removal.
 */
package com.lanletix.klunikcontrol.dialogos.grandstream;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Escucha cuándo se pulsa el botón para eliminar un usuario.
 */
final class UserDeleteListener implements ActionListener {

	private Gxp21xxDialog owner;

	UserDeleteListener(Gxp21xxDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		owner.delButtonActionPerformed(evt);
	}
}
