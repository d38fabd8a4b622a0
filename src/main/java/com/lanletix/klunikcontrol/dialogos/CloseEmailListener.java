/*
 * Handles Cancelar by disposing the dialog without setting resultEmail, so showDialog returns
 * null.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseEmailListener implements ActionListener {

	private EmailNotificationDialog dialog;

	CloseEmailListener(EmailNotificationDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent ae) {
		dialog.dispose();
	}
}
