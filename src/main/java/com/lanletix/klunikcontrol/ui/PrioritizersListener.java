/*
 * Forwards clicks on the 'Priorizadores' button to QueuesPanel.showPrioritizers, together with the owning panel.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PrioritizersListener implements ActionListener {

    private QueuesPanel owner;

    PrioritizersListener(QueuesPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        QueuesPanel.showPrioritizers(owner, evt);
    }
}
