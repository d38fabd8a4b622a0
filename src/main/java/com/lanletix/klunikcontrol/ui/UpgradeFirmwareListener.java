/*
 * On a click of the firmware button, forwards the key "upgradeFirmware", a description text and
 * the event to the owning panel's mainFrame.handleMenuAction.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class UpgradeFirmwareListener implements ActionListener {
    
	// Atributos
	
	private AdvancedControlsPanel panel;
    
	// Métodos
	
	UpgradeFirmwareListener(AdvancedControlsPanel panel) {
		this.panel = panel;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		panel.mainFrame.handleMenuAction("upgradeFirmware", "actualizar el firmware del sistema", e);
	}
}
