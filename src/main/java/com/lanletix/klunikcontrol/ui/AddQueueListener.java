/*
 * Routes an action event to QueuesPanel.addQueue, passing along the panel given at
 * construction; it keeps no other state.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AddQueueListener implements ActionListener {

    private QueuesPanel owner;

    AddQueueListener(QueuesPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent ae) {
        QueuesPanel.addQueue(owner, ae);
    }

}
