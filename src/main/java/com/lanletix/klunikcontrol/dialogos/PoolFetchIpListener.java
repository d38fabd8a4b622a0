/*
 * Fills the owning dialog's TFTP field with the IPAddress child text of the ConfigManager element
 * for the interface named in the read-only interface field.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.lanletix.klunikcontrol.ConfigManager;

final class PoolFetchIpListener implements ActionListener {
    private DhcpServerDialog owner;

    PoolFetchIpListener(DhcpServerDialog input) {
        owner = input;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        owner.tftpField.setText(ConfigManager.getInterface(owner.interfaceField.getText()).getChildText("IPAddress"));
    }
}
