/*
 * Forwards the edit-service button's action event to
 * Grp26xxDialog.editServiceButtonActionPerformed, which performs the actual edit.
 */
package com.lanletix.klunikcontrol.dialogos.grandstream;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Escucha cuándo se pulsa el botón para editar un servicio.
 */
final class ServiceEditListener implements ActionListener {

	private Grp26xxDialog owner;

	ServiceEditListener(Grp26xxDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		owner.editServiceButtonActionPerformed(evt);
	}
}
