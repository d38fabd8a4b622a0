/*
 * Passes each action event of GrandStreamConfigDialog's accept button on to the dialog's
 * acceptButtonActionPerformed.
 */
package com.lanletix.klunikcontrol.dialogos.grandstream;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Escucha cuándo se pulsa el botón para eliminar un proceso.
 */
final class GrandStreamAcceptListener implements ActionListener {

	private GrandStreamConfigDialog owner;

	GrandStreamAcceptListener(GrandStreamConfigDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		GrandStreamConfigDialog.acceptButtonActionPerformed(owner, evt);
	}
}
