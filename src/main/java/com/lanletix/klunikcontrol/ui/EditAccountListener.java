/*
 * Handles the Edit button by delegating to editSelected, the same path used by the context menu
 * item and a double click on a row.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EditAccountListener implements ActionListener {

    private SipAccountsPanel panel;

    EditAccountListener(SipAccountsPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent ae) {
        this.panel.editSelected();
    }
}
