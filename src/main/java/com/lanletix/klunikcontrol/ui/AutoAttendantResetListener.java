/*
 * Discards unapplied table edits and recorded renames by reloading all operators from the
 * configuration through loadOperators.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AutoAttendantResetListener implements ActionListener {

    public final void actionPerformed(ActionEvent evt) {
        panel.loadOperators();
    }
    private AutoAttendantPanel panel;

    AutoAttendantResetListener(AutoAttendantPanel panel) {
        this.panel = panel;
    }
}
