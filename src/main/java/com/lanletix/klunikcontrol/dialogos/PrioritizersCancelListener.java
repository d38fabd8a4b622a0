/*
 * Forwards Cancel button clicks to the dialog's cancelChanges.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PrioritizersCancelListener implements ActionListener {

    /**
     * Fixed at construction; a null dialog is not guarded against and throws NullPointerException
     * on each click.
     */
    private PrioritizersDialog dialog;

    PrioritizersCancelListener(PrioritizersDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Each click yields one call on the dialog with the very event object received here.
     */
    @Override
    public final void actionPerformed(ActionEvent event) {
        dialog.cancelChanges(event);
    }
}
