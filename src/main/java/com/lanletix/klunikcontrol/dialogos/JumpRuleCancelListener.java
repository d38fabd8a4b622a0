/*
 * Cancel-button action that disposes the jump-rule dialog it was built with, closing it without
 * writing anything to the rule table.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener para el botón cancelar del diálogo.
 */
final class JumpRuleCancelListener implements ActionListener {

    private JumpRuleDialog dialog;

    JumpRuleCancelListener(final JumpRuleDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(final ActionEvent evt) {
        dialog.dispose();
    }
}
