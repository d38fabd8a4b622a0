/*
 * Deletes the table rows selected in the view, or shows a warning when none is selected.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;

import javax.swing.JOptionPane;
import javax.swing.table.DefaultTableModel;

final class RemoveRowListener implements ActionListener
{   
    private BlackListPanel owner;
    
    RemoveRowListener(BlackListPanel panel) {
        super();
        owner = panel;
    }

    public final void actionPerformed(ActionEvent evt)
    {
        DefaultTableModel model = (DefaultTableModel) owner.table.getModel();
        int selectedRows[] = owner.table.getSelectedRows();
        if(selectedRows.length>0)
        {
            // The selection gives view positions; they are converted to model rows because sorting
            // can reorder the view.
            for(int i = 0; i < selectedRows.length; i++)
                selectedRows[i] = owner.table.convertRowIndexToModel(selectedRows[i]);
            Arrays.sort(selectedRows);
            // Removing from the highest index down keeps the remaining indices valid: for model
            // rows 1 and 3, removing 3 and then 1 works, whereas removing 1 first would shift row
            // 3 to 2.
            for(int i = selectedRows.length - 1; i >= 0; i--)
                model.removeRow(selectedRows[i]);

        } else
            JOptionPane.showMessageDialog(owner, "Debes seleccionar alguna fila para poder borrarla.");
    }
    
}
