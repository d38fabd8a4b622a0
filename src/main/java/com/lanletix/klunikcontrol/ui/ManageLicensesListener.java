/*
 * On a click of the licenses button, forwards the key "gestionarLicencias", a description text and
 * the event to the owning panel's mainFrame.handleMenuAction.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ManageLicensesListener implements ActionListener {
    
	// Atributos
	
	private AdvancedControlsPanel panel;
    
	// Métodos
	
	ManageLicensesListener(AdvancedControlsPanel panel) {
		this.panel = panel;
	}
		
	@Override
	public final void actionPerformed(ActionEvent e) {
		panel.mainFrame.handleMenuAction("gestionarLicencias", "gestionar las licencias", e);
	}
}
