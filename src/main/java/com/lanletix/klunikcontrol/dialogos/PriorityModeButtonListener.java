/*
 * Forwards each action event from the priority-mode button to the owning PrioritizersDialog, which
 * holds all of the handling logic.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PriorityModeButtonListener implements ActionListener
{

    private PrioritizersDialog owner;

    PriorityModeButtonListener(PrioritizersDialog owner)
    {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent e)
    {
        this.owner.priorityModeSelected(e);
    }

}
