/*
 * Passes every action event from the control it is registered on to
 * RoutingPanel.filterExtensionsStartBy, holding no state of its own.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ConfigExtensionsStartByRelay implements ActionListener {

    private RoutingPanel owner;

    ConfigExtensionsStartByRelay(RoutingPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        owner.filterExtensionsStartBy(event);
    }

}
