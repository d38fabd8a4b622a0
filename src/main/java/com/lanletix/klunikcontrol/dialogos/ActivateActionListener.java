/*
 * Validates the path in filePathField before starting a license upload: it must be non-empty, end
 * in ".klf", name an existing file and be under 5 MiB. Each failed check shows one message and
 * stops. Only when all checks pass is a LicenseActivationWorker started, so the upload runs off
 * the event thread.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JOptionPane;

final class ActivateActionListener implements ActionListener {

	private LicenseDialog2 licDialog;

	ActivateActionListener( LicenseDialog2 licDialog ) {
		this.licDialog = licDialog;
	}

	@Override
	public final void actionPerformed( ActionEvent ev ) {
		String filePath;
		boolean available = false;

		// matches needs the whole text to match, so the pattern accepts any path ending in
		// lowercase ".klf", while "x.KLF" is rejected with the unsupported-type warning.
		if ( (filePath = licDialog.filePathField.getText()).length() != 0 ) {
			// Hay algo escrito
			if ( filePath.matches( ".*\\.klf$" ) ) {
				// La extensión indica que es un archivo de licencia
				File file = new File( filePath );
				// The limit is 5 * 1024 * 1024 = 5242880 bytes and the comparison is strict, so a
				// file of exactly that size is refused.
				if ( file.exists() ) {
					// El archivo existe
					if ( file.length() < ( 5 * 1024 * 1024 ) ) {
						// El archivo es pequeño. El tamaño es válido
						available = true;
					}
					else JOptionPane.showMessageDialog(
						licDialog, "Detectado tamaño de archivo excesivo.", "Error", JOptionPane.ERROR_MESSAGE
					);
				}
				else JOptionPane.showMessageDialog(
					licDialog,
					"No puedo abrir el archivo de licencia.\nRuta: " + filePath,
					"Error",
					JOptionPane.ERROR_MESSAGE
				);
			}
			else JOptionPane.showMessageDialog(
				licDialog, "Tipo de archivo de licencia no soportado.", "Aviso", JOptionPane.WARNING_MESSAGE
			);
		}
		else JOptionPane.showMessageDialog(
			licDialog,
			"Debes seleccionar un archivo de licencia antes de continuar",
			"Aviso",
			JOptionPane.WARNING_MESSAGE
		);

		if ( available ) {
			// execute returns at once, and the outcome is handled later in the worker's done().
			LicenseActivationWorker worker = new LicenseActivationWorker( licDialog, filePath );
			worker.execute();
		}
	}

}
