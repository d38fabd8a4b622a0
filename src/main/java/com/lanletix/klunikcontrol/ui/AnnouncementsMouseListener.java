/*
 * Opens the panel's edit dialog when the user double-clicks a row that is already selected.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class AnnouncementsMouseListener extends MouseAdapter {

	private AnnouncementsPanel announcementsPanel;

	AnnouncementsMouseListener(final AnnouncementsPanel pPanel) {
		super();
		announcementsPanel = pPanel;
	}

	@Override
	public final void mouseClicked(final MouseEvent pEvent) {
		final int rowPoint = announcementsPanel.announcementTable.rowAtPoint(pEvent.getPoint());
		// rowAtPoint gives -1 for a click below the last row, and that index is never selected, so
		// clicks on empty space are ignored.
		if (!announcementsPanel.announcementTable.isRowSelected(rowPoint)) {
			return;
		}
		if (pEvent.getClickCount() == 2) {
			announcementsPanel.editSelected();
		}
	}
}
