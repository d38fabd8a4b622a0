/*
 * Copies the codec selected in the lower table into the allowed list, as long as it is not already
 * there. The lower table keeps the row.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;
import javax.swing.table.DefaultTableModel;

final class CodecsEnableListener implements ActionListener {

    private CodecPanel panel;

    CodecsEnableListener(CodecPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {

        final int selRow;

        if ((selRow = panel.disabledTable.getSelectedRow()) == -1) {
            JOptionPane.showMessageDialog(panel, "Debes seleccionar un elemento en la lista para poder habilitarlo.");
            return;
        }

        final DefaultTableModel disabledModel = (DefaultTableModel) panel.disabledTable.getModel();
        final DefaultTableModel allowedModel = (DefaultTableModel) panel.allowedTable.getModel();

        boolean found = false;

        // Values are compared through toString, so the match is by codec name as read from the
        // configuration text.
        final String codec = disabledModel.getValueAt(selRow, 0).toString();
        
        // Linear scan of the allowed rows. For example, if "A" is already at row 2, found becomes
        // true and no duplicate row is added.
        for (int i = 0; i < allowedModel.getRowCount(); i++) {
            if (allowedModel.getValueAt(i, 0).toString().equals(codec)) {
                found = true;
                break;
            }
        }
        
        if (!found) {
            // A new codec is appended as the last row, which gives it the lowest preference until
            // it is moved up.
            allowedModel.addRow(new Object[] {codec});
        }  else JOptionPane.showMessageDialog(panel, "Ese codec ya esta habilitado actualmente.");
        
        

    }

}
