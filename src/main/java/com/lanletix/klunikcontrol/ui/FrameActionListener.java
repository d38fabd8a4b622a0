/*
 * Action listener holding a SipAccountsPanel; each event it receives is passed to that
 * panel's deleteButtonActionPerformed.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FrameActionListener implements ActionListener {

    private SipAccountsPanel owner;

    FrameActionListener(SipAccountsPanel sipAccountsPanel) {
        owner = sipAccountsPanel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        owner.deleteButtonActionPerformed(e);
    }
}
