/*
 * Opens the interface editor when the user double-clicks a row that is already selected, handing
 * off to editSelectedInterface.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Launch the Edit Card Dialog when user selecting an interface row and double
 * clicking it.
 */
final class InterfaceRowClickListener extends MouseAdapter {
    private NetworkInterfacesPanel panel;

    InterfaceRowClickListener(NetworkInterfacesPanel panel2) {
        panel = panel2;
    }

    @Override
    public final void mouseClicked(final MouseEvent event) {
        // rowAtPoint gives -1 outside the rows, which is never a selected row, so such clicks end
        // at the check below.
        int viewRow = this.panel.table.rowAtPoint(event.getPoint());
        
        if (!this.panel.table.isRowSelected(viewRow)) {
            return;
        }
        
        int clicks = event.getClickCount();
        
        if (clicks == 2) {
            this.panel.editSelectedInterface();
        }
    }
}
