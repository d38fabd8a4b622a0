/*
 * Handles the delete button by calling the panel's deleteSelected.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DeleteAnnouncementListener implements ActionListener {

    private AnnouncementsPanel panel;

    DeleteAnnouncementListener(AnnouncementsPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent ae) {
        panel.deleteSelected();
    }
}
