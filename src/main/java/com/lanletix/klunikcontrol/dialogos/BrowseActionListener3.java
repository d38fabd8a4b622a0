/*
 * Opens a file chooser for the browse button and writes the full path into filePathField only when
 * the user approves a file; cancelling leaves the field as it was.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

final class BrowseActionListener3 implements ActionListener {

	private LicenseDialog2 licDialog;

	BrowseActionListener3( LicenseDialog2 licDialog ) {
		this.licDialog = licDialog;
	}

	@Override
	public final void actionPerformed( ActionEvent ae ) {
		JFileChooser fileChooser = new JFileChooser();
		// The klf filter is preselected, but the chooser's all-files filter stays available, so
		// any file can still be picked; the activate listener checks the extension again.
		fileChooser.setFileFilter( new FileNameExtensionFilter( "Acmetel PBX License File (*.klf)", "klf" ) );
		int iVal = fileChooser.showOpenDialog( licDialog );
		if ( iVal == JFileChooser.APPROVE_OPTION ) {
			// Si se ha seleccionado un archivo
			licDialog.filePathField.setText( fileChooser.getSelectedFile().toString() );
		}
	}

}
