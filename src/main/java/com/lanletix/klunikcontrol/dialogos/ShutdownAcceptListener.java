/*
 * Handles the accept button. It turns the combo selection into a command word, connects to the
 * current device and authenticates. Then it sends the command, disconnects and always disposes of
 * the dialog. If connect or authenticate return false, nothing is sent and this code shows no
 * message.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import com.lanletix.klunikcontrol.ConfigManager;
import com.lanletix.klunikcontrol.DeviceConnection;

/**
 * Escucha el botón para reiniciar o apagar el equipo. Cuando se recibe el
 * evento, se envía el comando al equipo.
 */
final class ShutdownAcceptListener implements ActionListener {

	private ShutdownDialog owner;

	ShutdownAcceptListener(ShutdownDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		String halt;
		// For example, choosing "Apagar el sistema" gives index 1, which takes the else branch and
		// sends HALT.
		if (owner.actionCombo.getSelectedIndex() == 0) {
			halt = "REBOOT";
		} else {
			halt = "HALT";
		}
		DeviceConnection connector = new DeviceConnection(owner, owner.controller);
		// Authentication is attempted only after connect returns true.
		if (connector.connect(ConfigManager.getCurrentKey(), 49200)) {
			boolean authenticated = connector.authenticate();
			{
				// If sendCommand throws, the error dialog appears; disconnect runs in every
				// case once connected.
				try {
					try {
						if (authenticated)
							connector.sendCommand(halt);
					} finally {
						connector.disconnect();
					}
				} catch (Exception e) {
					JOptionPane
							.showMessageDialog(
									owner,
									"Ha ocurrido un error. Code: 8386E",
									"Error",
									JOptionPane.ERROR_MESSAGE);
				}
			}
		}

		// Reached on every path, including failed connection, failed authentication and error.
		owner.dispose();
	}
}
