/*
 * Forwards each action event to PrefixRuleDialog.acceptButtonActionPerformed.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PrefixRuleAcceptRelay implements ActionListener {

    /**
     * Assigned once in the constructor and not null-checked, so a null dialog makes each event
     * throw NullPointerException.
     */
    private PrefixRuleDialog owner;

    PrefixRuleAcceptRelay(final PrefixRuleDialog owner) {
        this.owner = owner;
    }

    /**
     * The event goes through unchanged, keeping its source and action command for the dialog.
     */
    @Override
    public final void actionPerformed(final ActionEvent evt) {
        owner.acceptButtonActionPerformed(evt);
    }
}
