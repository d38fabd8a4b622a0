package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class KeyTypedForwarder2 extends KeyAdapter {

    private JumpRuleDialog source;

    KeyTypedForwarder2(JumpRuleDialog source) {
        this.source = source;
    }

    @Override
    public final void keyTyped(KeyEvent e) {
        JumpRuleDialog.secondNumberFieldKeyTyped(this.source, e);
    }

}
