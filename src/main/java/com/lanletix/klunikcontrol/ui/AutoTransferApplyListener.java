/*
 * Writes the current rows of both tables to ConfigManager, rules first and then relations, and
 * enables the PBX_DIALPLAN feature. It then disables apply and reset and clears MainFrame's
 * pending flag, since the stored data now matches the tables.
 */
package com.lanletix.klunikcontrol.ui;

import com.lanletix.klunikcontrol.ConfigManager;
import com.lanletix.klunikcontrol.MainFrame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.table.DefaultTableModel;

final class AutoTransferApplyListener implements ActionListener
{
    private AutoTransferPanel panel;
    AutoTransferApplyListener(AutoTransferPanel panel)
    {
        this.panel = panel;
    }
    @Override
    public final void actionPerformed(ActionEvent e)
    {
        DefaultTableModel modelRules = (DefaultTableModel) panel.rulesTable.getModel();
        DefaultTableModel modelRelations = (DefaultTableModel) panel.relationsTable.getModel();

        ConfigManager.writeTransferRules(modelRules);
        ConfigManager.writeTransferRelations(modelRelations);
        ConfigManager.enableFeature("PBX_DIALPLAN");
        panel.disableButtons();
        MainFrame.setApplyPending(false);
    }
}
