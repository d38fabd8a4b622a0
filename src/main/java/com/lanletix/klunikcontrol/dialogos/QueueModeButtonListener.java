/*
 * Relays action events from the queue-mode button straight to the owning PrioritizersDialog, which
 * does the actual work in queueModeSelected.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class QueueModeButtonListener implements ActionListener
{
    private PrioritizersDialog owner;

    QueueModeButtonListener(PrioritizersDialog owner)
    {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent e)
    {
        this.owner.queueModeSelected(e);
    }
}
