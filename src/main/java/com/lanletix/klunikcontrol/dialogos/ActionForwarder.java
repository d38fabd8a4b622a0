/*
 * Relays each action event, with the WhitelistRuleDialog given at construction, to
 * WhitelistRuleDialog.access$100 for handling.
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
        WhitelistRuleDialog.access$100(target, event);
    }
}
