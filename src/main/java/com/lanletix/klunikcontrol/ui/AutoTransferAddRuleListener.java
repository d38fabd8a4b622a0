/*
 * Opens JumpRuleDialog to create a rule, passing both live table models and the configuration but
 * no row index, and shows the dialog here.
 */
package com.lanletix.klunikcontrol.ui;

import com.lanletix.klunikcontrol.dialogos.JumpRuleDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.table.DefaultTableModel;

final class AutoTransferAddRuleListener implements ActionListener
{
    private AutoTransferPanel panel;
    AutoTransferAddRuleListener(AutoTransferPanel panel)
    {
        this.panel = panel;
    }
    @Override
    public final void actionPerformed(ActionEvent e)
    {
        DefaultTableModel model = (DefaultTableModel) panel.rulesTable.getModel();
        DefaultTableModel model2 = (DefaultTableModel) panel.relationsTable.getModel();

        JumpRuleDialog jdr = new JumpRuleDialog(panel.mainFrame, true, model, model2, panel.config);
        jdr.setVisible(true);
    }
}
