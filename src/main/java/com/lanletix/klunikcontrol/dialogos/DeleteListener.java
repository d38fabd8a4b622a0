/*
 * Relays every action event, together with the dialog stored by its constructor, to
 * SoundManagerDialog.delete; the listener does no work itself.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DeleteListener implements ActionListener {
    private SoundManagerDialog dialog;

    DeleteListener(SoundManagerDialog parent) {
        dialog = parent;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        dialog.stopButtonActionPerformed(event);
    }
}
