/*
 * Passes each action event of SoundManagerDialog's stop button on to the dialog's
 * stopButtonActionPerformed.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SoundStopListener implements ActionListener {
    private SoundManagerDialog dialog;

    SoundStopListener(SoundManagerDialog parent) {
        dialog = parent;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        dialog.stopButtonActionPerformed(event);
    }
}
