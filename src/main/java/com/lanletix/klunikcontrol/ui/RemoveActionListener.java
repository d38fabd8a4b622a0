/*
 * Forwards clicks on the 'Borrar' button to HolidaysPanel.removeHoliday, together with the owning panel.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RemoveActionListener implements ActionListener {

    private HolidaysPanel panel;

    RemoveActionListener(HolidaysPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        HolidaysPanel.removeHoliday(panel, event);
    }
}
