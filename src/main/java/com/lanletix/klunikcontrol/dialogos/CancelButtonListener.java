/*
 * Closes the copy dialog without writing anything, disposing it just as the window's close button
 * does.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelButtonListener implements ActionListener {
    private CopyConfigDialog dialog;
    
    CancelButtonListener(CopyConfigDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public final void actionPerformed(ActionEvent ae) {
        dialog.dispose();
    }
}
