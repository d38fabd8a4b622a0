/*
 * Closes a ScopeDialog without saving; confirmed stays false, so showAndGetName returns an empty
 * string and the caller's list is left untouched.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Observa el botón Cancelar.
 */
final class ScopeDialogCancelListener implements ActionListener {

    ScopeDialogCancelListener(ScopeDialog parent) {
        owner = parent;
    }

    /**
     * Cierra el diálogo sin guardar.
     */
    @Override
    public final void actionPerformed(ActionEvent evt) {
        owner.dispose();
    }

    private ScopeDialog owner;
}
