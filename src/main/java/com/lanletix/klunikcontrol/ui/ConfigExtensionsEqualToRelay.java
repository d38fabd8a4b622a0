/*
 * Passes every action event from the control it is registered on to
 * RoutingPanel.filterExtensionsEqualTo, holding no state of its own.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ConfigExtensionsEqualToRelay implements ActionListener {

    private RoutingPanel owner;

    ConfigExtensionsEqualToRelay(RoutingPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        owner.filterExtensionsEqualTo(event);
    }

}
