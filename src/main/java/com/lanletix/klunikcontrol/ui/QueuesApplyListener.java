/*
 * Forwards clicks on the 'Aplicar Cambios' button to QueuesPanel.applyChanges, passing along the
 * panel it was built with and the event unchanged.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Manages the 'apply changes' function.
 *
 * This class is instantiated by <code>QueuesPanel</code>.
 */
final class QueuesApplyListener implements ActionListener {

    private QueuesPanel owner;

    QueuesApplyListener(QueuesPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        QueuesPanel.applyChanges(owner, actionEvent);
    }
}
