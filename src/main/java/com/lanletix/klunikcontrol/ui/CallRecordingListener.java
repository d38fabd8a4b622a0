/*
 * On a click of the recording button, forwards the key "gestionarGrabaciones", a description text
 * and the event to the owning panel's mainFrame.handleMenuAction.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CallRecordingListener implements ActionListener {
    
	// Atributos
	
	private AdvancedControlsPanel panel;
    
	// Métodos
	
	CallRecordingListener(AdvancedControlsPanel panel) {
		this.panel = panel;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		panel.mainFrame.handleMenuAction("gestionarGrabaciones", "configurar la grabación de llamadas", e);
	}
}
