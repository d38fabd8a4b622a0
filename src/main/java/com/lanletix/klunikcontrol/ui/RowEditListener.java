/*
 * Forwards every action event it receives to the static CdrConfigPanel.rowEdit, together with the
 * panel supplied at construction.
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
        CdrConfigPanel.rowEdit(panel, evt);
    }
}
