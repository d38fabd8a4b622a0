/*
 * Forwards clicks on the 'Avisos' button to QueuesPanel.editNotifyEmail, together with the owning
 * panel, whose main frame becomes the dialog parent.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** 
 * Manages the 'Avisos' button (notification e-mail of the queues).
 * 
 * This class is instantiated by <code>QueuesPanel</code>.
 */
final class NotifyEmailListener implements ActionListener {

    private QueuesPanel owner;

    NotifyEmailListener(QueuesPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        QueuesPanel.editNotifyEmail(owner, evt);
    }
}
