/*
 * Passes every action event from the control it is registered on to
 * RoutingPanel.filterInboundRoutesEqualTo, holding no state of its own.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ConfigInboundRoutesEqualToRelay implements ActionListener {

    private RoutingPanel owner;

    ConfigInboundRoutesEqualToRelay(RoutingPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        owner.filterInboundRoutesEqualTo(event);
    }

}
