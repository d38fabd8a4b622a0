/*
 * Forwards every action event, together with the TransformationPanel given at construction, to
 * TransformationPanel.transferCsv, with no other logic.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TransformationTransferCsvListener implements ActionListener {

    public final void actionPerformed(ActionEvent e) {
        panel.transferCsv(e);
    }
    private TransformationPanel panel;

    TransformationTransferCsvListener(TransformationPanel panel) {
        this.panel = panel;
    }
}
