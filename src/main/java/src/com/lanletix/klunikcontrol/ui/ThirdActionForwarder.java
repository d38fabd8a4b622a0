/*
 * Passes every action event it receives, unchanged, to the given AnnouncementsPanel's
 * applyActionPerformed; it keeps no other state.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ThirdActionForwarder implements ActionListener {

    private AnnouncementsPanel panel;

    ThirdActionForwarder(AnnouncementsPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent ae) {
        panel.applyActionPerformed(ae);
    }
}
