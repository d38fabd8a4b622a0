/*
 * Forwards a click to the static HolidaysPanel.deleteAll, passing the stored HolidaysPanel and the
 * event unchanged; the class keeps no state besides that reference.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DeleteAllActionListener implements ActionListener {
    private HolidaysPanel holidayRowsOwner;
    
    
    // Constructor
    DeleteAllActionListener(HolidaysPanel holidayRowsOwner) {
        this.holidayRowsOwner = holidayRowsOwner;
    }

    

    @Override
    public final void actionPerformed(ActionEvent quitarTodosClic) {
        HolidaysPanel.deleteAll(holidayRowsOwner, quitarTodosClic);
    }
}
