/*
 * Forwards each action event to PrefixRuleDialog.cancelButtonActionPerformed.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PrefixRuleCancelRelay implements ActionListener {

    /**
     * The only state held; it is fixed at construction, and a null value turns each event into a
     * NullPointerException.
     */
    private PrefixRuleDialog owner;

    PrefixRuleCancelRelay(final PrefixRuleDialog owner) {
        this.owner = owner;
    }

    /**
     * No extra work happens here; the dialog receives the same event object the caller delivered.
     */
    @Override
    public final void actionPerformed(final ActionEvent evt) {
        owner.cancelButtonActionPerformed(evt);
    }
}
