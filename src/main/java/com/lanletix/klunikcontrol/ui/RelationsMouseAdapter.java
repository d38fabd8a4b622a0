/*
 * Opens the relation editor on a double-click over an already selected row of the relations table.
 * A click outside any row gives -1 and is ignored.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class RelationsMouseAdapter extends MouseAdapter
{
    private AutoTransferPanel panel;
    RelationsMouseAdapter(AutoTransferPanel panel)
    {
        this.panel = panel;
    }
    @Override
    public final void mouseClicked(MouseEvent e)
    {
        int rowIndex = panel.relationsTable.rowAtPoint(e.getPoint());

        if (panel.relationsTable.isRowSelected(rowIndex) && (e.getClickCount() == 2))
            panel.editSelectedRelation();
    }
}
