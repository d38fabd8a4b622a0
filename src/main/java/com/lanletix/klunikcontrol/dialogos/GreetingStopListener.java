/*
 * Forwards a button action, with its original event, to VoicemailGreetingsDialog.stop; all
 * behaviour lives in that dialog method.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class GreetingStopListener implements ActionListener {
    private VoicemailGreetingsDialog phoneDialog;
    
    GreetingStopListener(VoicemailGreetingsDialog phoneDialog) {
        this.phoneDialog = phoneDialog;
    }
    
    @Override
    public final void actionPerformed(ActionEvent ae) {
        VoicemailGreetingsDialog.stop(phoneDialog, ae);
    }
}
