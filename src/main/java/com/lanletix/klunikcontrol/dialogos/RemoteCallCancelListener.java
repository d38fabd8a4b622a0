/*
 * Closes the remote call dialog without writing to its table model, discarding whatever was
 * entered.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RemoteCallCancelListener implements ActionListener {

    private RemoteCallDialog dialogoc;

    RemoteCallCancelListener(RemoteCallDialog dialogoc) {
        this.dialogoc = dialogoc;
    }
    
    @Override
    public final void actionPerformed(ActionEvent e){
        dialogoc.dispose();
    }
}
