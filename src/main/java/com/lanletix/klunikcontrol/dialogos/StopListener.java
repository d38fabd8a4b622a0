/*
 * Passes every action event it receives, along with the dialog given at construction, on to
 * SoundManagerDialog.stop without doing any work itself.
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
