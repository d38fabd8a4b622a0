/*
 * Sends only mouse clicks to RoutingPanel.onCritInboundRouteChanges; other mouse events keep
 * MouseAdapter's empty handlers.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class ConfigInboundRouteMouseRelay extends MouseAdapter {

    private RoutingPanel owner;

    ConfigInboundRouteMouseRelay(RoutingPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void mouseClicked(MouseEvent event) {
        owner.onCritInboundRouteChanges(event);
    }

}
