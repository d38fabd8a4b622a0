/*
 * Forwards each action event from the operator combo to clearOtherBoxes with that combo and the
 * operator radio, so the two stay in step.
 */
package com.lanletix.klunikcontrol.auxiliar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OperatorListener implements ActionListener {

    private DestinationPanel panel;

    OperatorListener(DestinationPanel thiz) {
        this.panel = thiz;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        panel.clearOtherBoxes(panel.operatorCombo,panel.operatorRadio);
    }
}
