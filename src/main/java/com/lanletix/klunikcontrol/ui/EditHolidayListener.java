/*
 * Forwards clicks on the 'Editar' button to HolidaysPanel.editHoliday, together with the owning panel.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EditHolidayListener implements ActionListener {

    private HolidaysPanel panel;

    EditHolidayListener(HolidaysPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        HolidaysPanel.editHoliday(panel, event);
    }
}
