/*
 * Table model for the members list of a line group: three text columns (number, name and
 * technology), none of them editable in place.
 */
package com.lanletix.klunikcontrol.ui;

import javax.swing.table.DefaultTableModel;

/** Binds a table model to the group members three columns tables */
final class GroupMembersTableModel extends DefaultTableModel {
    /**
     * Every column reports String, so sorting compares text and "100" sorts before "20".
     */
    private Class[] columnClasses = new Class[]{
        String.class, String.class, String.class
    };
    private boolean[] cellEditable = new boolean[]{
        false, false, false
    };

    GroupMembersTableModel(final GroupsPanel panel, Object[][] data, Object[] headers) {
        super(data, headers);
    }

    @Override
    public final Class getColumnClass(final int columnIndex) {
        return this.columnClasses[columnIndex];
    }

    @Override
    public final boolean isCellEditable(final int rowIndex, final int columnIndex) {
        return this.cellEditable[columnIndex];
    }
}
