/*
 * Forwards the action event unchanged to fetchIp on the DestinationDialog passed in at
 * construction.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ConfigFetchIpListener implements ActionListener {
    private DestinationDialog owner;

    ConfigFetchIpListener(DestinationDialog input) {
        owner = input;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        owner.fetchIp(e);
    }
}
