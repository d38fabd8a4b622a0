/*
 * Forwards every action event from the source any-IP checkbox to the dialog's
 * srcAnyIpBoxActionPerformed handler, holding only the dialog reference.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SrcAnyIpListener implements ActionListener {

    private QosRuleDialog dialog;

    SrcAnyIpListener(QosRuleDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        dialog.srcAnyIpBoxActionPerformed(event);
    }
}
