/*
 * Forwards every action event, together with the CdrConfigPanel given at construction, to
 * its resetButtonActionPerformed, with no other logic.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CdrConfigResetListener implements ActionListener {

    public final void actionPerformed(ActionEvent e) {
        panel.resetButtonActionPerformed(e);
    }
    private CdrConfigPanel panel;

    CdrConfigResetListener(CdrConfigPanel panel) {
        this.panel = panel;
    }
}
