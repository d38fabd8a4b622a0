/*
 * Forwards Accept button clicks to the dialog's acceptButtonActionPerformed, which validates the
 * form and stores the rule, holding only the dialog reference.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class QosRuleAcceptListener implements ActionListener {

    private QosRuleDialog dialog;

    QosRuleAcceptListener(QosRuleDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        dialog.acceptButtonActionPerformed(event);
    }
}
