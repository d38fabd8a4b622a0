/*
 * Forwards a button action, with its original event, to VoicemailGreetingsDialog.uploadGreeting; all
 * behaviour lives in that dialog method.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class GreetingUploadListener implements ActionListener {
    private VoicemailGreetingsDialog phoneDialog;
    
    GreetingUploadListener(VoicemailGreetingsDialog phoneDialog) {
        this.phoneDialog = phoneDialog;
    }
    
    @Override
    public final void actionPerformed(ActionEvent ae) {
        VoicemailGreetingsDialog.uploadGreeting(phoneDialog, ae);
    }
}
