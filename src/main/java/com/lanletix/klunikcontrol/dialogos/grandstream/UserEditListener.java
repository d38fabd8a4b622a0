/*
 * Forwards the edit-user button's action event to Gxp21xxDialog.editButtonActionPerformed, which
 * performs the actual edit.
 */
package com.lanletix.klunikcontrol.dialogos.grandstream;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Escucha cuándo se pulsa el botón para editar un usuario.
 */
final class UserEditListener implements ActionListener {

	private Gxp21xxDialog owner;

	UserEditListener(Gxp21xxDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		owner.editButtonActionPerformed(evt);
	}
}
