/*
 * Forwards every action event, together with the TransformationPanel given at construction, to
 * TransformationPanel.downloadTemplate, with no other logic.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ForwardingActionListenerI implements ActionListener {

    public final void actionPerformed(ActionEvent e) {
        panel.downloadTemplate(e);
    }
    private TransformationPanel panel;

    ForwardingActionListenerI(TransformationPanel panel) {
        this.panel = panel;
    }
}
