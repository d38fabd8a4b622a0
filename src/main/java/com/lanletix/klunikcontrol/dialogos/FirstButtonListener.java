/*
 * Forwards clicks on the first button to the
 * firstButtonActionPerformed of the wizard it was built with, passing the
 * event.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FirstButtonListener implements ActionListener {
    private DuplicateAccountWizard dialog;

    FirstButtonListener(DuplicateAccountWizard dialog) {
        this.dialog = dialog;
    }



    @Override
    public final void actionPerformed(ActionEvent evt) {
        dialog.firstButtonActionPerformed(evt);
    }

}
