/*
 * Routes each ActionEvent it receives to DestinationPanel.onSecondAction, along with the panel
 * given at construction.
 */
package com.lanletix.klunikcontrol.auxiliar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SecondActionForwarder implements ActionListener {

    private DestinationPanel controller;

    SecondActionForwarder(DestinationPanel controller) {
        this.controller = controller;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // The handler is static, so the panel has to be passed explicitly.
        DestinationPanel.onSecondAction(controller, e);
    }

}
