/*
 * Action listener holding a ServiceLevelPanel; each received event goes, along with that panel, to
 * the static ServiceLevelPanel.access$200.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PanelActionListenerK implements ActionListener {

    private ServiceLevelPanel owner;

    PanelActionListenerK(ServiceLevelPanel serviceLevelPanel) {
        owner = serviceLevelPanel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        ServiceLevelPanel.access$200(owner, e);
    }
}
