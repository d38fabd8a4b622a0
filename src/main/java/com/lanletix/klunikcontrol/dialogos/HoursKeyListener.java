/*
 * Key listener on the report dialog's hours field whose keyTyped handler takes no action.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class HoursKeyListener extends KeyAdapter {

	private ReportDialog dialog;
		
	HoursKeyListener(ReportDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void keyTyped(KeyEvent key) {
	}
}
