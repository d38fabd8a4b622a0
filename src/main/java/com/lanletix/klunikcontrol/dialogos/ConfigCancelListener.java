/*
 * Forwards the action event unchanged to cancel on the DestinationDialog passed in at
 * construction.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ConfigCancelListener implements ActionListener {
    private DestinationDialog owner;

    ConfigCancelListener(DestinationDialog input) {
        owner = input;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        owner.cancel(e);
    }
}
