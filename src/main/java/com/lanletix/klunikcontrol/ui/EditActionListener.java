/*
 * Sends the Change button's action to DhcpPanel.editSelected, the same path a double-click on a
 * selected row takes.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EditActionListener implements ActionListener {

    private DhcpPanel dhcpPanel;

    EditActionListener(DhcpPanel panel) {
        this.dhcpPanel = panel;
    }

    public final void actionPerformed(ActionEvent e) {
        dhcpPanel.editSelected();
    }
}
