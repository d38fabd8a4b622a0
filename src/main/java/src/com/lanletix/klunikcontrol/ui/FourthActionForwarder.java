/*
 * Passes every action event it receives, unchanged, to the given AnnouncementsPanel's
 * resetActionPerformed; it keeps no other state.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FourthActionForwarder implements ActionListener {

    private AnnouncementsPanel panel;

    FourthActionForwarder(AnnouncementsPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent ae) {
        panel.resetActionPerformed(ae);
    }
}
