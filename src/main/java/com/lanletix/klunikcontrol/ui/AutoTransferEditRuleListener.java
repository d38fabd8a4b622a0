/*
 * Lets the edit button share editSelectedRule with the double-click handler, so the selection
 * check and index conversion live in one place.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AutoTransferEditRuleListener implements ActionListener
{
    private AutoTransferPanel panel;
    AutoTransferEditRuleListener(AutoTransferPanel panel)
    {
        this.panel = panel;
    }
    @Override
    public final void actionPerformed(ActionEvent e)
    {
        panel.editSelectedRule();
    }
}
