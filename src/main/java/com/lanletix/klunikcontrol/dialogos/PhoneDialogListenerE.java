/*
 * Forwards a button action, with its original event, to VoicemailGreetingsDialog.stopSound; all
 * behaviour lives in that dialog method.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PhoneDialogListenerE implements ActionListener {
    private VoicemailGreetingsDialog phoneDialog;
    
    PhoneDialogListenerE(VoicemailGreetingsDialog phoneDialog) {
        this.phoneDialog = phoneDialog;
    }
    
    @Override
    public final void actionPerformed(ActionEvent ae) {
        VoicemailGreetingsDialog.stop(phoneDialog, ae);
    }
}
