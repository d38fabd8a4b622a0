/*
 * Forwards every action event from the source all-ports checkbox to the dialog's
 * srcAnyPortBoxActionPerformed handler, holding only the dialog reference.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SrcAnyPortListener implements ActionListener {

    private QosRuleDialog dialog;

    SrcAnyPortListener(QosRuleDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        dialog.srcAnyPortBoxActionPerformed(event);
    }
}
