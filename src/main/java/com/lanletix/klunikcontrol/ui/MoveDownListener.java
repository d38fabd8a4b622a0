/*
 * Lowers the selected codec one place in the allowed list. It removes the row, reinserts it one
 * index lower and keeps it selected and visible.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;
import javax.swing.table.DefaultTableModel;

final class MoveDownListener implements ActionListener {

    private CodecPanel panel;

    MoveDownListener(CodecPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        final int selRow;
        final DefaultTableModel model = (DefaultTableModel) panel.allowedTable.getModel();

        if ((selRow = panel.allowedTable.getSelectedRow()) == -1) {
            JOptionPane.showMessageDialog(panel, "Debes seleccionar un elemento en la lista para bajarle la prioridad.");
            return;
        }
        // The last row cannot move down. With 5 rows, selRow 3 moves to index 4, while selRow 4
        // fails this test and only shows a message.
        if (selRow < model.getRowCount() - 1) {
            // The value is read before removeRow. After removal, the index selRow + 1 points at
            // the position just below the codec's old neighbour.
            final Object[] row = new Object[]{model.getValueAt(selRow, 0)};
            model.removeRow(selRow);
            model.insertRow(selRow + 1, row);
            // Reselecting the moved row lets repeated presses keep walking the same codec
            // downward.
            panel.allowedTable.getSelectionModel().setSelectionInterval(selRow + 1, selRow + 1);

            panel.allowedTable.scrollRectToVisible(new Rectangle(panel.allowedTable.getCellRect(selRow + 1, 0, true)));
        } else {
            JOptionPane.showMessageDialog(panel, "El elemento seleccionado ya tiene la prioridad más baja.");
        }

    }

}
