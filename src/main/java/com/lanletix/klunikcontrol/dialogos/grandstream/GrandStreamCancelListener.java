/*
 * Passes each action event of GrandStreamConfigDialog's cancel button on to the dialog's
 * cancelButtonActionPerformed.
 */
package com.lanletix.klunikcontrol.dialogos.grandstream;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Escucha cuándo se pulsa el botón para editar un proceso.
 */
final class GrandStreamCancelListener implements ActionListener {

	private GrandStreamConfigDialog owner;

	GrandStreamCancelListener(GrandStreamConfigDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		GrandStreamConfigDialog.cancelButtonActionPerformed(owner, evt);
	}
}
