/*
 * On a click of the phones button, forwards the key "provisionamiento", a description text and the
 * event to the owning panel's mainFrame.handleMenuAction.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ConfigurePhonesListener implements ActionListener {
    
	// Atributos
	
	private AdvancedControlsPanel panel;
    
	// Métodos
	
	ConfigurePhonesListener(AdvancedControlsPanel panel) {
		this.panel = panel;
	}
		
	@Override
	public final void actionPerformed(ActionEvent e) {
		panel.mainFrame.handleMenuAction("provisionamiento", "la configuración automática de teléfonos", e);
	}
}
