/*
 * Forwards each action event unchanged to the owning QueuesPanel's reloadButtonActionPerformed,
 * keeping only that panel reference as state.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ReloadListener implements ActionListener {

    private QueuesPanel owner;

    ReloadListener(QueuesPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        owner.reloadButtonActionPerformed(evt);
    }
}
