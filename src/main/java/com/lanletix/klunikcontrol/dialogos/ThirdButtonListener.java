/*
 * Forwards clicks on the third button to the
 * thirdButtonActionPerformed of the wizard it was built with, passing the
 * event.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ThirdButtonListener implements ActionListener {
    private DuplicateAccountWizard dialog;

    ThirdButtonListener(DuplicateAccountWizard dialog) {
        this.dialog = dialog;
    }



    @Override
    public final void actionPerformed(ActionEvent evt) {
        dialog.thirdButtonActionPerformed(evt);
    }

}
