/*
 * Forwards Cancel button clicks to the dialog's cancelButtonActionPerformed, which disposes it
 * without storing anything, holding only the dialog reference.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class QosRuleCancelListener implements ActionListener {

    private QosRuleDialog dialog;

    QosRuleCancelListener(QosRuleDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        dialog.cancelButtonActionPerformed(event);
    }
}
