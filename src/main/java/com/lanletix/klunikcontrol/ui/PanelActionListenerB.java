/*
 * Action listener bound to one ServiceLevelPanel that forwards every event, with that panel, to
 * the static ServiceLevelPanel.access$700.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PanelActionListenerB implements ActionListener {

    private ServiceLevelPanel owner;

    PanelActionListenerB(ServiceLevelPanel serviceLevelPanel) {
        owner = serviceLevelPanel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        ServiceLevelPanel.access$700(owner, e);
    }
}
