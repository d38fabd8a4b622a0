/*
 * Passes every action event from the control it is registered on to
 * GroupsPanel.filterServicesActive, keeping no state.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ControlServicesActiveRelay implements ActionListener {

    private GroupsPanel owner;

    ControlServicesActiveRelay(GroupsPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        owner.filterServicesActive(event);
    }

}
