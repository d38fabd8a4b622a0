/*
 * Opens the holiday behaviour dialog, passing the panel's main frame and configuration manager.
 * Unlike the other handlers, it leaves the holidays table and its apply and reset buttons
 * untouched.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.lanletix.klunikcontrol.dialogos.HolidayDialog;

final class BehaviorActionListener implements ActionListener {
    private HolidaysPanel panel;

    
    // Constructor
    BehaviorActionListener(HolidaysPanel panel2) {
        this.panel = panel2;
    }
    

    
    // Abre la ventana de comportamiento de días festivos.
    @Override
    public final void actionPerformed(ActionEvent ae) {
        HolidayDialog holidayDialog = new HolidayDialog(panel.mainFrame, true, panel.configManager);
    }
}
