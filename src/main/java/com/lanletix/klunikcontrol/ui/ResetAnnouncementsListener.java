/*
 * Calls the given AnnouncementsPanel's loadAnnouncements on every action event; it keeps no other state.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ResetAnnouncementsListener implements ActionListener {

    private AnnouncementsPanel panel;

    ResetAnnouncementsListener(AnnouncementsPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent ae) {
        panel.loadAnnouncements();
    }
}
