/*
 * Forwards every action event it receives to the loadAccount of the EmailPanel supplied at
 * construction.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener de eventos que reenvía la acción a <code>EmailPanel</code>.
 */
final class OpenDialogListener implements ActionListener {

    private EmailPanel panel;

    OpenDialogListener(EmailPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        panel.loadAccount();
    }

}
