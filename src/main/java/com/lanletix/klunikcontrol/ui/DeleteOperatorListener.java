/*
 * Removes the selected operator from the table only when describeUsages reports no use of its
 * extension number; otherwise it lists those uses and keeps the row.
 */
package com.lanletix.klunikcontrol.ui;

import com.lanletix.klunikcontrol.ConfigManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;
import javax.swing.table.DefaultTableModel;

final class DeleteOperatorListener implements ActionListener {

    /**
     * The view index is converted to the model index so that a sorted table removes the right row.
     * Removal changes only the table; the configuration changes when Apply writes the model.
     */
    public final void actionPerformed(ActionEvent e) {
        final int selectedRow = panel.operatorTable.getSelectedRow();

        if (selectedRow == -1) {
            JOptionPane.showMessageDialog(panel, "Debes seleccionar una operadora para poder eliminarla.");
        } else {
            final int rowToModify = panel.operatorTable.convertRowIndexToModel(selectedRow);
            final DefaultTableModel tableModel = (DefaultTableModel) panel.operatorTable.getModel();
            final String currentExtensionNumber = tableModel.getValueAt(rowToModify, 0).toString();
            final String usages = panel.pbxConfig.describeUsages(ConfigManager.savedNumber(panel.pendingChanges, currentExtensionNumber));

            // An empty string means no uses were found, so the row can go.
            if (usages.equals("")) {
                tableModel.removeRow(rowToModify);
            } else {
                JOptionPane.showMessageDialog(panel, "La operadora automática se está utilizando en los siguientes elementos:\n\n" + usages + "\n\nDebes quitarla de todos los elementos para poder eliminarla.", "Información", JOptionPane.INFORMATION_MESSAGE);
            }
        }
    }
    private AutoAttendantPanel panel;

    DeleteOperatorListener(AutoAttendantPanel panel) {
        this.panel = panel;
    }
}
