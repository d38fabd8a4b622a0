/*
 * Relays each action event unchanged, together with the dialog given at construction, to
 * JumpRuleDialog.secondRouteComboActionPerformed, which decides what the event does.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class JumpRuleSecondRouteForwarder implements ActionListener {

    private JumpRuleDialog source;

    JumpRuleSecondRouteForwarder(JumpRuleDialog source) {
        this.source = source;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        JumpRuleDialog.secondRouteComboActionPerformed(this.source, e);
    }

}
