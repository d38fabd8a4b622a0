/*
 * A table model for the error dialog in which no cell is ever editable. A column index of 2 or
 * more would throw, because the flag array has only two entries.
 */
package com.lanletix.klunikcontrol.auxiliar;

import javax.swing.table.DefaultTableModel;

final class EditableColumnsTableModel extends DefaultTableModel{
    
    private boolean[] editableColumns = new boolean[] {false, false};
    
    EditableColumnsTableModel(ErrorReportDialog errorDialog, Object[][] objects, Object[] strings){
        super(objects, strings);
    }
    
    @Override
    public final boolean isCellEditable(int row, int column){
        return editableColumns[column];
    }
}
