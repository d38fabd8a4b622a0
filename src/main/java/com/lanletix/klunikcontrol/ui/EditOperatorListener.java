/*
 * Routes the Editar button to editSelectedOperator, the same path a double-click on a selected row
 * takes.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EditOperatorListener implements ActionListener {

    public final void actionPerformed(ActionEvent e) {
        panel.editSelectedOperator();
    }
    private AutoAttendantPanel panel;

    EditOperatorListener(AutoAttendantPanel panel) {
        this.panel = panel;
    }
}
