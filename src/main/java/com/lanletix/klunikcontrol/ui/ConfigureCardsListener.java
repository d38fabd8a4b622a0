/*
 * On a click of the cards button, forwards the key "configurarHardware", a description text and
 * the event to the owning panel's mainFrame.handleMenuAction.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ConfigureCardsListener implements ActionListener {
    
	// Atributos
	
	private AdvancedControlsPanel panel;
    
	// Métodos
	
	ConfigureCardsListener(AdvancedControlsPanel panel) {
		this.panel = panel;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		panel.mainFrame.handleMenuAction("configurarHardware", "configurar las tarjetas de telefonía", e);
	}
}
