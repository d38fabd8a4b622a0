/*
 * Reset button listener that keeps the QosPanel it serves and, on every click, reloads that
 * panel's sliders from configuration through loadSettings.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class QosMaxUsageResetListener implements ActionListener {
    private QosPanel owner;

    QosMaxUsageResetListener(QosPanel qosPanel) {
        owner = qosPanel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        owner.loadSettings();
    }
}
