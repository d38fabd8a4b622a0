/*
 * Passes every action event from the control it is registered on to GroupsPanel.filterIPsEqualTo,
 * keeping no state.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ControlIPsEqualToRelay implements ActionListener {

    private GroupsPanel owner;

    ControlIPsEqualToRelay(GroupsPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        owner.filterIPsEqualTo(event);
    }

}
