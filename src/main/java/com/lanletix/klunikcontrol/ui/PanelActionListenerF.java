/*
 * Action listener bound to one ServiceLevelPanel that passes every event, together with that
 * panel, to the static ServiceLevelPanel.access$1100.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PanelActionListenerF implements ActionListener {

    private ServiceLevelPanel owner;

    PanelActionListenerF(ServiceLevelPanel serviceLevelPanel) {
        owner = serviceLevelPanel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        ServiceLevelPanel.access$1100(owner, e);
    }
}
