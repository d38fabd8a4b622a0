/*
 * Hands each action event, together with the dialog it was built with, to the static
 * SoundManagerDialog.play handler and keeps no other state.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PlayListener implements ActionListener {
    private SoundManagerDialog dialog;

    PlayListener(SoundManagerDialog parent) {
        dialog = parent;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        dialog.downloadButtonActionPerformed(event);
    }
}
