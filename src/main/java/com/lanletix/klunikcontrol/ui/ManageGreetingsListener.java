/*
 * On a click of the greetings button, forwards the key "gestionarSaludos", a description text and
 * the event to the owning panel's mainFrame.handleMenuAction.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ManageGreetingsListener implements ActionListener {
    
	// Atributos
	
	private AdvancedControlsPanel panel;
    
	// Métodos
	
	ManageGreetingsListener(AdvancedControlsPanel panel) {
		this.panel = panel;
	}
		
	@Override
	public final void actionPerformed(ActionEvent e) {
		panel.mainFrame.handleMenuAction("gestionarSaludos", "cargar saludos en los teléfonos", e);
	}
}
