/*
 * Sends action events from the deselect button on to the owning PrioritizersDialog, whose
 * removeSelectedQueue method carries out the handling.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DeselectButtonListener implements ActionListener
{

    private PrioritizersDialog owner;

    DeselectButtonListener(PrioritizersDialog owner)
    {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent e)
    {
        this.owner.removeSelectedQueue(e);
    }
}
