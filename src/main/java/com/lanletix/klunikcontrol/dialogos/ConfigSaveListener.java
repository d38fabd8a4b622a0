/*
 * Forwards the action event unchanged to save on the DestinationDialog passed in at construction.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ConfigSaveListener implements ActionListener {
    private DestinationDialog owner;

    ConfigSaveListener(DestinationDialog input) {
        owner = input;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        owner.save(e);
    }
}
