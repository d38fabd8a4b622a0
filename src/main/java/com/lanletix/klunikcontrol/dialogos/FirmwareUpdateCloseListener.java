/*
 * Passes each action event of FirmwareUpdateDialog's close button on to the dialog's onClose.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FirmwareUpdateCloseListener implements ActionListener {
    private FirmwareUpdateDialog dialog;

    FirmwareUpdateCloseListener(FirmwareUpdateDialog parent) {
        dialog = parent;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        FirmwareUpdateDialog.onClose(dialog, event);
    }
}
