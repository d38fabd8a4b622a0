/*
 * Forwards clicks on the 'Añadir' button to HolidaysPanel.addHoliday, together with the owning panel.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AddActionListener implements ActionListener {

    private HolidaysPanel panel;

    AddActionListener(HolidaysPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        HolidaysPanel.addHoliday(panel, event);
    }
}
