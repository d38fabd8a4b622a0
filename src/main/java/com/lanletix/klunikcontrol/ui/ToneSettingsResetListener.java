/*
 * Handles the reset button by rereading the tone flags through loadSettings, which discards
 * unapplied checkbox edits and disables both buttons.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ToneSettingsResetListener implements ActionListener {

    ToneSettingsResetListener(ToneSettingsPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent arg0) {
        this.owner.loadSettings();
    }

    private ToneSettingsPanel owner;
    
}
