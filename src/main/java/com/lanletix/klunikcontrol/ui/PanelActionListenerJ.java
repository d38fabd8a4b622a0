/*
 * Action listener bound to one ServiceLevelPanel that forwards every event, with that panel, to
 * the static ServiceLevelPanel.access$100.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PanelActionListenerJ implements ActionListener {

    private ServiceLevelPanel owner;

    PanelActionListenerJ(ServiceLevelPanel serviceLevelPanel) {
        owner = serviceLevelPanel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        ServiceLevelPanel.access$100(owner, e);
    }
}
