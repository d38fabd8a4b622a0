/*
 * Forwards the add-service button's action event to Grp26xxDialog.addServiceButtonActionPerformed,
 * which performs the work.
 */
package com.lanletix.klunikcontrol.dialogos.grandstream;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Escucha cuándo se pulsa el botón para agregar un servicio.
 */
final class ServiceAddListener implements ActionListener {

	private Grp26xxDialog owner;

	ServiceAddListener(Grp26xxDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		owner.addServiceButtonActionPerformed(evt);
	}
}
