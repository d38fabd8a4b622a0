/*
 * Forwards a button action, with its original event, to VoicemailGreetingsDialog.play; all
 * behaviour lives in that dialog method.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class GreetingPlayListener implements ActionListener {
    private VoicemailGreetingsDialog phoneDialog;
    
    GreetingPlayListener(VoicemailGreetingsDialog phoneDialog) {
        this.phoneDialog = phoneDialog;
    }
    
    @Override
    public final void actionPerformed(ActionEvent ae) {
        VoicemailGreetingsDialog.play(phoneDialog, ae);
    }
}
