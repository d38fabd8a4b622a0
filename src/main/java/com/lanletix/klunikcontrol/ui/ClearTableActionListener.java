/*
 * Forwards a click to the static TablePanel.clearTable, passing the stored TablePanel and the
 * event unchanged; the class keeps no state besides that reference.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ClearTableActionListener implements ActionListener {
    private TablePanel holidayRowsOwner;
    
    
    // Constructor
    ClearTableActionListener(TablePanel holidayRowsOwner) {
        this.holidayRowsOwner = holidayRowsOwner;
    }

    

    @Override
    public final void actionPerformed(ActionEvent quitarTodosClic) {
        TablePanel.clearTable(holidayRowsOwner, quitarTodosClic);
    }
}
