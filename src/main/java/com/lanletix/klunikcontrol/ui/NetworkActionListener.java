/*
 * Relays each action event to saveSettings of the stored QoS panel, which performs
 * the work.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NetworkActionListener implements ActionListener {

    private QoSPanel networkPanel;

    NetworkActionListener(QoSPanel panel) {
        this.networkPanel = panel;
    }

    public final void actionPerformed(ActionEvent e) {
        networkPanel.saveSettings(e);
    }
}
