/*
 * On a click of the address book button, forwards the key "gestionarLDAP", a description text and
 * the event to the panel's mainFrame.handleMenuAction.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ManageLdapListener implements ActionListener {
    
	// Atributos
	
	private AdvancedControlsPanel panel;
    
	// Métodos
	
	ManageLdapListener(AdvancedControlsPanel panel) {
		this.panel = panel;
	}
		
	@Override
	public final void actionPerformed(ActionEvent e) {
		panel.mainFrame.handleMenuAction("gestionarLDAP", "gestionar el directorio LDAP", e);
	}
}
