/*
 * Reset button handler: reloads the stored account into the panel, which drops unsaved edits and
 * turns both buttons off.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ReloadAccountListener implements ActionListener {
    private AccountPanel panel;

    ReloadAccountListener(AccountPanel panel) {
        this.panel = panel;
    }
    
    @Override
    public final void actionPerformed(ActionEvent evt) {
        panel.loadAccount();
    }
    
}
