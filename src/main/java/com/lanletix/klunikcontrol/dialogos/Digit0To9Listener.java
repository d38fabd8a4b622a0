/*
 * An action listener for a prefix-menu item that keeps its owning PrefixRuleDialog and appends the
 * token "X" to its prefix field.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class Digit0To9Listener implements ActionListener {

    private PrefixRuleDialog owner;

    Digit0To9Listener(final PrefixRuleDialog windowOwner) {
        owner = windowOwner;
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {
        owner.appendPrefix("X");
    }

}
