/*
 * Opens the edit dialog when the user double-clicks a row that is already selected.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class DisaRuleDoubleClickListener extends MouseAdapter {
    private DisaPanel panel;

    DisaRuleDoubleClickListener(final DisaPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void mouseClicked(final MouseEvent evt) {
        final int fila = panel.table.rowAtPoint(evt.getPoint());

        // rowAtPoint gives -1 below the last row, and that row is never selected, so double-clicks
        // on empty space do nothing.
        if (panel.table.isRowSelected(fila) && evt.getClickCount() == 2)
            panel.editSelectedRule();
    }
}
