/*
 * Forwards every action event from the destination all-ports checkbox to the dialog's
 * dstAnyPortBoxActionPerformed handler, holding only the dialog reference.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DstAnyPortListener implements ActionListener {

    private QosRuleDialog dialog;

    DstAnyPortListener(QosRuleDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        dialog.dstAnyPortBoxActionPerformed(event);
    }
}
