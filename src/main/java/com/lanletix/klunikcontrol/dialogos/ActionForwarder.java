/*
 * Closes the WhitelistRuleDialog given at construction on each action event, leaving the
 * table unchanged.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ActionForwarder implements ActionListener {

    private WhitelistRuleDialog target;

    ActionForwarder(WhitelistRuleDialog dialog) {
        target = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        target.dispose();
    }
}
