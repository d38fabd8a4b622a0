/*
 * Restores the section by delegating to clearSelections, which unchecks and disables every box,
 * clears the list selection, disables the bulk buttons and clears the pending flag.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener para el botón de restablecer la sección.
 * 
 */
final class ResetListener implements ActionListener {
    private ContextsPanel panel;

    ResetListener(ContextsPanel contextsPanel) {
        this.panel = contextsPanel;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        this.panel.clearSelections();
    }
}
