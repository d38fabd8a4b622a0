/*
 * Forwards every action event, together with the TransformationPanel given at construction, to
 * TransformationPanel.transferCsv, with no other logic.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ForwardingActionListenerH implements ActionListener {

    public final void actionPerformed(ActionEvent e) {
        panel.transferCsv(e);
    }
    private TransformationPanel panel;

    ForwardingActionListenerH(TransformationPanel panel) {
        this.panel = panel;
    }
}
