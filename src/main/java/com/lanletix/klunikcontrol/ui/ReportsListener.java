/*
 * Forwards clicks on the 'Reportes' button to QueuesPanel.showReports, together with the owning panel.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ReportsListener implements ActionListener {

    private QueuesPanel owner;

    ReportsListener(QueuesPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        QueuesPanel.showReports(owner, evt);
    }
}
