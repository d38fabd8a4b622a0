/*
 * Passes every key-typed event, along with the dialog given at construction, to
 * JumpRuleDialog.secondNumberFieldKeyTyped. Key presses and releases keep KeyAdapter's empty
 * handlers.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class JumpRuleSecondNumberKeyForwarder extends KeyAdapter {

    private JumpRuleDialog source;

    JumpRuleSecondNumberKeyForwarder(JumpRuleDialog source) {
        this.source = source;
    }

    @Override
    public final void keyTyped(KeyEvent e) {
        JumpRuleDialog.secondNumberFieldKeyTyped(this.source, e);
    }

}
