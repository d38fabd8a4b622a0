/*
 * Forwards the 'Desactivar Repeticiones' menu item to HolidaysPanel.disableRepetitions, together with the owning panel.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DisableRepeatActionListener implements ActionListener {

    private HolidaysPanel panel;

    DisableRepeatActionListener(HolidaysPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        HolidaysPanel.disableRepetitions(panel, event);
    }
}
