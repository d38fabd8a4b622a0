/*
 * Forwards each action event to PrefixRuleDialog.cancelMenuItemActionPerformed.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PrefixRuleHideMenuRelay implements ActionListener {

    /**
     * Assigned once in the constructor; a null dialog is not caught here and throws
     * NullPointerException on each event.
     */
    private PrefixRuleDialog owner;

    PrefixRuleHideMenuRelay(final PrefixRuleDialog owner) {
        this.owner = owner;
    }

    /**
     * The event reaches the dialog unchanged, so its source and action command stay available
     * there.
     */
    @Override
    public final void actionPerformed(final ActionEvent evt) {
        owner.cancelMenuItemActionPerformed(evt);
    }
}
