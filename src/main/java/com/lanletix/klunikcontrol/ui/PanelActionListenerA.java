/*
 * Action listener holding a ServiceLevelPanel; each event it receives is passed, together with
 * that panel, to the static ServiceLevelPanel.access$000.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PanelActionListenerA implements ActionListener {

    private ServiceLevelPanel owner;

    PanelActionListenerA(ServiceLevelPanel serviceLevelPanel) {
        owner = serviceLevelPanel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        ServiceLevelPanel.access$000(owner, e);
    }
}
