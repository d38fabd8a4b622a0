/*
 * Forwards each action event from the temporal condition combo to clearOtherBoxes with that combo
 * and its radio, keeping that row's selection consistent.
 */
package com.lanletix.klunikcontrol.auxiliar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TempConditionListener implements ActionListener {

    private DestinationPanel panel;

    TempConditionListener(DestinationPanel thiz) {
        this.panel = thiz;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        panel.clearOtherBoxes(panel.tempConditionCombo,panel.tempConditionRadio);
    }
}
