/*
 * Throws away unsaved edits in both tables by calling refreshAll, which reloads from ConfigManager
 * and disables apply and reset.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AutoTransferResetListener implements ActionListener
{
    private AutoTransferPanel panel;
    AutoTransferResetListener(AutoTransferPanel panel)
    {
        this.panel = panel;
    }
    @Override
    public final void actionPerformed(ActionEvent e)
    {
        panel.refreshAll();
    }
}
