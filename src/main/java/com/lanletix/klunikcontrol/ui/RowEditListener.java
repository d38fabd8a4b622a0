/*
 * Forwards every action event it receives to the serverTypeComboBoxActionPerformed of the
 * CdrConfigPanel supplied at construction.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to <code>CdrConfigPanel</code>.
 */
final class RowEditListener implements ActionListener {

    private CdrConfigPanel panel;

    RowEditListener(CdrConfigPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        panel.serverTypeComboBoxActionPerformed(evt);
    }
}
