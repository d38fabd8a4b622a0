/*
 * On each action event it receives, the listener calls the given AnnouncementsPanel's
 * applyChanges; it keeps no other state.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ApplyAnnouncementsListener implements ActionListener {

    private AnnouncementsPanel panel;

    ApplyAnnouncementsListener(AnnouncementsPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent ae) {
        panel.applyChanges();
    }
}
