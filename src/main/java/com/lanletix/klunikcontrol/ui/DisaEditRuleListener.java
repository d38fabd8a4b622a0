/*
 * Edit button handler. It delegates to DisaPanel.editSelectedRule, the same path a double-click on
 * a selected row takes.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DisaEditRuleListener implements ActionListener {
    private DisaPanel panel;

    DisaEditRuleListener(DisaPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {
        panel.editSelectedRule();
    }
}
