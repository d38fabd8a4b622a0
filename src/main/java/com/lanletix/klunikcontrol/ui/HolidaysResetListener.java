/*
 * Reset handler for the holidays panel. Reloading from the configuration replaces every table row,
 * so unsaved additions, edits and deletions are discarded.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class HolidaysResetListener implements ActionListener {
    private HolidaysPanel panel;

    
    // Constructor
    HolidaysResetListener(HolidaysPanel panel) {
        this.panel = panel;
    }
    
    

    // Recargar los días festivos desde la configuración y desactivar los
    // botones de aplicar cambios y restablecer.
    @Override
    public final void actionPerformed(ActionEvent ae) {
        panel.loadHolidays();
    }
}
