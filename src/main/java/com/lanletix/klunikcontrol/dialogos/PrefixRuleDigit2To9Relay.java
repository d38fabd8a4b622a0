/*
 * Forwards each action event to PrefixRuleDialog.digit2To9ItemActionPerformed.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PrefixRuleDigit2To9Relay implements ActionListener {

    /**
     * Fixed at construction with no null check, so a null dialog makes every event throw
     * NullPointerException.
     */
    private PrefixRuleDialog owner;

    PrefixRuleDigit2To9Relay(final PrefixRuleDialog owner) {
        this.owner = owner;
    }

    /**
     * One event gives one call on the dialog, and the event object is handed over as received.
     */
    @Override
    public final void actionPerformed(final ActionEvent evt) {
        owner.digit2To9ItemActionPerformed(evt);
    }
}
