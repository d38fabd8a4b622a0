/*
 * Passes button actions on to CdrConfigPanel.access$400, together with the stored settings panel,
 * which does the actual handling.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RefreshActionListener implements ActionListener {

    private CdrConfigPanel settingsPanel;

    RefreshActionListener(CdrConfigPanel panel) {
        this.settingsPanel = panel;
    }

    public final void actionPerformed(ActionEvent e) {
        CdrConfigPanel.access$400(settingsPanel, e);
    }
}
