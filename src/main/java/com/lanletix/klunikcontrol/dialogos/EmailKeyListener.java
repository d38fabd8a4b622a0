/*
 * Enables the notification dialog's Desactivar button on the first key typed in the email field;
 * later keys change nothing.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class EmailKeyListener extends KeyAdapter {

	private EmailNotificationDialog dialog;
		
	EmailKeyListener(EmailNotificationDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void keyTyped(KeyEvent key) {
		if (!dialog.deactivateButton.isEnabled()) dialog.deactivateButton.setEnabled(true);
	}
}
