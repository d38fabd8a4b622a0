/*
 * Switches the DHCP table between showing every column and a reduced view, following the show-all
 * toggle's state.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.List;

import javax.swing.table.TableColumn;

final class DhcpColumnToggleListener implements ActionListener {

    private DhcpPanel dhcpPanel;

    DhcpColumnToggleListener(DhcpPanel panel) {
        this.dhcpPanel = panel;
    } // *** /constructor

    public final void actionPerformed(ActionEvent e) {

        // getColumns(true) includes hidden columns, so every column can be made visible again.
        List columnList = dhcpPanel.interfaceTable.getColumns(true);
        Iterator columnIt = columnList.iterator();

        if (dhcpPanel.showAllToggle.isSelected()) {
            while (columnIt.hasNext()) {
                TableColumn column = (TableColumn) columnIt.next();
                dhcpPanel.interfaceTable.getColumnExt(column.getIdentifier()).setVisible(true);
            } // *** /while

            // With all columns shown, horizontal scrolling is turned on and packAll sizes each
            // column to its content.
            dhcpPanel.interfaceTable.setHorizontalScrollEnabled(true);
            dhcpPanel.interfaceTable.packAll();
        } else {
            while (columnIt.hasNext()) {
                String identifier = ((TableColumn) columnIt.next()).getIdentifier().toString();
                // In the off state, headers containing "DNS" (Serv. DNS1 and Serv. DNS2) and Router
                // are hidden, as at startup, and all other columns become visible. Horizontal
                // scrolling is then turned off.
                boolean visible = (identifier.matches(".*DNS.*") || identifier.equals("Router") ? false : true);

                dhcpPanel.interfaceTable.getColumnExt(identifier).setVisible(visible);
            } // *** /while
            dhcpPanel.interfaceTable.setHorizontalScrollEnabled(false);
        } // *** /if
    } // *** /actionPerformed
} // *** /DhcpColumnToggleListener
