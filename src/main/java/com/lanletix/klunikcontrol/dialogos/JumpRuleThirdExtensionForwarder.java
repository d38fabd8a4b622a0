/*
 * Relays each action event unchanged, together with the dialog given at construction, to
 * JumpRuleDialog.thirdExtensionComboActionPerformed, which decides what the event does.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class JumpRuleThirdExtensionForwarder implements ActionListener {

    private JumpRuleDialog source;

    JumpRuleThirdExtensionForwarder(JumpRuleDialog source) {
        this.source = source;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        JumpRuleDialog.thirdExtensionComboActionPerformed(this.source, e);
    }

}
