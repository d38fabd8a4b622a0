/*
 * Passes every action event from the control it is registered on to
 * RoutingPanel.filterOutboundRoutesEqualTo, holding no state of its own.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ConfigOutboundRoutesEqualToRelay implements ActionListener {

    private RoutingPanel owner;

    ConfigOutboundRoutesEqualToRelay(RoutingPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        owner.filterOutboundRoutesEqualTo(event);
    }

}
