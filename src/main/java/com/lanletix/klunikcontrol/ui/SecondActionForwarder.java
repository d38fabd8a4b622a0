/*
 * Passes every action event it receives, unchanged, to the given AnnouncementsPanel's
 * playActionPerformed; it keeps no other state.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SecondActionForwarder implements ActionListener {

    private AnnouncementsPanel panel;

    SecondActionForwarder(AnnouncementsPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent ae) {
        panel.playActionPerformed(ae);
    }
}
