/*
 * Forwards the 'Borrar Pasados' menu item to HolidaysPanel.deletePast, together with the owning panel.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DeletePastActionListener implements ActionListener {

    private HolidaysPanel panel;

    DeletePastActionListener(HolidaysPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        HolidaysPanel.deletePast(panel, event);
    }
}
