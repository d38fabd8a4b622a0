/*
 * Keeps the gateway field in step with the chosen output interface. modem4G empties and disables
 * the field, and any eth entry re-enables it, leaving its text empty if it was cleared before.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NetworkRoutingOutputInterfaceListener implements ActionListener {

    private NetworkRoutingPanel routingPanel;
    
    NetworkRoutingOutputInterfaceListener(final NetworkRoutingPanel routingPanel) {
        this.routingPanel = routingPanel;
    }
    
    @Override
    public final void actionPerformed(final ActionEvent e) {
        if (routingPanel.outputInterfaceBox.getSelectedItem().toString().equals("modem4G")) {
            routingPanel.gatewayField.setText("");
            routingPanel.gatewayField.setEnabled(false);
        } else {
            if (routingPanel.gatewayField.isEnabled() == false)
                routingPanel.gatewayField.setEnabled(true);
        }
    }
}
