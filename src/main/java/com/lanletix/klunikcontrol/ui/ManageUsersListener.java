/*
 * On a click of the users button, forwards the key "gestionarUsuarios", a description text and the
 * event to the owning panel's mainFrame.handleMenuAction.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ManageUsersListener implements ActionListener {
	
	// Atributos
	
	private AdvancedControlsPanel panel;
    
	// Métodos
	
	ManageUsersListener(AdvancedControlsPanel panel) {
		this.panel = panel;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		panel.mainFrame.handleMenuAction("gestionarUsuarios", "modificar los usuarios", e);
	}
}
