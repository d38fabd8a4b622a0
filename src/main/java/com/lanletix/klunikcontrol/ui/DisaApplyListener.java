/*
 * Apply button handler. It hands the whole rules model, including the hidden password column, to
 * ConfigManager.writeDisas and enables the PBX_DIALPLAN feature. It then disables Reset and Apply
 * and clears MainFrame's pending-apply flag.
 */
package com.lanletix.klunikcontrol.ui;

import com.lanletix.klunikcontrol.ConfigManager;
import com.lanletix.klunikcontrol.MainFrame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.table.DefaultTableModel;

final class DisaApplyListener implements ActionListener {
    private DisaPanel panel;

    DisaApplyListener(DisaPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        final DefaultTableModel model = (DefaultTableModel) panel.table.getModel();
        ConfigManager.writeDisas(model);
        ConfigManager.enableFeature("PBX_DIALPLAN");
        panel.disableActionButtons();
        MainFrame.setApplyPending(false);
    }
}
