/*
 * Moves the selected route one row down, toward lower priority. It copies the row's values,
 * removes the row, reinserts the copy one index higher, and then reselects and scrolls to it. The
 * last row cannot move, and the user gets a message instead.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;
import javax.swing.table.DefaultTableModel;

final class LowerPriorityListener implements ActionListener {

	private RoutesPanel panel;
	
	LowerPriorityListener(RoutesPanel panel) {
		this.panel = panel;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
        RoutesPanel rp = panel;
        DefaultTableModel model = (DefaultTableModel) rp.routesTable.getModel();
        int role = rp.routesTable.getSelectedRow();

        if (role == -1) {
            JOptionPane.showMessageDialog(rp, "Debes seleccionar una ruta para cambiarle la prioridad.");
            return;
        }
        // With 5 rows the last index is 4, so rows 0 to 3 can move down and row 4 gets the
        // message.
        if (role < model.getRowCount() - 1) { //Si no es el último elemento
            //Bajar la prioridad de la ruta
            Object[] values = new Object[model.getColumnCount()]; //Guarda los datos de la fila seleccionada
            for (int j = 0; j < model.getColumnCount(); j++) { //Vuelve a insertarlos bajándolos una posición
                values[j] = model.getValueAt(role, j);
            }
            model.removeRow(role); //Borra la fila de origen
            // After removal the table is one row shorter, so inserting at role+1 puts the row just
            // after its old neighbour; for example, row 2 lands at 3.
            role++;
            model.insertRow(role, values);
            // Selection is restored on the moved row so repeated clicks keep pushing the same
            // route down.
            rp.routesTable.getSelectionModel().setSelectionInterval(role, role);
            rp.routesTable.scrollRectToVisible(new Rectangle(rp.routesTable.getCellRect(role, 0, true)));
        } else {
            JOptionPane.showMessageDialog(rp, "El elemento seleccionado ya tiene la prioridad más baja.");
        }
    }

}
