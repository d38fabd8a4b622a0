/*
 * Table model whose two columns both report String as their class, which decides the renderers and
 * editors the table chooses.
 */
package com.lanletix.klunikcontrol.ui;

import javax.swing.table.DefaultTableModel;

final class StringTableModel extends DefaultTableModel
{    
    private Class[] columnClasses = new Class[] {
        String.class, String.class
    };

    StringTableModel(BlackListPanel panel, Object entries[][], Object titles[])
    {
        super(entries, titles);
    }

    /**
     * An index other than 0 or 1 throws ArrayIndexOutOfBoundsException.
     */
    public final Class getColumnClass(int columnIndex)
    {
        return columnClasses[columnIndex];
    }
}
