/*
 * Forwards button actions to FirmwareUpdateDialog.selectFile with the event unchanged, so the
 * dialog's own method does all the work.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ListDialogListener implements ActionListener {
    private FirmwareUpdateDialog listDialog;
    
    ListDialogListener(FirmwareUpdateDialog listDialog) {
        this.listDialog = listDialog;
    }
    
    @Override
    public final void actionPerformed(ActionEvent ae) {
        FirmwareUpdateDialog.onUpdateFirmware(listDialog, ae);
    }
}
