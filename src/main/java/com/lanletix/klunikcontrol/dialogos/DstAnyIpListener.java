/*
 * Forwards every action event from the destination any-IP checkbox to the dialog's
 * dstAnyIpBoxActionPerformed handler, holding only the dialog reference.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DstAnyIpListener implements ActionListener {

    private QosRuleDialog dialog;

    DstAnyIpListener(QosRuleDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        dialog.dstAnyIpBoxActionPerformed(event);
    }
}
