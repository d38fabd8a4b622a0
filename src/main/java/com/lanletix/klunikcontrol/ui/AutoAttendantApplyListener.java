/*
 * Writes the whole operator table to the configuration and passes recorded renames to
 * renameDestinations. It then enables PBX_DIALPLAN, disables Reset and Apply, and clears the
 * pending flag.
 */
package com.lanletix.klunikcontrol.ui;

import com.lanletix.klunikcontrol.ConfigManager;
import com.lanletix.klunikcontrol.MainFrame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.table.DefaultTableModel;

final class AutoAttendantApplyListener implements ActionListener {

    public final void actionPerformed(ActionEvent evt) {
        ConfigManager.writeIvr((DefaultTableModel) panel.operatorTable.getModel());

        // The map is cleared right after use so a later apply does not pass the same renames
        // again; refreshCallTargets runs only when renames were passed.
        if (!panel.pendingChanges.isEmpty()) {
            panel.pbxConfig.renameDestinations(panel.pendingChanges, "AutoAttendant");
            panel.pendingChanges.clear();
            panel.frame.refreshCallTargets();
        }

        ConfigManager.enableFeature("PBX_DIALPLAN");
        panel.disableResetAndApply();
        MainFrame.setApplyPending(false);
    }
    private AutoAttendantPanel panel;

    AutoAttendantApplyListener(AutoAttendantPanel panel) {
        this.panel = panel;
    }
}
