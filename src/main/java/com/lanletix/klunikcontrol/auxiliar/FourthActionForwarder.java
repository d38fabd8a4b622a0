/*
 * Routes each ActionEvent it receives to DestinationPanel.onFourthAction, along with the panel
 * given at construction.
 */
package com.lanletix.klunikcontrol.auxiliar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FourthActionForwarder implements ActionListener {

    private DestinationPanel controller;

    FourthActionForwarder(DestinationPanel controller) {
        this.controller = controller;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // The handler is static, so the panel has to be passed explicitly.
        DestinationPanel.onFourthAction(controller, e);
    }

}
