/*
 * Forwards each action event from the button it is attached to, together with its stored dialog,
 * to SoundManagerDialog.download.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DownloadListener implements ActionListener {
    private SoundManagerDialog dialog;

    DownloadListener(SoundManagerDialog parent) {
        dialog = parent;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        dialog.removeButtonActionPerformed(event);
    }
}
