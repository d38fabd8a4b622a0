/*
 * Handles Desactivar by emptying the email field and disabling the button again, so a later
 * Aceptar returns an empty string.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ClearEmailListener implements ActionListener {

	private EmailNotificationDialog dialog;

	ClearEmailListener(EmailNotificationDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent ae) {
		dialog.emailField.setText("");
		dialog.deactivateButton.setEnabled(false);
	}
}
