/*
 * Opens the panel's bulk-action popup menu when the wizard button is clicked, placing the menu at
 * the click point.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class WizardMouseListener extends MouseAdapter {
    private HolidaysPanel panel;

    
    // Constructor
    WizardMouseListener(HolidaysPanel panel) {
        this.panel = panel;
    }

    

    @Override
    public final void mouseClicked(MouseEvent clic) {
        // Mostrar el menu contextual.
        panel.popupMenu.show(panel.wizardButton, clic.getX(), clic.getY());
    }
}
