/*
 * Listener attached to the mode combo with a reference to the panel; its handler is empty, so only
 * the separately attached ActionButtonEnabler reacts to mode changes.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ModeChangeListener implements ActionListener {
    private FailoverPanel panel;

    ModeChangeListener(final FailoverPanel failoverPanel) {
        this.panel = failoverPanel;
    }

    public final void actionPerformed(final ActionEvent evt) {
    }
}
