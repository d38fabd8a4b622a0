/*
 * Forwards clicks on the 'Restablecer' button to QueuesPanel.resetChanges, together with the owning panel.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class QueuesResetListener implements ActionListener {

    private QueuesPanel owner;

    QueuesResetListener(QueuesPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        QueuesPanel.resetChanges(owner, evt);
    }
}
