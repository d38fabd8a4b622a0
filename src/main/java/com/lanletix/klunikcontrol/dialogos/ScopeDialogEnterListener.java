/*
 * Sends Enter in a ScopeDialog's name field to its save method, so the keyboard gets the same
 * checks and effects as the Accept button.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Observa la pulsación de ENTER en el campo de texto.
 */
final class ScopeDialogEnterListener implements ActionListener {

    ScopeDialogEnterListener(ScopeDialog parent) {
        owner = parent;
    }

    /**
     * Guarda el ámbito cuando el usuario pulsa la tecla ENTER.
     */
    @Override
    public final void actionPerformed(ActionEvent evt) {
        owner.save(); // Aprovecha el método
    }

    private ScopeDialog owner;
}
