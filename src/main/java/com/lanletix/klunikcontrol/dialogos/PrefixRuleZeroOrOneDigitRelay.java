/*
 * Forwards each action event to PrefixRuleDialog.zeroOrOneDigitItemActionPerformed.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PrefixRuleZeroOrOneDigitRelay implements ActionListener {

    /**
     * Stored once by the constructor with no null check, so a null dialog makes each event throw
     * NullPointerException.
     */
    private PrefixRuleDialog owner;

    PrefixRuleZeroOrOneDigitRelay(final PrefixRuleDialog owner) {
        this.owner = owner;
    }

    /**
     * Each event is forwarded as received, giving exactly one dialog call per event with its
     * source intact.
     */
    @Override
    public final void actionPerformed(final ActionEvent evt) {
        owner.zeroOrOneDigitItemActionPerformed(evt);
    }
}
