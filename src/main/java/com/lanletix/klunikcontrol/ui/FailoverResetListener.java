/*
 * Reset-button handler that calls loadSettings, discarding unsaved edits and disabling both
 * buttons again.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FailoverResetListener implements ActionListener {
    private FailoverPanel panel;

    FailoverResetListener(final FailoverPanel failoverPanel) {
        this.panel = failoverPanel;
    }

    public final void actionPerformed(final ActionEvent evt) {
        this.panel.loadSettings();
    }
}
