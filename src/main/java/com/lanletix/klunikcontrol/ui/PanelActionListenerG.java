/*
 * Action listener holding a ServiceLevelPanel; each received event goes, along with that panel, to
 * the static ServiceLevelPanel.access$1200.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PanelActionListenerG implements ActionListener {

    private ServiceLevelPanel owner;

    PanelActionListenerG(ServiceLevelPanel serviceLevelPanel) {
        owner = serviceLevelPanel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        ServiceLevelPanel.access$1200(owner, e);
    }
}
