/*
 * Routes each ActionEvent it receives to clearOtherBoxes, with the remoteCall combo and radio of the panel
 * given at construction.
 */
package com.lanletix.klunikcontrol.auxiliar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RemoteCallListener implements ActionListener {

    private DestinationPanel controller;

    RemoteCallListener(DestinationPanel controller) {
        this.controller = controller;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        controller.clearOtherBoxes(controller.remoteCallCombo, controller.remoteCallRadio);
    }

}
