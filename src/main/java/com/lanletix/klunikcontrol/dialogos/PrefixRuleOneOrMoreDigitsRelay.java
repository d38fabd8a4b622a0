/*
 * Forwards each action event to PrefixRuleDialog.oneOrMoreDigitsItemActionPerformed.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PrefixRuleOneOrMoreDigitsRelay implements ActionListener {

    /**
     * The sole field, set at construction and never null-checked, so a null dialog throws
     * NullPointerException per event.
     */
    private PrefixRuleDialog owner;

    PrefixRuleOneOrMoreDigitsRelay(final PrefixRuleDialog owner) {
        this.owner = owner;
    }

    /**
     * Nothing is filtered or changed; every event becomes exactly one call on the dialog with the
     * same object.
     */
    @Override
    public final void actionPerformed(final ActionEvent evt) {
        owner.oneOrMoreDigitsItemActionPerformed(evt);
    }
}
