/*
 * Routes each ActionEvent it receives to clearOtherBoxes, with the queue combo and radio of the panel
 * given at construction.
 */
package com.lanletix.klunikcontrol.auxiliar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class QueueListener implements ActionListener {

    private DestinationPanel controller;

    QueueListener(DestinationPanel controller) {
        this.controller = controller;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        controller.clearOtherBoxes(controller.queueCombo, controller.queueRadio);
    }

}
