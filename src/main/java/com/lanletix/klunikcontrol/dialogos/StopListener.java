/*
 * Passes each action event of SoundManagerDialog's rename button on to the dialog's
 * renameButtonActionPerformed; the stop button has SoundStopListener.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class StopListener implements ActionListener {
    private SoundManagerDialog dialog;

    StopListener(SoundManagerDialog parent) {
        dialog = parent;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        dialog.renameButtonActionPerformed(event);
    }
}
