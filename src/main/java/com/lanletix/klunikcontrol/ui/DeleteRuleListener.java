/*
 * Delete button handler. It removes the selected rule from the table model at once, without
 * confirmation; the configuration changes only when Apply is pressed.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;
import javax.swing.table.DefaultTableModel;

final class DeleteRuleListener implements ActionListener {
    private DisaPanel panel;

    DeleteRuleListener(DisaPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {
        final DefaultTableModel model = (DefaultTableModel) panel.table.getModel();
        final int selectedIndex;
        if ((selectedIndex = panel.table.getSelectedRow()) == -1) {
            JOptionPane.showMessageDialog(panel, "Debes seleccionar una regla para poder borrarla.");
            return;
        }
        // The selected view row is mapped to its model row, so a sorted table deletes the rule the
        // user sees.
        final int filaModel = panel.table.convertRowIndexToModel(selectedIndex);
        model.removeRow(filaModel);
    }
}
