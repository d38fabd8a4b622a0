/*
 * Passes every action event from the control it is registered on to GroupsPanel.filterRegistered,
 * keeping no state.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ControlRegisteredRelay implements ActionListener {

    private GroupsPanel owner;

    ControlRegisteredRelay(GroupsPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        owner.filterRegistered(event);
    }

}
