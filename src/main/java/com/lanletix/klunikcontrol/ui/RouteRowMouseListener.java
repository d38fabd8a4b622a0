/*
 * Opens the edit dialog on a double-click over an already selected row, the same path as the edit
 * button.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class RouteRowMouseListener extends MouseAdapter {

	private RoutesPanel panel;
	
	RouteRowMouseListener(RoutesPanel panel) {
		this.panel = panel;
	}
	
	@Override
	public final void mouseClicked(MouseEvent e) {
        RoutesPanel rp = panel;
        int rowIndex = rp.routesTable.rowAtPoint(e.getPoint());
        // A click below the last row gives -1 from rowAtPoint, which is never selected, so that
        // case does nothing; the first click of a double-click selects the row before the second
        // one arrives.
        if (rp.routesTable.isRowSelected(rowIndex) && e.getClickCount() == 2) {
            rp.editSelectedRoute(); //Abre un cuadro de diálogo de edición de la regla seleccionada
        }
    }

}
