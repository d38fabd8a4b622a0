/*
 * Handles the edit button by calling the panel's editSelected.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EditAnnouncementListener implements ActionListener {

    private AnnouncementsPanel panel;

    EditAnnouncementListener(AnnouncementsPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent ae) {
        panel.editSelected();
    }
}
