/*
 * Forwards mouse clicks on the holidays table to HolidaysPanel.tableClicked, together with the
 * owning panel.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class TableMouseListener extends MouseAdapter {

    private HolidaysPanel panel;

    TableMouseListener(HolidaysPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void mouseClicked(MouseEvent event) {
        HolidaysPanel.tableClicked(panel, event);
    }
}
