/*
 * Forwards every action event it receives to the applyAccount of the EmailPanel supplied at
 * construction.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** 
 * Listener de eventos que reenvía la acción a <code>EmailPanel</code>.
 */
final class EditSelectedListener implements ActionListener {

    private EmailPanel panel;

    EditSelectedListener(EmailPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        panel.applyAccount();
    }

}
