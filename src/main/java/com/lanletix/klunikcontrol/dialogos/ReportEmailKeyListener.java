/*
 * Enables the report dialog's Desactivar button on the first key typed in its email field; later
 * keys change nothing.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class ReportEmailKeyListener extends KeyAdapter {

	private ReportDialog dialog;
		
	ReportEmailKeyListener(ReportDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void keyTyped(KeyEvent key) {
		if (!dialog.deactivateButton.isEnabled()) dialog.deactivateButton.setEnabled(true);
	}
}
