/*
 * Forwards every action event, together with the PbxSettingsPanel given at construction, to
 * PbxSettingsPanel.access$100, with no other logic.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ForwardingActionListenerB implements ActionListener {

    public final void actionPerformed(ActionEvent e) {
        PbxSettingsPanel.access$100(panel, e);
    }
    private PbxSettingsPanel panel;

    ForwardingActionListenerB(PbxSettingsPanel panel) {
        this.panel = panel;
    }
}
