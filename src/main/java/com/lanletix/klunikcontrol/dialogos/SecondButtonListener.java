/*
 * Forwards clicks on the second button to the
 * secondButtonActionPerformed of the wizard it was built with, passing the
 * event.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SecondButtonListener implements ActionListener {
    private DuplicateAccountWizard dialog;

    SecondButtonListener(DuplicateAccountWizard dialog) {
        this.dialog = dialog;
    }



    @Override
    public final void actionPerformed(ActionEvent evt) {
        dialog.secondButtonActionPerformed(evt);
    }

}
