/*
 * Sends only mouse clicks to GroupsPanel.onTableMouseClicked; other mouse events keep
 * MouseAdapter's empty handlers.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class ControlTableMouseRelay extends MouseAdapter {

    private GroupsPanel owner;

    ControlTableMouseRelay(GroupsPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void mouseClicked(MouseEvent event) {
        owner.onTableMouseClicked(event);
    }

}
