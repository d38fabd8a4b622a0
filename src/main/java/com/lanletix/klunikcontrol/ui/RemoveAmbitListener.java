/*
 * Deletes the selected ámbito only after three checks pass: one is selected, at least two ámbitos
 * exist, and no SIP or IAX extension or record table row uses it. A confirmation dialog then
 * guards removal from the config, from the context check box column and from the list model.
 * Afterwards every check box and section button is reset and disabled.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListModel;
import javax.swing.JOptionPane;
import javax.swing.table.DefaultTableModel;

/**
 * Listener para el botón de borrar un ámbito.
 * 
 */
final class RemoveAmbitListener implements ActionListener {
    private ContextsPanel panel;

    RemoveAmbitListener(ContextsPanel contextsPanel) {
        this.panel = contextsPanel;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        int result;
        final int selection = this.panel.ambitList.getSelectedIndex();
        final DefaultListModel model
                = (DefaultListModel) this.panel.ambitList.getModel();

        if (selection == -1) {
            JOptionPane.showMessageDialog(this.panel,
                    "Debes seleccionar un ámbito para poder borrarlo.");
            return;
        }

        final String contextName = model.getElementAt(selection).toString();
        final DefaultTableModel sipModel = this.panel.frame.getSipTableModel();
        final DefaultTableModel iaxModel = this.panel.frame.getIaxTableModel();
        final DefaultTableModel recordModel
                = this.panel.frame.getRecordTableModel();
        String error = "";

        // Extension usage adds the SIP and IAX counts from column 2. Example: 3 SIP rows and 1 IAX
        // row naming the context give 4 and the message "Hay 4 extensiones utilizando este
        // contexto."
        int occurrences = ContextsPanel.countOccurrences(sipModel,
                contextName, 2);
        occurrences += ContextsPanel.countOccurrences(iaxModel, contextName, 2);
        if (occurrences > 0) {
            error = "Hay " + occurrences
                    + " extensiones utilizando este contexto.\n";
        }

        // The count is reassigned, not added, so the second message reports record table rows from
        // column 3 alone.
        occurrences = ContextsPanel.countOccurrences(recordModel, contextName,
                3);
        if (occurrences > 0) {
            error += "Hay " + occurrences
                    + " llamadas remotas utilizando este contexto.\n";
        }

        // The closing instruction is appended only when at least one usage message exists.
        if (!error.equals("")) {
            error += "Debes asignar otro ámbito a los elementos antes de poder eliminarlo.";
        }

        // The count check takes precedence, so with a single ámbito its usage message is never
        // shown.
        if (model.getSize() < 2) {
            JOptionPane.showMessageDialog(this.panel,
                    "Debes existir al menos un ámbito para funcionar correctamente.",
                    "Acción cancelada", JOptionPane.WARNING_MESSAGE);
        } else if (!error.equals("")) {
            JOptionPane.showMessageDialog(this.panel, error, "Acción cancelada",
                    JOptionPane.WARNING_MESSAGE);
        } else {
            // Any answer other than YES, including closing the dialog, leaves everything
            // unchanged.
            result = JOptionPane.showConfirmDialog(this.panel.frame,
                    "Atención: Esta acción no se puede deshacer. Se eliminará el ámbito y todas las relaciones que existan con otros ámbitos.\n"
                    + "¿Estás seguro de querer continuar?", "Advertencia",
                    JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);

            if (result == JOptionPane.YES_OPTION) {
                // The config entry goes first, then the matching check box, and updateUI shows the
                // shorter column at once.
                this.panel.config.removeContext(contextName, true);
                ContextsPanel.removeCheckBox(this.panel.contextsPanel,
                        contextName);
                this.panel.contextsPanel.updateUI();

                // reset clears the list selection under its own ignoreEvents guard; selection was
                // captured earlier, so removing by that index still targets this ámbito.
                this.panel.reset();
                // Removing the entry from the model can fire list events, and the flag is raised
                // only around that call.
                this.panel.ignoreEvents = true;
                model.remove(selection);
                this.panel.ignoreEvents = false;
                this.panel.frame.setModified(true);
                
                // After removal every remaining context box is unchecked and disabled, and the
                // apply, reset and bulk buttons are turned off, since no ámbito is selected any
                // more.
                ContextsPanel.uncheckAll(this.panel.contextsPanel);
                this.panel.applyButton.setEnabled(false);
                this.panel.resetButton.setEnabled(false);
                this.panel.blockContextsButton.setEnabled(false);
                this.panel.blockRoutesButton.setEnabled(false);
                this.panel.allowContextsButton.setEnabled(false);
                this.panel.allowRoutesButton.setEnabled(false);
            }
        }
    }
}
