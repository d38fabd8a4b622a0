/*
 * Routes an action event to QueuesPanel.deleteQueue, passing along the panel given at
 * construction; it keeps no other state.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DeleteQueueListener implements ActionListener {

    private QueuesPanel owner;

    DeleteQueueListener(QueuesPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent ae) {
        QueuesPanel.deleteQueue(owner, ae);
    }

}
