/*
 * Sends only mouse clicks to GroupsPanel.onListMouseClicked; other mouse events keep
 * MouseAdapter's empty handlers.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class ControlListMouseRelay extends MouseAdapter {

    private GroupsPanel owner;

    ControlListMouseRelay(GroupsPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void mouseClicked(MouseEvent event) {
        owner.onListMouseClicked(event);
    }

}
