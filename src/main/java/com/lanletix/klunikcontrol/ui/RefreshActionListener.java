/*
 * Passes button actions on to the stored CdrConfigPanel's applyButtonActionPerformed, which does
 * the actual handling.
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
        settingsPanel.applyButtonActionPerformed(e);
    }
}
