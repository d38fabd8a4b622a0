/*
 * Forwards each action event from the extension combo to clearOtherBoxes with that combo and the
 * extension radio, so the two stay in step.
 */
package com.lanletix.klunikcontrol.auxiliar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExtensionListener implements ActionListener {

    private DestinationPanel panel;

    ExtensionListener(DestinationPanel thiz) {
        this.panel = thiz;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        panel.clearOtherBoxes(panel.extensionCombo,panel.extensionRadio);
    }
}
