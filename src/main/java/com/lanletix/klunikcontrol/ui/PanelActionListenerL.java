/*
 * Action listener bound to one ServiceLevelPanel that passes every event, together with that
 * panel, to the static ServiceLevelPanel.access$300.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PanelActionListenerL implements ActionListener {

    private ServiceLevelPanel owner;

    PanelActionListenerL(ServiceLevelPanel serviceLevelPanel) {
        owner = serviceLevelPanel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        ServiceLevelPanel.access$300(owner, e);
    }
}
