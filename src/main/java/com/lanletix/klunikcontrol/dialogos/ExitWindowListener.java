/*
 * Sends the window-closing event of a PhoneProvisionDialog to its exitFromGui method. It passes
 * null in place of an event.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Escucha cuándo se cierra la ventana del cuadro de diálogo.
 */
final class ExitWindowListener extends WindowAdapter {

	private PhoneProvisionDialog owner;

	ExitWindowListener(PhoneProvisionDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void windowClosing(WindowEvent evt) {
		owner.closeButtonActionPerformed(null);
	}
}
