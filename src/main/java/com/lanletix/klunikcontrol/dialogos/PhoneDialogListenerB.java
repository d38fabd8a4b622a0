/*
 * Forwards a button action, with its original event, to VoicemailGreetingsDialog.uploadSound; all
 * behaviour lives in that dialog method.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PhoneDialogListenerB implements ActionListener {
    private VoicemailGreetingsDialog phoneDialog;
    
    PhoneDialogListenerB(VoicemailGreetingsDialog phoneDialog) {
        this.phoneDialog = phoneDialog;
    }
    
    @Override
    public final void actionPerformed(ActionEvent ae) {
        VoicemailGreetingsDialog.uploadGreeting(phoneDialog, ae);
    }
}
