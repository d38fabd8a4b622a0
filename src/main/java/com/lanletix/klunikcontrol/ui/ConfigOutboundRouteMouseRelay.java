/*
 * Sends only mouse clicks to RoutingPanel.onCritOutboundRouteChanges; other mouse events keep
 * MouseAdapter's empty handlers.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class ConfigOutboundRouteMouseRelay extends MouseAdapter {

    private RoutingPanel owner;

    ConfigOutboundRouteMouseRelay(RoutingPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void mouseClicked(MouseEvent event) {
        owner.onCritOutboundRouteChanges(event);
    }

}
