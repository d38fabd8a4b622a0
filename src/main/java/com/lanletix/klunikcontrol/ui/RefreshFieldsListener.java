/*
 * Forwards each action event unchanged to the owning QueuesPanel's
 * refreshFieldsButtonActionPerformed, keeping only that panel reference as state.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RefreshFieldsListener implements ActionListener {

    private QueuesPanel owner;

    RefreshFieldsListener(QueuesPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        owner.refreshFieldsButtonActionPerformed(evt);
    }
}
