/*
 * Passes every action event it receives, unchanged, to the given AnnouncementsPanel's
 * browseActionPerformed; it keeps no other state.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FirstActionForwarder implements ActionListener {

    private AnnouncementsPanel panel;

    FirstActionForwarder(AnnouncementsPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent ae) {
        panel.browseActionPerformed(ae);
    }
}
