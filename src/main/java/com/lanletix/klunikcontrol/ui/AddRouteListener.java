/*
 * Handles the add-route button by opening RouteDialog without a row index. It treats any growth in
 * the table's row count after the dialog as a new route. The last row's name is then registered
 * with the main frame's list panel, and an apply is marked as pending.
 */
package com.lanletix.klunikcontrol.ui;

import com.lanletix.klunikcontrol.MainFrame;
import com.lanletix.klunikcontrol.dialogos.RouteDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.table.DefaultTableModel;

final class AddRouteListener implements ActionListener {

	private RoutesPanel panel;
	
	AddRouteListener(RoutesPanel panel) {
		this.panel = panel;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
        DefaultTableModel dhcpModel = panel.mainFrame.getDhcpTableModel();
        DefaultTableModel routesModel = (DefaultTableModel) panel.routesTable.getModel();
        // The row count before the dialog is the only signal that a route was added; a cancelled
        // dialog leaves it unchanged, and nothing else happens.
        int rows = routesModel.getRowCount();
        new RouteDialog(panel.mainFrame, true, routesModel, dhcpModel, panel.config);
        //Si se ha añadido el elemento
        if (routesModel.getRowCount() > rows) {
        	// The new route is taken to be the last row, so this relies on the dialog appending.
        	String newName = routesModel.getValueAt(routesModel.getRowCount() - 1, 0).toString();
        	panel.mainFrame.addContext(false, newName);
        	panel.mainFrame.refreshListPanel();
            MainFrame.setApplyPending(true);
        }
    }

}
