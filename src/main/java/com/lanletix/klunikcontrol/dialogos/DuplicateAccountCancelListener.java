/*
 * Handles the Cancelar button by disposing the DuplicateAccountDialog, which leaves the accounts
 * model untouched and lets the modal dialog's constructor return.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DuplicateAccountCancelListener implements ActionListener {
    private DuplicateAccountDialog dialog;

    DuplicateAccountCancelListener(DuplicateAccountDialog dialog) {
        this.dialog = dialog;
    }



    @Override
    public final void actionPerformed(ActionEvent evt) {
        DuplicateAccountDialog parent = dialog;
        parent.dispose();
    }
}
