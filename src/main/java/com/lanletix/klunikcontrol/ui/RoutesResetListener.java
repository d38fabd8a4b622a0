/*
 * Discards unsaved table edits and pending renames by reloading the routes from the configuration
 * through loadRoutes.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RoutesResetListener implements ActionListener {

	private RoutesPanel panel;
	
	RoutesResetListener(RoutesPanel panel) {
		this.panel = panel;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		panel.loadRoutes();
	}

}
