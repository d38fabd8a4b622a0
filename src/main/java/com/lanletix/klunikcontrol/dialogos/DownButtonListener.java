/*
 * Delegates action events from the down button to the owning PrioritizersDialog, whose
 * downButtonActionPerformed method does all the handling work.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DownButtonListener implements ActionListener
{

    private PrioritizersDialog owner;

    DownButtonListener(PrioritizersDialog owner)
    {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent e)
    {
        this.owner.downButtonActionPerformed(e);
    }
}
