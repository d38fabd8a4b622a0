/*
 * Forwards a button action, with its original event, to VoicemailGreetingsDialog.deleteGreeting;
 * all behaviour lives in that dialog method.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class GreetingDeleteListener implements ActionListener {
    private VoicemailGreetingsDialog phoneDialog;
    
    GreetingDeleteListener(VoicemailGreetingsDialog phoneDialog) {
        this.phoneDialog = phoneDialog;
    }
    
    @Override
    public final void actionPerformed(ActionEvent ae) {
        VoicemailGreetingsDialog.deleteGreeting(phoneDialog, ae);
    }
}
