/*
 * Passes every action event from the control it is registered on to RoutingPanel.filterLocations,
 * keeping no state.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ConfigLocationsRelay implements ActionListener {

    private RoutingPanel owner;

    ConfigLocationsRelay(RoutingPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        owner.filterLocations(event);
    }

}
