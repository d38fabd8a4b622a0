/*
 * Sends only mouse clicks to GroupsPanel.onCursorChanges; other mouse events keep MouseAdapter's
 * empty handlers.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class ControlCursorMouseRelay extends MouseAdapter {

    private GroupsPanel owner;

    ControlCursorMouseRelay(GroupsPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void mouseClicked(MouseEvent event) {
        owner.onCursorChanges(event);
    }

}
