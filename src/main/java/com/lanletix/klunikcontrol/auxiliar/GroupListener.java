/*
 * Forwards each action event from the group combo to clearOtherBoxes with that combo and the group
 * radio, linking the two.
 */
package com.lanletix.klunikcontrol.auxiliar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class GroupListener implements ActionListener {

    private DestinationPanel panel;

    GroupListener(DestinationPanel thiz) {
        this.panel = thiz;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        panel.clearOtherBoxes(panel.groupCombo,panel.groupRadio);
    }
}
