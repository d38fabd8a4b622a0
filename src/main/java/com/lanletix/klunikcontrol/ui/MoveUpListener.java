/*
 * Raises the selected codec one place in the allowed list. It does this by removing the row and
 * reinserting it one index higher, then reselecting it so the button can be pressed repeatedly.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;
import javax.swing.table.DefaultTableModel;

final class MoveUpListener implements ActionListener {

    private CodecPanel panel;

    MoveUpListener(CodecPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        final int selRow;
        final DefaultTableModel model = (DefaultTableModel) panel.allowedTable.getModel();

        // getSelectedRow returns -1 when nothing is selected. The user is told and the model is
        // left untouched.
        if ((selRow = panel.allowedTable.getSelectedRow()) == -1) {
            JOptionPane.showMessageDialog(panel, "Debes seleccionar un elemento en la lista para subirle la prioridad.");
            return;
        }

        if (selRow > 0) {
            // The value is copied before removeRow, because the row no longer exists after
            // removal. For example, selRow 2 is removed and reinserted at index 1.
            final Object[] row = new Object[]{model.getValueAt(selRow, 0)};
            model.removeRow(selRow);
            model.insertRow(selRow - 1, row);
            // Removing the row clears the selection, so it is set again on the moved row.
            // Scrolling keeps the row visible in a long list.
            panel.allowedTable.getSelectionModel().setSelectionInterval(selRow - 1, selRow - 1);

            panel.allowedTable.scrollRectToVisible(new Rectangle(panel.allowedTable.getCellRect(selRow - 1, 0, true)));

        } else {
            JOptionPane.showMessageDialog(panel, "El elemento seleccionado ya tiene la prioridad más alta.");
        }

    }

}
