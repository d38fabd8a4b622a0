/*
 * Discards unsaved table edits by reloading all six rows through DhcpPanel.loadData, which also
 * disables Reset and Apply.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DhcpResetListener implements ActionListener {

    private DhcpPanel dhcpPanel;

    DhcpResetListener(DhcpPanel panel) {
        this.dhcpPanel = panel;
    }

    public final void actionPerformed(ActionEvent e) {
        dhcpPanel.loadData();
    }
}
