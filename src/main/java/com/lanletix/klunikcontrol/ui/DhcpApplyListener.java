/*
 * Saves the whole DHCP table through ConfigManager.writeDhcp, then calls enableFeature with
 * "NET_DHCP", disables Reset and Apply, and clears MainFrame's pending-apply flag. This leaves the
 * same end state that loadData leaves.
 */
package com.lanletix.klunikcontrol.ui;

import com.lanletix.klunikcontrol.ConfigManager;
import com.lanletix.klunikcontrol.MainFrame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.table.DefaultTableModel;

final class DhcpApplyListener implements ActionListener {

    private DhcpPanel dhcpPanel;

    DhcpApplyListener(DhcpPanel panel) {
        this.dhcpPanel = panel;
    }

    public final void actionPerformed(ActionEvent e) {
        ConfigManager.writeDhcp((DefaultTableModel) dhcpPanel.interfaceTable.getModel());
        ConfigManager.enableFeature("NET_DHCP");
        dhcpPanel.disableActions();

        MainFrame.setApplyPending(false);
    } // *** /actionPerformed
} // *** /DhcpApplyListener
