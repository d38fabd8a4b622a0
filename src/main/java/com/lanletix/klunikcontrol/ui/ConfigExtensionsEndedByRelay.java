/*
 * Passes every action event from the control it is registered on to
 * RoutingPanel.filterExtensionsEndedBy, holding no state of its own.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ConfigExtensionsEndedByRelay implements ActionListener {

    private RoutingPanel owner;

    ConfigExtensionsEndedByRelay(RoutingPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        owner.filterExtensionsEndedBy(event);
    }

}
