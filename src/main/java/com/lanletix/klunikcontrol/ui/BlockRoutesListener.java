/*
 * Unchecks every box in the route column, disabled ones included, and enables apply and reset.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener para el botón de bloquear todas las rutas.
 * 
 */
final class BlockRoutesListener implements ActionListener {
    private ContextsPanel panel;

    BlockRoutesListener(ContextsPanel contextsPanel) {
        this.panel = contextsPanel;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        ContextsPanel.setAllChecked(this.panel.routesPanel, false);
        
        // This listener writes nothing to the config; ApplyChangesListener later sends the box
        // states.
        this.panel.applyButton.setEnabled(true);
        this.panel.resetButton.setEnabled(true);
    }    
}
