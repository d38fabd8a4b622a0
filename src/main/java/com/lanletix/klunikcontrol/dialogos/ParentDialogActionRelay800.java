/*
 * Forwards each action event to PrefixRuleDialog.cancelButtonActionPerformed.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ParentDialogActionRelay800 implements ActionListener {

    private PrefixRuleDialog owner;

    ParentDialogActionRelay800(final PrefixRuleDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(final ActionEvent evt) {
        owner.cancelButtonActionPerformed(evt);
    }
}
