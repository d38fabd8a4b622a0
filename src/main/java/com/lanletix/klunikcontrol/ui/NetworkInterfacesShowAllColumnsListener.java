/*
 * Switches the interface table between two views. One shows every column, with horizontal
 * scrolling and columns packed to their content. The other is the default view, where only IP
 * Aliases is hidden.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.List;

import javax.swing.table.TableColumn;

/**
 * Shows all columns of the interfaces table, or hides the IP Aliases column.
 */
final class NetworkInterfacesShowAllColumnsListener implements ActionListener {
    private NetworkInterfacesPanel panel;

    NetworkInterfacesShowAllColumnsListener(NetworkInterfacesPanel panel2) {
        NetworkInterfacesShowAllColumnsListener.this.panel = panel2;
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {
        // getColumns(true) includes hidden columns, so the loops also reach columns hidden
        // earlier, including those hidden through the column control.
        List<TableColumn> cols = this.panel.table.getColumns(true);
        Iterator<TableColumn> iterator = cols.iterator();

        if (this.panel.showAllToggle.isSelected()) {
            while (iterator.hasNext()) {
                TableColumn column = iterator.next();

                this.panel.table.getColumnExt(column.getIdentifier()).setVisible(true);
            }

            this.panel.table.setHorizontalScrollEnabled(true);
            this.panel.table.packAll();
        } else {
            while (iterator.hasNext()) {
                TableColumn column = iterator.next();
                String id = column.getIdentifier().toString();
                // Every column except IP Aliases is made visible, so turning the toggle off also
                // brings back columns the user hid by hand.
                boolean show = id.equals("IP Aliases") ? false : true;

                this.panel.table.getColumnExt(id).setVisible(show);
            }

            // Turning horizontal scrolling off fits the remaining columns back into the viewport
            // width.
            this.panel.table.setHorizontalScrollEnabled(false);
        }
    }
}
