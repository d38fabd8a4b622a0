/*
 * Passes every action event from the control it is registered on to
 * GroupsPanel.filterMinimumNumbers, keeping no state.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ControlMinimumNumbersRelay implements ActionListener {

    private GroupsPanel owner;

    ControlMinimumNumbersRelay(GroupsPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        owner.filterMinimumNumbers(event);
    }

}
