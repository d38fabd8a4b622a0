/*
 * Appends a blank row to the blacklist table for the user to fill in.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.table.DefaultTableModel;

final class AddRowListener implements ActionListener
{   
    private BlackListPanel owner;
    
    AddRowListener(BlackListPanel blListPanel) {
        super();
        owner = blListPanel;
    }
    
    public final void actionPerformed(ActionEvent evt)
    {
        DefaultTableModel model = (DefaultTableModel) owner.table.getModel();
        // Both cells start null; ApplyListener rejects a row whose number is still null, so a
        // blank row must be filled in or removed before saving.
        model.addRow(new Object[] {
            null, null
        });
    }
}
