/*
 * Forwards each action event it receives, together with the FirmwareUpdateDialog given at
 * construction, to the static FirmwareUpdateDialog.download handler, holding nothing else.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RecordingsDownloadListener implements ActionListener {
    private FirmwareUpdateDialog dialog;

    RecordingsDownloadListener(FirmwareUpdateDialog parent) {
        dialog = parent;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        FirmwareUpdateDialog.onClose(dialog, event);
    }
}
