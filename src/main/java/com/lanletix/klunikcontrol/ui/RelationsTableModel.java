/*
 * Table model for relations with six String columns, none of them editable in the cell, so values
 * change only through setValueAt calls such as those in the rule-removal listener. Both arrays are
 * indexed by column and must match the six headers.
 */
package com.lanletix.klunikcontrol.ui;

import javax.swing.table.DefaultTableModel;

final class RelationsTableModel extends DefaultTableModel
{
    private Class[] columnClasses =
            new Class[]
                    {
                            String.class, String.class, String.class, String.class, String.class, String.class
                    };
    
    private boolean[] cellEditable = new boolean[]{false, false, false, false, false, false};
    
    RelationsTableModel(AutoTransferPanel panel, Object[][] data, Object[] columnNames)
    {
        super(data, columnNames);
    }
    
    @Override
    public final Class getColumnClass(int columnIndex)
    {
        return columnClasses[columnIndex];
    }
    
    @Override
    public final boolean isCellEditable(int row, int column)
    {
        return cellEditable[column];
    }
}
