/*
 * Handles Desactivar in the report dialog by emptying the email field and disabling the button,
 * leaving the hours field unchanged.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ClearReportListener implements ActionListener {

	private ReportDialog dialog;

	ClearReportListener(ReportDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent ae) {
		dialog.emailField.setText("");
		dialog.deactivateButton.setEnabled(false);
	}
}
