/*
 * Disposes the dialog when the close button is pressed, which also lets the modal LicenseDialog2
 * constructor return.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseActionListener implements ActionListener {

	private LicenseDialog2 licDialog;

	CloseActionListener( LicenseDialog2 licDialog ) {
		this.licDialog = licDialog;
	}

	@Override
	public final void actionPerformed( ActionEvent ae ) {
		licDialog.dispose();
	}

}
