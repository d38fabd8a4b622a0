/*
 * Reloads the network tab from configuration when reset is pressed; loadSettings discards
 * unapplied edits and disables both buttons.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Si se pulsa el botón de restablecer se recargan los datos mostrados en la interfaz desde la
 * configuración.
 *
 */
final class NetworkGeneralResetListener implements ActionListener {
    private NetworkPanel panel;

    NetworkGeneralResetListener(NetworkPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        panel.loadSettings();
    }
}
