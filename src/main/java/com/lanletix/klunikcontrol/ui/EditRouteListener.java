/*
 * Forwards the edit button to RoutesPanel.editSelectedRoute, the same path a double-click on a row
 * takes.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EditRouteListener implements ActionListener {

	private RoutesPanel panel;
	
	EditRouteListener(RoutesPanel panel) {
		this.panel = panel;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
        panel.editSelectedRoute();
	}

}
