/*
 * Forwards the delete-service button's action event to
 * Grp26xxDialog.delServiceButtonActionPerformed, which performs the actual removal.
 */
package com.lanletix.klunikcontrol.dialogos.grandstream;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Escucha cuándo se pulsa el botón para eliminar un servicio.
 */
final class ServiceDeleteListener implements ActionListener {

	private Grp26xxDialog owner;

	ServiceDeleteListener(Grp26xxDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		owner.delServiceButtonActionPerformed(evt);
	}
}
