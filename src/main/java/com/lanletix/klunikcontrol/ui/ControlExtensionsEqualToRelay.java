/*
 * Passes every action event from the control it is registered on to
 * GroupsPanel.filterExtensionsEqualTo, holding no state of its own.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ControlExtensionsEqualToRelay implements ActionListener {

    private GroupsPanel owner;

    ControlExtensionsEqualToRelay(GroupsPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        owner.filterExtensionsEqualTo(event);
    }

}
