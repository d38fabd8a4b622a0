package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ActionForwarderA implements ActionListener {

    private JumpRuleDialog source;

    ActionForwarderA(JumpRuleDialog source) {
        this.source = source;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        JumpRuleDialog.secondExtensionComboActionPerformed(this.source, e);
    }

}
