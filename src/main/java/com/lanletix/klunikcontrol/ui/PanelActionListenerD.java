/*
 * Action listener bound to one ServiceLevelPanel that forwards every event, with that panel, to
 * the static ServiceLevelPanel.access$900.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PanelActionListenerD implements ActionListener {

    private ServiceLevelPanel owner;

    PanelActionListenerD(ServiceLevelPanel serviceLevelPanel) {
        owner = serviceLevelPanel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        ServiceLevelPanel.access$900(owner, e);
    }
}
