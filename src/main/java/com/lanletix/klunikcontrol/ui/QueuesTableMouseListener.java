/*
 * Forwards mouse clicks on the queues table to QueuesPanel.queuesTableMouseClicked, together with
 * the owning panel.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class QueuesTableMouseListener extends MouseAdapter {

    private QueuesPanel owner;

    QueuesTableMouseListener(QueuesPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void mouseClicked(MouseEvent evt) {
        QueuesPanel.queuesTableMouseClicked(owner, evt);
    }
}
