/*
 * Passes every action event from the control it is registered on to RoutingPanel.clearCriteria,
 * keeping no state.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ConfigClearCriteriaRelay implements ActionListener {

    private RoutingPanel owner;

    ConfigClearCriteriaRelay(RoutingPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        owner.clearCriteria(event);
    }

}
