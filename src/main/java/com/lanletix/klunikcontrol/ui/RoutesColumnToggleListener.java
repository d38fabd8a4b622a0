/*
 * Switches the route table between showing every column and a compact view. When the toggle is on,
 * every column, including hidden ones, is made visible, width caps are lifted and columns are
 * packed with horizontal scrolling. When it is off, every column except Enlaces, TxGain and RxGain
 * is shown, as at startup, and horizontal scrolling is turned off.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.List;

import javax.swing.table.TableColumn;

final class RoutesColumnToggleListener implements ActionListener {

	private RoutesPanel panel;
	
	RoutesColumnToggleListener(RoutesPanel panel) {
		this.panel = panel;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
        RoutesPanel rp = panel;
        // Passing true includes hidden columns, so all ten are visited whatever their current
        // visibility.
        List columns = rp.routesTable.getColumns(true);
        Iterator iterator = columns.iterator();
        if (rp.columnToggle.isSelected()) {
            while (iterator.hasNext()) { //Activar las columnas
                TableColumn column = (TableColumn) iterator.next();
                rp.routesTable.getColumnExt(column.getIdentifier()).setVisible(true);
            }
            // All columns are visible at this point, so these view indexes are the model columns
            // Señalizar, Recortar dig., Enlaces, Interna and Activa; the caps set in the
            // constructor on columns 3, 5, 8 and 9 stay.
            rp.routesTable.getColumnModel().getColumn(1).setMaxWidth(Integer.MAX_VALUE);
            rp.routesTable.getColumnModel().getColumn(2).setMaxWidth(Integer.MAX_VALUE);
            rp.routesTable.getColumnModel().getColumn(4).setMaxWidth(Integer.MAX_VALUE);
            rp.routesTable.getColumnModel().getColumn(6).setMaxWidth(Integer.MAX_VALUE);
            rp.routesTable.getColumnModel().getColumn(7).setMaxWidth(Integer.MAX_VALUE);
            rp.routesTable.setHorizontalScrollEnabled(true);
            // Sizes every column to its content; with horizontal scrolling on, the table can grow
            // wider than the viewport.
            rp.routesTable.packAll();
        } else {
            while (iterator.hasNext()) { //Desactivar las columnas
                TableColumn column = (TableColumn) iterator.next();
                String text = column.getIdentifier().toString();
                // Enlaces, TxGain and RxGain are hidden here, as at startup; the widths lifted
                // above are not restored.
                rp.routesTable.getColumnExt(text).setVisible(!text.equals("Enlaces") && !text.equals("TxGain") && !text.equals("RxGain")); //Hides Enlaces, TxGain and RxGain
            }
            rp.routesTable.setHorizontalScrollEnabled(false);
        }
    }

}
