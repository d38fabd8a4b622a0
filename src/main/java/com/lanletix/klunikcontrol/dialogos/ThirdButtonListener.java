/*
 * Forwards clicks on the third button to the static
 * DuplicateAccountWizard.thirdButtonActionPerformed, passing the wizard it was built with and the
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
        DuplicateAccountWizard.thirdButtonActionPerformed(dialog, evt);
    }

}
