/*
 * Forwards Accept button clicks to the dialog's acceptChanges.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PrioritizersAcceptListener implements ActionListener {

    /**
     * Set once in the constructor and not null-checked, so a null dialog makes each click throw
     * NullPointerException.
     */
    private PrioritizersDialog dialog;

    PrioritizersAcceptListener(PrioritizersDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * The event object is passed on unchanged, so the dialog sees the original source and command.
     */
    @Override
    public final void actionPerformed(ActionEvent event) {
        dialog.acceptChanges(event);
    }
}
