/*
 * Opens the rule editor on a double-click over a row that is already selected. A click outside any
 * row gives -1, which is never selected.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class RulesMouseAdapter extends MouseAdapter
{
    private AutoTransferPanel panel;
    RulesMouseAdapter(AutoTransferPanel panel)
    {
        this.panel = panel;
    }
    @Override
    public final void mouseClicked(MouseEvent e)
    {
        int rowIndex = panel.rulesTable.rowAtPoint(e.getPoint());

        if (panel.rulesTable.isRowSelected(rowIndex) && (e.getClickCount() == 2))
            panel.editSelectedRule();
    }
}
