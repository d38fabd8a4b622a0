/*
 * Forwards every action event it receives to the static EmailPanel.editSelected, together with the
 * panel supplied at construction.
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
        EmailPanel.editSelected(panel, evt);
    }

}
