/*
 * Lets the edit button reuse editSelectedRelation, which checks the selection and requires at
 * least one rule before opening the dialog.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EditRelationListener implements ActionListener
{
    private AutoTransferPanel panel;
    EditRelationListener(AutoTransferPanel panel)
    {
        this.panel = panel;
    }
    @Override
    public final void actionPerformed(ActionEvent e)
    {
        panel.editSelectedRelation();
    }
}
