/*
 * Passes every action event from the control it is registered on to
 * RoutingPanel.filterExtensionTypes, keeping no state.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ConfigExtensionTypesRelay implements ActionListener {

    private RoutingPanel owner;

    ConfigExtensionTypesRelay(RoutingPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        owner.filterExtensionTypes(event);
    }

}
