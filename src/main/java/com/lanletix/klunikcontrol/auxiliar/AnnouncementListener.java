/*
 * Routes each ActionEvent it receives to clearOtherBoxes, with the announcement combo and radio of the panel
 * given at construction.
 */
package com.lanletix.klunikcontrol.auxiliar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AnnouncementListener implements ActionListener {

    private DestinationPanel controller;

    AnnouncementListener(DestinationPanel controller) {
        this.controller = controller;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        controller.clearOtherBoxes(controller.announcementCombo, controller.announcementRadio);
    }

}
