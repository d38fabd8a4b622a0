/*
 * Forwards each button action to TransformationPanel.resetChanges, together with the panel this
 * listener was built with, so that panel handles the event.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TransformationResetListener implements ActionListener {

    private TransformationPanel transferPanel;

    TransformationResetListener(TransformationPanel panel) {
        transferPanel = panel;
    }

    public final void actionPerformed(ActionEvent e) {
        transferPanel.resetChanges(e);
    }
}
