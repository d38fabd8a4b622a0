/*
 * Discards unapplied table edits and recorded renames by reloading all operators from the
 * configuration through loadOperators.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ResetListener5 implements ActionListener {

    public final void actionPerformed(ActionEvent evt) {
        panel.loadOperators();
    }
    private AutoAttendantPanel panel;

    ResetListener5(AutoAttendantPanel panel) {
        this.panel = panel;
    }
}
