/*
 * Forwards every action event, together with the TransformationPanel given at construction, to
 * TransformationPanel.removeSelectedRows, with no other logic.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TransformationRemoveRowsListener implements ActionListener {

    public final void actionPerformed(ActionEvent e) {
        panel.removeSelectedRows(e);
    }
    private TransformationPanel panel;

    TransformationRemoveRowsListener(TransformationPanel panel) {
        this.panel = panel;
    }
}
