/*
 * Forwards every action event, together with the TransformationPanel given at construction, to
 * TransformationPanel.downloadTemplate, with no other logic.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TransformationDownloadTemplateListener implements ActionListener {

    public final void actionPerformed(ActionEvent e) {
        panel.downloadTemplate(e);
    }
    private TransformationPanel panel;

    TransformationDownloadTemplateListener(TransformationPanel panel) {
        this.panel = panel;
    }
}
