/*
 * Forwards every action event, together with the TransformationPanel given at construction, to
 * TransformationPanel.showErrors, with no other logic.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TransformationShowErrorsListener implements ActionListener {

    public final void actionPerformed(ActionEvent e) {
        panel.showErrors(e);
    }
    private TransformationPanel panel;

    TransformationShowErrorsListener(TransformationPanel panel) {
        this.panel = panel;
    }
}
