/*
 * Saves the allowed list in its current row order through ConfigManager and then marks the panel
 * and the frame as having no pending changes.
 */
package com.lanletix.klunikcontrol.ui;

import com.lanletix.klunikcontrol.ConfigManager;
import com.lanletix.klunikcontrol.MainFrame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;
import javax.swing.table.DefaultTableModel;

final class CodecsApplyListener implements ActionListener {

    private CodecPanel panel;

    CodecsApplyListener(CodecPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {

        DefaultTableModel model;

        // An empty allowed list is refused with a message. Nothing is written, and both buttons
        // stay enabled so the user can add a codec or reset.
        if ((model = (DefaultTableModel) panel.allowedTable.getModel()).getRowCount() > 0) {
            ConfigManager.writeAllowedCodecs(model);
            ConfigManager.enableFeature("PBX_ALL");
            // Runs only after the write, so the buttons are disabled only once the shown order has
            // been handed to the configuration.
            panel.disableActions();
            MainFrame.setApplyPending(false);
        } else {
            JOptionPane.showMessageDialog(panel, "Debes seleccionar al menos un codec permitido.");
        }

    }

}
