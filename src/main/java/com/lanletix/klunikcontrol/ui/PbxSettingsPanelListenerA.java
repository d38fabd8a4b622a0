/*
 * Forwards every action event, together with the PbxSettingsPanel given at construction, to
 * PbxSettingsPanel.access$000, with no other logic.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PbxSettingsPanelListenerA implements ActionListener {

    public final void actionPerformed(ActionEvent e) {
        PbxSettingsPanel.access$000(panel, e);
    }
    private PbxSettingsPanel panel;

    PbxSettingsPanelListenerA(PbxSettingsPanel panel) {
        this.panel = panel;
    }
}
