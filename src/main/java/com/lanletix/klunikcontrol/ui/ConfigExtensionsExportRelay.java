/*
 * Passes every action event from the control it is registered on to
 * RoutingPanel.onExtensionsExport, keeping no state.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ConfigExtensionsExportRelay implements ActionListener {

    private RoutingPanel owner;

    ConfigExtensionsExportRelay(RoutingPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        owner.onExtensionsExport(event);
    }

}
