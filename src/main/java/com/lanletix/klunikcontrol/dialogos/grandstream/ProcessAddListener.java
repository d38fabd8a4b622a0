/*
 * Forwards the add-process button's action event to
 * GrandStreamConfigDialog.addButtonActionPerformed, which performs the actual addition.
 */
package com.lanletix.klunikcontrol.dialogos.grandstream;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Escucha cuándo se pulsa el botón para agregar un proceso.
 */
final class ProcessAddListener implements ActionListener {

	private GrandStreamConfigDialog owner;

	ProcessAddListener(GrandStreamConfigDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		GrandStreamConfigDialog.clearAllButtonActionPerformed(owner, evt);
	}
}
