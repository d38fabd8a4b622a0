/*
 * Forwards the delete-process button's action event to
 * GrandStreamConfigDialog.delButtonActionPerformed, which performs the actual removal.
 */
package com.lanletix.klunikcontrol.dialogos.grandstream;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Escucha cuándo se pulsa el botón para eliminar un proceso.
 */
final class ProcessDeleteListener implements ActionListener {

	private GrandStreamConfigDialog owner;

	ProcessDeleteListener(GrandStreamConfigDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		GrandStreamConfigDialog.acceptButtonActionPerformed(owner, evt);
	}
}
