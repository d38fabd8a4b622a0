/*
 * Menu action that appends the two flexible fixed-line rules, "9Z." and "8Z.", both named Fijos,
 * to the panel's table.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FixedFlexAction implements ActionListener {

	private RoutingPanel panel;
	
    FixedFlexAction(RoutingPanel panel) {
    	this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
        panel.addRule("9Z.", "Fijos");
        panel.addRule("8Z.", "Fijos");
	}
}
