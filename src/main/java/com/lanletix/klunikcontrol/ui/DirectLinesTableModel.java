/*
 * Table model for four String columns in which no cell is ever editable, so rows change only
 * through the model's own methods.
 */
package com.lanletix.klunikcontrol.ui;

import javax.swing.table.DefaultTableModel;

final class DirectLinesTableModel extends DefaultTableModel
{
    private Class columnClasses[] = {
        java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class
    };
    private boolean editableColumns[] = {
        false, false, false, false
    };
    
    DirectLinesTableModel(final ExternalDestinationsPanel externalDestinationsPanel, final Object[][] newRowData, final Object[] newColumnNames) 
    {
        super(newRowData, newColumnNames);
    }

    /**
     * Valid column indexes are 0 to 3; any other index throws ArrayIndexOutOfBoundsException from
     * the fixed array.
     */
    public final Class getColumnClass(final int i)
    {
        return columnClasses[i];
    }

    public final boolean isCellEditable(final int i, final int j)
    {
        return editableColumns[j];
    }
    
}
