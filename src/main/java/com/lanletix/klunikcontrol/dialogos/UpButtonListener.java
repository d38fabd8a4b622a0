/*
 * Delegates action events from the up button to the owning PrioritizersDialog, whose
 * upButtonActionPerformed method does all the handling work.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class UpButtonListener implements ActionListener
{

    private PrioritizersDialog owner;

    UpButtonListener(PrioritizersDialog owner)
    {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent e)
    {
        this.owner.upButtonActionPerformed(e);
    }
}
