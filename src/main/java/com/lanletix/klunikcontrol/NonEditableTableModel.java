/*
 * Table model that refuses editing of every cell and starts with zero rows, using atheadings as
 * its column names.
 */
package com.lanletix.klunikcontrol;

import javax.swing.table.DefaultTableModel;

/**
 *
 * Custom table model to not allow edits
 */

final class NonEditableTableModel extends DefaultTableModel {
    NonEditableTableModel( ConfigManager oManager, Object[] atheadings, int length ) {
        super( atheadings, 0 );
    }

    @Override
    public final boolean isCellEditable( int i, int j ) {
        return false;
    }

}
