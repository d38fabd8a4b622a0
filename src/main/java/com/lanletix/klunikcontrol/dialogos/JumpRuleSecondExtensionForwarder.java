/*
 * Relays each action event unchanged, together with the dialog given at construction, to
 * JumpRuleDialog.secondExtensionComboActionPerformed, which decides what the event does.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class JumpRuleSecondExtensionForwarder implements ActionListener {

    private JumpRuleDialog source;

    JumpRuleSecondExtensionForwarder(JumpRuleDialog source) {
        this.source = source;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        JumpRuleDialog.secondExtensionComboActionPerformed(this.source, e);
    }

}
