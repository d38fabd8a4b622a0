/*
 * Passes every action event from the control it is registered on to RoutingPanel.searchCriteria,
 * keeping no state.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ConfigSearchCriteriaRelay implements ActionListener {

    private RoutingPanel owner;

    ConfigSearchCriteriaRelay(RoutingPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        owner.searchCriteria(event);
    }

}
