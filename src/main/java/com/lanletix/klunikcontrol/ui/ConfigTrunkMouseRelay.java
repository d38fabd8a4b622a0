/*
 * Sends only mouse clicks to RoutingPanel.onCritTrunkChanges; other mouse events keep
 * MouseAdapter's empty handlers.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class ConfigTrunkMouseRelay extends MouseAdapter {

    private RoutingPanel owner;

    ConfigTrunkMouseRelay(RoutingPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void mouseClicked(MouseEvent event) {
        owner.onCritTrunkChanges(event);
    }

}
