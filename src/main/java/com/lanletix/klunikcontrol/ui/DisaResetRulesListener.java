/*
 * Reset button handler. It reloads the rules from the configuration, dropping every table change
 * not yet applied.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DisaResetRulesListener implements ActionListener {
    private DisaPanel panel;

    DisaResetRulesListener(DisaPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        panel.loadRules();
    }
}
