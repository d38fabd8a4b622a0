/*
 * Passes each action event of SoundManagerDialog's play button on to the dialog's
 * playButtonActionPerformed.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SoundPlayListener implements ActionListener {
    private SoundManagerDialog dialog;

    SoundPlayListener(SoundManagerDialog parent) {
        dialog = parent;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        dialog.playButtonActionPerformed(event);
    }
}
