/*
 * Menu action that empties the panel's rule table through clearRules; the stored configuration
 * changes only on apply.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ClearRoutesAction implements ActionListener {

	private RoutingPanel panel;
	
    ClearRoutesAction(RoutingPanel panel) {
    	this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		panel.clearRules();
	}
}
