/*
 * Ticks the Copiar cell of every row in the copy dialog's table.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.table.DefaultTableModel;

final class SelectAllListener implements ActionListener {
    private CopyConfigDialog dialog;
    
    SelectAllListener(CopyConfigDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public final void actionPerformed(ActionEvent ae) {
        DefaultTableModel tableModel = (DefaultTableModel) dialog.table.getModel();
        // This only sets ticks and never clears them; an empty table leaves nothing to do.
        for (int row = 0; row < tableModel.getRowCount(); row++) {
            tableModel.setValueAt(true, row, 0);
        }
    }
}
