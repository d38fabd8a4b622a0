/*
 * Writes the current check box states for the selected ámbito to the configuration and turns on
 * the PBX_DIALPLAN feature. It then disables apply and reset and clears the pending flag.
 */
package com.lanletix.klunikcontrol.ui;

import com.lanletix.klunikcontrol.ConfigManager;
import com.lanletix.klunikcontrol.MainFrame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListModel;

/**
 * Listener para el botón de aplicar los cambios de la sección.
 * 
 */
final class ApplyChangesListener implements ActionListener {
    private ContextsPanel panel;

    ApplyChangesListener(ContextsPanel contextsPanel) {
    this.panel = contextsPanel;
    }
    
    @Override
    public final void actionPerformed(ActionEvent evt) {
        DefaultListModel model
                = (DefaultListModel) this.panel.ambitList.getModel();
        // The selected index is used directly, so an ámbito must be selected when apply is
        // pressed.
        String contextName = model.getElementAt(
                this.panel.ambitList.getSelectedIndex()).toString();
        
        // The components of both columns are passed as they are, checked and unchecked boxes
        // alike, for the config to read.
        this.panel.config.updateContext(contextName, this.panel.contextsPanel
                .getComponents(), this.panel.routesPanel.getComponents());
        ConfigManager.enableFeature("PBX_DIALPLAN");
        
        // Apply and reset then stay disabled until something enables them again, such as a bulk
        // allow or block button.
        this.panel.resetButton.setEnabled(false);
        this.panel.applyButton.setEnabled(false);
        MainFrame.setApplyPending(false);
    }    
}
