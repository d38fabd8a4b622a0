/*
 * Discards unapplied edits by reloading the Network panel through refresh, which also disables
 * Apply and Reset.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Reset the interfaces table from the Network tab screen.
 */
final class NetworkInterfacesResetListener implements ActionListener {
    private NetworkInterfacesPanel panel;

    NetworkInterfacesResetListener(final NetworkInterfacesPanel panel2) {
        panel = panel2;
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {
        this.panel.refresh();
    }
}
