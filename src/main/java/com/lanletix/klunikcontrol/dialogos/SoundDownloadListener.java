/*
 * Passes each action event of SoundManagerDialog's download button on to the dialog's
 * downloadButtonActionPerformed.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SoundDownloadListener implements ActionListener {
    private SoundManagerDialog dialog;

    SoundDownloadListener(SoundManagerDialog parent) {
        dialog = parent;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        dialog.downloadButtonActionPerformed(event);
    }
}
