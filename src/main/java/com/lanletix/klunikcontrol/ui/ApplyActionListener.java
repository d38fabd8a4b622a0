/*
 * Saves the holidays table to the configuration, then returns the panel and the frame to a state
 * with no pending changes.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.table.DefaultTableModel;

import com.lanletix.klunikcontrol.ConfigManager;
import com.lanletix.klunikcontrol.MainFrame;

final class ApplyActionListener implements ActionListener {
    private HolidaysPanel panel;

    
    // Constructor
    ApplyActionListener(HolidaysPanel panel) {
        this.panel = panel;
    }

    

    @Override
    public final void actionPerformed(ActionEvent event) {
        

        // Guardar los días festivos en el XML de configuración.
        ConfigManager.writeHolidays((DefaultTableModel) panel.table.getModel());

        // Runs after the write and before the buttons are disabled; the PBX_DIALPLAN feature is
        // enabled on every apply, even when the table is empty.
        ConfigManager.enableFeature("PBX_DIALPLAN");

        // Disabling the apply button also notifies the property listener registered on it in
        // initComponents.
        panel.disableActionButtons();
        
        MainFrame.setApplyPending(false);
    }
}
