/*
 * Handles Cancelar by disposing the report dialog without writing either field to the
 * configuration.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseReportListener implements ActionListener {

	private ReportDialog dialog;

	CloseReportListener(ReportDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent ae) {
		dialog.dispose();
	}
}
