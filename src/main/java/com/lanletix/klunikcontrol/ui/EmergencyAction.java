/*
 * Menu action that appends the emergency rule 112 and then the service rules 0XX and 1XXX through
 * the panel's addRule.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EmergencyAction implements ActionListener {

	private RoutingPanel panel;
	
    EmergencyAction(RoutingPanel panel) {
    	this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
        panel.addRule("112", "Emergencias");
        panel.addRule("0XX", "Servicios");
        panel.addRule("1XXX", "Servicios");
	}
}
