/*
 * Opens the DHCP edit flow when a row that is already selected is double-clicked.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class RowDoubleClickListener extends MouseAdapter {

    private DhcpPanel dhcpPanel;

    RowDoubleClickListener(DhcpPanel panel) {
        this.dhcpPanel = panel;
    } // *** /constructor

    public final void mouseClicked(java.awt.event.MouseEvent evt) {
        // rowAtPoint returns -1 for empty space below the rows, and isRowSelected(-1) is false, so
        // such clicks are ignored.
        final int rowIndex = dhcpPanel.interfaceTable.rowAtPoint(evt.getPoint());

        if (dhcpPanel.interfaceTable.isRowSelected(rowIndex)) {
            if (evt.getClickCount() == 2) {
                dhcpPanel.editSelected();
            } // *** /if
        } // *** /if
    } // *** /mouseClicked
} // *** /RowDoubleClickListener
