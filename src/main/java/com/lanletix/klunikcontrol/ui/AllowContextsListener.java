/*
 * Checks every box in the context column, disabled ones included, and enables apply and reset.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener para el botón de seleccionar todos los ámbitos.
 * 
 */
final class AllowContextsListener implements ActionListener {
    private ContextsPanel panel;

    AllowContextsListener(ContextsPanel contextsPanel) {
        this.panel = contextsPanel;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        ContextsPanel.setAllChecked(this.panel.contextsPanel, true);
        
        // This listener writes nothing to the config; ApplyChangesListener later sends the box
        // states.
        this.panel.applyButton.setEnabled(true);
        this.panel.resetButton.setEnabled(true);
    }
}
