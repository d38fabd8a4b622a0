/*
 * Passes every action event fired by the default-queue combo box on to the owning
 * PrioritizersDialog's defaultQueueSelected handler, unchanged.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DefaultQueueComboListener implements ActionListener
{

    private PrioritizersDialog owner;

    DefaultQueueComboListener(PrioritizersDialog owner)
    {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent e)
    {
        this.owner.defaultQueueSelected(e);
    }
}
