/*
 * Forwards each action event to PrefixRuleDialog.digit1To9ItemActionPerformed.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PrefixRuleDigit1To9Relay implements ActionListener {

    /**
     * Set once by the constructor and never checked for null, so a null dialog throws
     * NullPointerException on each event.
     */
    private PrefixRuleDialog owner;

    PrefixRuleDigit1To9Relay(final PrefixRuleDialog owner) {
        this.owner = owner;
    }

    /**
     * Each event yields exactly one call on the dialog, with the event object passed unchanged.
     */
    @Override
    public final void actionPerformed(final ActionEvent evt) {
        owner.digit1To9ItemActionPerformed(evt);
    }
}
