/*
 * Sends action events from the select button on to the owning PrioritizersDialog, whose
 * addSelectedQueue method does the handling.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SelectButtonListener implements ActionListener
{

    private PrioritizersDialog owner;

    SelectButtonListener(PrioritizersDialog owner)
    {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent e)
    {
        this.owner.addSelectedQueue(e);
    }
}
