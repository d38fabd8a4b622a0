/*
 * Handles the Cancelar button by disposing the DuplicateAccountDialog, which leaves the accounts
 * model untouched and lets the modal dialog's constructor return.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelActionListener2 implements ActionListener {
    private DuplicateAccountDialog dialog;

    CancelActionListener2(DuplicateAccountDialog dialog) {
        this.dialog = dialog;
    }



    @Override
    public final void actionPerformed(ActionEvent evt) {
        DuplicateAccountDialog parent = dialog;
        parent.dispose();
    }
}
