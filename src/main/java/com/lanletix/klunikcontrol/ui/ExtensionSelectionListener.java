/*
 * Fills a group panel's members table from the group selected in groupsTable. It reads that
 * group's column 4, a string of entries joined by "&", where each entry is two parts split by "/".
 */
package com.lanletix.klunikcontrol.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

final class ExtensionSelectionListener implements ListSelectionListener {

    private GroupsPanel panel;

    ExtensionSelectionListener(GroupsPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void valueChanged(ListSelectionEvent lse) {
        // Events fired while the selection is still being dragged are skipped, so the members
        // table is rebuilt once per final selection.
        if (!lse.getValueIsAdjusting()) {
            DefaultTableModel groups = (DefaultTableModel) this.panel.groupsTable.getModel();
            DefaultTableModel members = (DefaultTableModel) this.panel.membersTable.getModel();
            int fila;
            // With no group selected, the members table is not cleared and keeps the previous
            // group's rows.
            if ((fila = this.panel.groupsTable.getSelectedRow()) != -1) {
                String extensions = groups.getValueAt(this.panel.groupsTable.convertRowIndexToModel(fila), 4).toString();;
                // The members are cleared before the rebuild, so an empty member string leaves the
                // table empty.
                members.setRowCount(0);
                String[] splittedExtensions;
                if (!extensions.equals("")) {
                    String[] splittedChannels = extensions.split("&");
                    for (String splittedChannel : splittedChannels) {
                        splittedExtensions = splittedChannel.split("/");
                        // Each entry must contain a "/", because index 1 is read. For example,
                        // "A/101&B/202" adds the rows (101, name of 101, A) and (202, name of 202,
                        // B). The names are looked up in extensionNames by the part after the
                        // slash.
                        members.addRow(new Object[]{splittedExtensions[1], this.panel.extensionNames.get(splittedExtensions[1]), splittedExtensions[0]});
                    }
                }
            }
        }
    }
}
