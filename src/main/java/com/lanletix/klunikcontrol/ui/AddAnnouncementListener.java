/*
 * Handles the add button by opening an AnnouncementDialog on the announcements table model with no
 * row index, unlike the edit path, which also passes the selected row.
 */
package com.lanletix.klunikcontrol.ui;

import com.lanletix.klunikcontrol.dialogos.AnnouncementDialog;

import java.awt.event.ActionEvent;

import javax.swing.table.DefaultTableModel;

final class AddAnnouncementListener implements java.awt.event.ActionListener {

	/**
	 * variable utilizada para obtener la referencia al panel
	 * padre y manipular todos sus atributos
	 */
	private AnnouncementsPanel announcementsPanel;
	
	AddAnnouncementListener(final AnnouncementsPanel pPanel) {
		announcementsPanel = pPanel;
	}

	@Override
	public final void actionPerformed(final ActionEvent pEvent) {
		final AnnouncementDialog dialog = new AnnouncementDialog(announcementsPanel.mainFrame, true,
				announcementsPanel.config, (DefaultTableModel) announcementsPanel.announcementTable.getModel());
		// This caller makes the dialog visible itself, while editSelected relies on the
		// constructor alone.
		dialog.setVisible(true);
	}
}
