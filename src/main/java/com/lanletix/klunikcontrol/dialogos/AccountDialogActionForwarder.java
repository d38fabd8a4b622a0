/*
 * Forwards the select-file button's action events, with the
 * FirmwareUpdateDialog given at construction, to FirmwareUpdateDialog.onSelectFile.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AccountDialogActionForwarder implements ActionListener {
    private FirmwareUpdateDialog dialog;

    AccountDialogActionForwarder(FirmwareUpdateDialog parent) {
        dialog = parent;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        FirmwareUpdateDialog.onSelectFile(dialog, event);
    }
}
