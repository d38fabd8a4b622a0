/*
 * Forwards clicks on the all-fields toggle to QueuesPanel.toggleAllFields, together with the owning panel.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AllFieldsListener implements ActionListener {

    private QueuesPanel owner;

    AllFieldsListener(QueuesPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        QueuesPanel.toggleAllFields(owner, evt);
    }
}
