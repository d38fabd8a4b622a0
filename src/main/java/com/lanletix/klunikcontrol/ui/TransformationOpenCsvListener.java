/*
 * Forwards every action event, together with the TransformationPanel given at construction, to
 * TransformationPanel.openCsv, with no other logic.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TransformationOpenCsvListener implements ActionListener {

    public final void actionPerformed(ActionEvent e) {
        panel.openCsv(e);
    }
    private TransformationPanel panel;

    TransformationOpenCsvListener(TransformationPanel panel) {
        this.panel = panel;
    }
}
