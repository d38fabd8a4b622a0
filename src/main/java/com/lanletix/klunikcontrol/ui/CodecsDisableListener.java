/*
 * Removes the selected codec from the allowed list only. The lower table is left unchanged, so the
 * codec can be enabled again later.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;
import javax.swing.table.DefaultTableModel;

final class CodecsDisableListener implements ActionListener {

    private CodecPanel panel;

    CodecsDisableListener(CodecPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        final int selRow;
        final DefaultTableModel model = (DefaultTableModel) panel.allowedTable.getModel();
        
        // With no selection the user is warned and no row is removed.
        if ((selRow = panel.allowedTable.getSelectedRow()) == -1) {
            JOptionPane.showMessageDialog(panel, "Debes seleccionar un elemento en la lista para poder deshabilitarlo.");
            return;
        }
        
        // Rows below shift up one index, so the preference order of the remaining codecs is kept.
        model.removeRow(selRow);
        
    }

}
