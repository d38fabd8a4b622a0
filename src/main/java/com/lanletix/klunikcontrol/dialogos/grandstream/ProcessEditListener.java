/*
 * Forwards the edit-process button's action event to
 * GrandStreamConfigDialog.editButtonActionPerformed, which performs the actual edit.
 */
package com.lanletix.klunikcontrol.dialogos.grandstream;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Escucha cuándo se pulsa el botón para editar un proceso.
 */
final class ProcessEditListener implements ActionListener {

	private GrandStreamConfigDialog owner;

	ProcessEditListener(GrandStreamConfigDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		GrandStreamConfigDialog.cancelButtonActionPerformed(owner, evt);
	}
}
