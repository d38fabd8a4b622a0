/*
 * Passes each action event of GrandStreamConfigDialog's clear-all button on to the dialog's
 * clearAllButtonActionPerformed.
 */
package com.lanletix.klunikcontrol.dialogos.grandstream;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Escucha cuándo se pulsa el botón para agregar un proceso.
 */
final class GrandStreamClearAllListener implements ActionListener {

	private GrandStreamConfigDialog owner;

	GrandStreamClearAllListener(GrandStreamConfigDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		GrandStreamConfigDialog.clearAllButtonActionPerformed(owner, evt);
	}
}
