/*
 * Sends each action event and the dialog given to its constructor straight on to
 * SoundManagerDialog.reload, holding no other state.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ReloadListener implements ActionListener {
    private SoundManagerDialog dialog;

    ReloadListener(SoundManagerDialog parent) {
        dialog = parent;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        dialog.playButtonActionPerformed(event);
    }
}
