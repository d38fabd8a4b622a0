/*
 * Renames the selected ámbito. It first checks that one is selected and that no section changes
 * are waiting to be applied, then carries the new name into the configuration and into the SIP,
 * IAX and record tables.
 */
package com.lanletix.klunikcontrol.ui;

import com.lanletix.klunikcontrol.MainFrame;
import com.lanletix.klunikcontrol.ConfigManager;
import com.lanletix.klunikcontrol.dialogos.ScopeDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListModel;
import javax.swing.JOptionPane;

/**
 * Listener para el botón de editar un ámbito.
 * 
 */
final class EditAmbitListener implements ActionListener {
    private ContextsPanel panel;

    EditAmbitListener(ContextsPanel contextsPanel) {
        this.panel = contextsPanel;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        final DefaultListModel model
                = (DefaultListModel) this.panel.ambitList.getModel();
        final int selection = this.panel.ambitList.getSelectedIndex();

        if (selection == -1) {
            JOptionPane.showMessageDialog(this.panel,
                    "Debes seleccionar un ámbito para poder editarlo.");
            return;
        }
        // While the static apply-pending flag is set, the rename is refused and nothing else runs.
        if (MainFrame.isApplyPending()) {
            JOptionPane.showMessageDialog(this.panel,
                    "Debes aplicar los cambios de la sección antes de poder editar.");
            return;
        }
        
        final String originalName = model.getElementAt(selection).toString();
        final ScopeDialog ambitDialog = new ScopeDialog(this.panel.frame, true,
                model, this.panel.contextsPanel, selection);
        final String name = ambitDialog.showAndGetName();

        // Nothing happens when the dialog returns an empty string or the unchanged name.
        if (!(name.equals(""))&& !name.equals(originalName)) {
            ConfigManager.renameContext(originalName, name, true);
            // The SIP and IAX tables keep the context in column 2 and the record table in column
            // 3. Only the last replaceValue call also renames user references in the config, so
            // that rename runs once for all three tables.
            this.panel.replaceValue(this.panel.frame.getSipTable(), 2,
                    originalName, name, false);
            this.panel.replaceValue(this.panel.frame.getIaxTable(), 2,
                    originalName, name, false);
            this.panel.replaceValue(this.panel.frame.getRecordTable(), 3,
                    originalName, name, true);
            this.panel.frame.setModified(true);
            // The pending flag is cleared after a successful rename.
            MainFrame.setApplyPending(false);
        }
    }
}
