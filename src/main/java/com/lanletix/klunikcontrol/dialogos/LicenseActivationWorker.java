/*
 * Uploads a chosen license file in the background and then reports the outcome on the event
 * thread. doInBackground hands the path to uploadLicense on a temporary, non-modal
 * TransferDialog and returns its boolean. done then asks whether to reboot now, and on yes it
 * connects, authenticates and sends REBOOT through DeviceConnection. A valid license always closes
 * the license dialog afterwards, while an invalid one leaves it open for another try.
 */
package com.lanletix.klunikcontrol.dialogos;

import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

import com.lanletix.klunikcontrol.ConfigManager;
import com.lanletix.klunikcontrol.DeviceConnection;

final class LicenseActivationWorker extends SwingWorker<Boolean, Object> {

	private String filePath;
	private LicenseDialog2 licDialog;

	LicenseActivationWorker( LicenseDialog2 licDialog, String filePath ) {
		this.licDialog = licDialog;
		this.filePath = filePath;
	}

	@Override
	protected final Boolean doInBackground() {
		// The upload dialog is used only for its uploadLicense call and is disposed right after.
		TransferDialog upd = new TransferDialog( licDialog.owner, false, licDialog.app );
		boolean result = upd.uploadLicense( filePath );
		upd.dispose();
		return result;
	}

	@Override
	protected final void done() {
		try {
			// get() rethrows any exception from doInBackground wrapped in an ExecutionException,
			// which the outer catch turns into the 1469E message.
			if ( get() ) {
				// La licencia es válida
				Object[] options 	= { "Reiniciar ahora", "Reiniciar más tarde" };
				int result = JOptionPane.showOptionDialog(
					licDialog,
					"Debes reiniciar el aparato para aplicar los cambios en la licencia.\nUna vez reiniciado, descarga de nuevo la programación para comprobar que la licencia se ha aplicado correctamente.",
					"Información",
					JOptionPane.YES_NO_OPTION,
					JOptionPane.INFORMATION_MESSAGE,
					null,
					options,
					options[1]
				);
				// YES_OPTION is 0, the index of the first option "Reiniciar ahora". Choosing the
				// preselected second option or closing the prompt (CLOSED_OPTION, -1) skips the
				// reboot.
				if ( result == JOptionPane.YES_OPTION ) {
					// Reiniciar el aparato
					DeviceConnection deviceConnection = new DeviceConnection( licDialog, licDialog.app );
					// If connect or authenticate returns false, the reboot is skipped with no
					// message here and the dialog is still disposed below.
					if ( deviceConnection.connect( ConfigManager.getCurrentKey(), 49200 ) ) {
						if ( deviceConnection.authenticate() ) {
							// Only failures from sendCommand or disconnect reach this catch and
							// show the 8378I message, and they do not prevent the dispose below.
							try {
								deviceConnection.sendCommand( "REBOOT" );
								deviceConnection.disconnect();
							} catch ( Exception ex ) {
								JOptionPane.showMessageDialog(
									licDialog, "Ha ocurrido un error. Code: 8378I", "Error", JOptionPane.ERROR_MESSAGE
								);
							}
						}
					}
				}
				licDialog.dispose();
			}
			else {
				// El archivo de licencia no es válido
				JOptionPane.showMessageDialog(
					licDialog,
					"El archivo de licencia no es válido.",
					"Error",
					JOptionPane.ERROR_MESSAGE
				);
			}
		} catch ( Exception ex ) {
			JOptionPane.showMessageDialog(
				licDialog,
				"Ha ocurrido un error. Code: 1469E",
				"Error",
				JOptionPane.ERROR_MESSAGE
			);
		}
	}

}
