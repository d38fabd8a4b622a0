/*
 * Closes the shutdown dialog when cancel is pressed, without contacting the device or reading the
 * combo selection.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Escucha el botón para cancelar el reinicio o apagado del equipo. Cuando se
 * recibe el evento, se cierra el cuadro de diálogo.
 */
final class ShutdownCancelListener implements ActionListener {

	private ShutdownDialog owner;

	ShutdownCancelListener(ShutdownDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		owner.dispose();
	}
}
