/*
 * Table model that reports all four columns as String; a column index of 4 or more throws, and
 * cell editability keeps DefaultTableModel's behavior.
 */
package com.lanletix.klunikcontrol.dialogos;

import javax.swing.table.DefaultTableModel;

final class StringTableModel extends DefaultTableModel
{
    
    private Class[] columnClasses =
    {

        String.class, String.class, String.class, String.class
    };
    
    StringTableModel( QueueDialog dialog, Object[][] data, Object[] titles  )
    {
        
        super(data,titles);
    }
    
    @Override
    public final Class getColumnClass( int columnIndex )
    {

        return columnClasses[columnIndex];
    }
}
