/*
 * Reset discards unsaved edits by reloading every widget from the configuration, which also turns
 * both buttons off.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NetworkRoutingResetListener implements ActionListener {

    private NetworkRoutingPanel routingPanel;
    
    NetworkRoutingResetListener(final NetworkRoutingPanel routingPanel) {
        this.routingPanel = routingPanel;
    }
    
    @Override
    public final void actionPerformed(final ActionEvent e) {
        routingPanel.load();
    }
}
