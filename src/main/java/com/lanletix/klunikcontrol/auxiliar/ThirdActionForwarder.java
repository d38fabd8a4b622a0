/*
 * Routes each ActionEvent it receives to DestinationPanel.onThirdAction, along with the panel
 * given at construction.
 */
package com.lanletix.klunikcontrol.auxiliar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ThirdActionForwarder implements ActionListener {

    private DestinationPanel controller;

    ThirdActionForwarder(DestinationPanel controller) {
        this.controller = controller;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // The handler is static, so the panel has to be passed explicitly.
        DestinationPanel.onThirdAction(controller, e);
    }

}
