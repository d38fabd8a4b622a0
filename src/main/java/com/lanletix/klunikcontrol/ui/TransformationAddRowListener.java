/*
 * Forwards every action event, together with the TransformationPanel given at construction, to
 * TransformationPanel.addRow, with no other logic.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TransformationAddRowListener implements ActionListener {

    public final void actionPerformed(ActionEvent e) {
        panel.addRow(e);
    }
    private TransformationPanel panel;

    TransformationAddRowListener(TransformationPanel panel) {
        this.panel = panel;
    }
}
