/*
 * Opens the edit dialog through editSelectedOperator when the user double-clicks a row that is
 * already selected.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class AutoAttendantOperatorDoubleClickListener extends MouseAdapter {

    /**
     * Clicks below the last row give index -1, which is never selected, so they do nothing.
     */
    public final void mouseClicked(MouseEvent e) {
        final int selectedRow = panel.operatorTable.rowAtPoint(e.getPoint());

        if (panel.operatorTable.isRowSelected(selectedRow) && e.getClickCount() == 2) {
            panel.editSelectedOperator();
        }
    }
    private AutoAttendantPanel panel;

    AutoAttendantOperatorDoubleClickListener(AutoAttendantPanel panel) {
        this.panel = panel;
    }
}
