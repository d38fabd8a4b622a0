/*
 * Routes each ActionEvent it receives to clearOtherBoxes, with the externalDest combo and radio of the panel
 * given at construction.
 */
package com.lanletix.klunikcontrol.auxiliar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExternalDestListener implements ActionListener {

    private DestinationPanel controller;

    ExternalDestListener(DestinationPanel controller) {
        this.controller = controller;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        controller.clearOtherBoxes(controller.externalDestCombo, controller.externalDestRadio);
    }

}
