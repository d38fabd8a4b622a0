/*
 * Forwards clicks on the fourth button to the
 * fourthButtonActionPerformed of the wizard it was built with, passing the
 * event.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FourthButtonListener implements ActionListener {
    private DuplicateAccountWizard dialog;

    FourthButtonListener(DuplicateAccountWizard dialog) {
        this.dialog = dialog;
    }



    @Override
    public final void actionPerformed(ActionEvent evt) {
        dialog.fourthButtonActionPerformed(evt);
    }

}
