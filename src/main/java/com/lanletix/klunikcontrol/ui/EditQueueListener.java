/*
 * Routes an action event to QueuesPanel.editQueue, passing along the panel given at
 * construction; it keeps no other state.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EditQueueListener implements ActionListener {

    private QueuesPanel owner;

    EditQueueListener(QueuesPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent ae) {
        QueuesPanel.editQueue(owner, ae);
    }

}
