/*
 * Passes every action event from the control it is registered on to RoutingPanel.filterIPsStartBy,
 * keeping no state.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ConfigIPsStartByRelay implements ActionListener {

    private RoutingPanel owner;

    ConfigIPsStartByRelay(RoutingPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        owner.filterIPsStartBy(event);
    }

}
