/*
 * Moves the selected route one row up, toward higher priority. It copies the row's values, removes
 * the row, reinserts the copy one index lower, and then reselects and scrolls to it. The first row
 * cannot move, and the user gets a message instead.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;
import javax.swing.table.DefaultTableModel;

final class RaisePriorityListener implements ActionListener {

	private RoutesPanel panel;
	
	RaisePriorityListener(RoutesPanel panel) {
		this.panel = panel;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
        RoutesPanel rp = panel;
        DefaultTableModel model = (DefaultTableModel) rp.routesTable.getModel();
        // A view index, used directly on the model; this works because sorting is disabled on the
        // table.
        int role = rp.routesTable.getSelectedRow();

        if (role == -1) {
            JOptionPane.showMessageDialog(rp, "Debes seleccionar una ruta para cambiarle la prioridad.");
            return;
        }
        if (role > 0) { //Si no es el primer elemento
            //Subir la prioridad de la ruta
            Object[] values = new Object[model.getColumnCount()]; //Guarda los datos de la fila seleccionada
            for (int j = 0; j < model.getColumnCount(); j++) { //Vuelve a insertarlos subiéndolos una posición
                values[j] = model.getValueAt(role, j);
            }
            model.removeRow(role); //Borra la fila de origen
            // For example, selected row 3 is removed and reinserted at 2, so the former row 2
            // slides down to 3.
            role--;
            model.insertRow(role, values);
            // Removal clears the selection, so the moved row is selected again at its new index to
            // allow repeated clicks.
            rp.routesTable.getSelectionModel().setSelectionInterval(role, role);
            rp.routesTable.scrollRectToVisible(new Rectangle(rp.routesTable.getCellRect(role, 0, true)));
        } else {
            JOptionPane.showMessageDialog(rp, "La ruta seleccionada ya tiene la prioridad más alta.");
        }
    }

}
