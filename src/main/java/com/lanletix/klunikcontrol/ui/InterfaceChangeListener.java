/*
 * Keeps the gateway field in step with the interface combo. Selecting modem4G empties and disables
 * the field, so no gateway is saved for the modem. Any other interface re-enables the field
 * without restoring its old text.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class InterfaceChangeListener implements ActionListener {
    private FailoverPanel panel;

    InterfaceChangeListener(final FailoverPanel failoverPanel) {
        this.panel = failoverPanel;
    }

    public final void actionPerformed(final ActionEvent evt) {
        if (this.panel.interfaceCombo.getSelectedItem().toString().equals("modem4G")) {
            this.panel.gatewayField.setText("");
            this.panel.gatewayField.setEnabled(false);
            return;
        }
        if (!this.panel.gatewayField.isEnabled()) {
            this.panel.gatewayField.setEnabled(true);
        }
    }
}
