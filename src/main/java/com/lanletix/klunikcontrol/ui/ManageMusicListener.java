/*
 * On a click of the music button, forwards the key "gestionarMOH", a description text and the
 * event to the owning panel's mainFrame.handleMenuAction.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ManageMusicListener implements ActionListener {
    
	// Atributos
	
	private AdvancedControlsPanel panel;
    
	// Métodos
	
	ManageMusicListener(AdvancedControlsPanel panel) {
		this.panel = panel;
	}
		
	@Override
	public final void actionPerformed(ActionEvent e) {
		panel.mainFrame.handleMenuAction("gestionarMOH", "gestionar las músicas en espera", e);
	}
}
