/*
 * Deletes the selected route only when the configuration reports that nothing uses it. Otherwise
 * it shows the list of users and leaves the table untouched.
 */
package com.lanletix.klunikcontrol.ui;

import com.lanletix.klunikcontrol.ConfigManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;
import javax.swing.table.DefaultTableModel;

final class DeleteRouteListener implements ActionListener {

	private RoutesPanel panel;
	
	DeleteRouteListener(RoutesPanel panel) {
		this.panel = panel;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
        DefaultTableModel model = (DefaultTableModel) panel.routesTable.getModel();
        // This is a view index; -1 means no row is selected.
        int row = panel.routesTable.getSelectedRow();

        if (row == -1) {
            JOptionPane.showMessageDialog(panel, "Debes seleccionar una ruta para poder borrarla.");
            return;
        }
        row = panel.routesTable.convertRowIndexToModel(row);

        // Gets a text description of every element referring to this route name; an empty string
        // means it is unused.
        String usages = ConfigManager.describeRouteUsages(ConfigManager.savedNumber(panel.rowEdits, model.getValueAt(row, 0).toString()));
        if (usages.equals("")) model.removeRow(row);
        else JOptionPane.showMessageDialog(panel, "La ruta se está utilizando en los siguientes elementos:\n" + usages + "\n\nDebes quitarla de todos los elementos para poder eliminarla.", "Información", JOptionPane.INFORMATION_MESSAGE);
    }

}
