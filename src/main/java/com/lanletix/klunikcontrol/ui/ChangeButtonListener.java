/*
 * Runs editSelectedInterface when the Change button is pressed. The selection check and any
 * messages happen there.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listen the pressing of the Change Button on the Network Tab Screen.
 */
final class ChangeButtonListener implements ActionListener {
    private NetworkInterfacesPanel panel;

    ChangeButtonListener(NetworkInterfacesPanel panel2) {
        panel = panel2;
    }


    @Override
    public final void actionPerformed(final ActionEvent e) {
        this.panel.editSelectedInterface();
    }
}
