/*
 * Forwards each mouse click to PrefixRuleDialog.showPrefixMenu.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class ParentDialogMouseRelay extends MouseAdapter {

    /**
     * Set once by the constructor and never null-checked, so a null owner makes every click throw
     * NullPointerException.
     */
    private PrefixRuleDialog owner;

    ParentDialogMouseRelay(final PrefixRuleDialog owner) {
        this.owner = owner;
    }

    /**
     * Only clicks are relayed, because MouseAdapter's other callbacks stay empty, and the event is
     * passed on unchanged.
     */
    @Override
    public final void mouseClicked(final MouseEvent evt) {
        owner.showPrefixMenu(evt);
    }
}
