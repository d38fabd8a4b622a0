/*
 * Table model with nine columns whose class and editability come from two fixed arrays indexed by
 * column number; data and titles go straight to DefaultTableModel.
 */
package com.lanletix.klunikcontrol.dialogos;

import javax.swing.table.DefaultTableModel;

final class EditableTableModel extends DefaultTableModel
{
    
    private Class[] columnClasses =
    {

        Boolean.class, String.class, String.class, String.class, Object.class ,Boolean.class, String.class, String.class, String.class
    };
    
    /**
     * Only column 0, a Boolean, and column 4, typed as Object, can be edited; any column index
     * above 8 makes either array lookup throw.
     */
    private boolean[] editableColumns =
    {

        true,false,false,false,true,false,false,false,false
    };
    
    EditableTableModel( PhoneProvisionDialog dialog, Object[][] data, Object[] titles  )
    {
        
        super(data,titles);
    }
    
    @Override
    public final Class getColumnClass( int columnIndex )
    {

        return columnClasses[columnIndex];
    }

    @Override
    public final boolean isCellEditable( int row, int column )
    {

        return editableColumns[column];
    }
}
