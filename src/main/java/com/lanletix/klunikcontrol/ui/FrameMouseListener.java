/*
 * Mouse listener for one SipAccountsPanel that forwards only clicks to the panel's
 * tableMouseClicked; other mouse events keep MouseAdapter's empty defaults.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class FrameMouseListener extends MouseAdapter {

    private SipAccountsPanel owner;

    FrameMouseListener(SipAccountsPanel sipAccountsPanel) {
        owner = sipAccountsPanel;
    }

    @Override
    public final void mouseClicked(MouseEvent e) {
        owner.tableMouseClicked(e);
    }
}
