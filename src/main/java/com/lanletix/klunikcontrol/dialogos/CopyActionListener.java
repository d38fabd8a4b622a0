/*
 * Copies the whole system id to the clipboard by selecting all of systemIdField and copying the
 * selection, then clears the selection so no highlight is left behind.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CopyActionListener implements ActionListener {

	private LicenseDialog2 licDialog;

	CopyActionListener( LicenseDialog2 licDialog ) {
		this.licDialog = licDialog;
	}

	@Override
	public final void actionPerformed( ActionEvent ev ) {
		licDialog.systemIdField.selectAll();
		licDialog.systemIdField.copy();
		licDialog.systemIdField.select( 0, 0 );
	}

}
