/*
 * Adds an ámbito. It asks a ScopeDialog, which shares the list model, for a name, then adds a
 * matching context check box, selects the last list entry and marks the frame modified.
 */
package com.lanletix.klunikcontrol.ui;

import com.lanletix.klunikcontrol.auxiliar.ButtonLinkedCheckBox;
import com.lanletix.klunikcontrol.dialogos.ScopeDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListModel;

/**
 * Listener para el botón de agregar un ámbito.
 * 
 */
final class AddAmbitListener implements ActionListener {
    private ContextsPanel panel;

    AddAmbitListener(ContextsPanel contextsPanel) {
        this.panel = contextsPanel;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        final DefaultListModel model
                = (DefaultListModel) this.panel.ambitList.getModel();
        final ScopeDialog ambitDialog = new ScopeDialog(this.panel.frame, true,
                model);
        final String name = ambitDialog.showAndGetName();

        // An empty string from the dialog means no name was given, and nothing changes.
        if (!name.equals("")) {
            this.panel.contextsPanel.add(new ButtonLinkedCheckBox(
                    name, this.panel.applyButton, this.panel.resetButton));
            // updateUI makes the new box visible at once.
            this.panel.contextsPanel.updateUI();
            // Selecting the last index relies on the new name having been appended to the shared
            // model.
            this.panel.ambitList.setSelectedIndex(model.getSize() - 1);

            this.panel.frame.setModified(true);
        }
    }
}
