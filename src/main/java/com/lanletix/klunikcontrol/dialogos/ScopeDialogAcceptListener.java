/*
 * Runs a ScopeDialog's save when Accept is pressed; the dialog closes only if the name passes
 * validation, otherwise an error box lists the problems.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Observa el botón Aceptar.
 */
final class ScopeDialogAcceptListener implements ActionListener {

    ScopeDialogAcceptListener(ScopeDialog parent) {
        owner = parent;
    }

    /**
     * Guarda el ámbito cuando el usuario pulsa Aceptar.
     */
    @Override
    public final void actionPerformed(ActionEvent evt) {
        owner.save(); // Aprovecha el método
    }

    private ScopeDialog owner;
}
