/*
 * Forwards a button action, with its original event, to VoicemailGreetingsDialog.download;
 * all behaviour lives in that dialog method.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class GreetingDownloadListener implements ActionListener {
    private VoicemailGreetingsDialog phoneDialog;
    
    GreetingDownloadListener(VoicemailGreetingsDialog phoneDialog) {
        this.phoneDialog = phoneDialog;
    }
    
    @Override
    public final void actionPerformed(ActionEvent ae) {
        VoicemailGreetingsDialog.download(phoneDialog, ae);
    }
}
