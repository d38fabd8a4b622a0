/*
 * Opens the operator dialog on the panel's table model without a row index, so a new operator is
 * added; adding never records anything in pendingChanges.
 */
package com.lanletix.klunikcontrol.ui;

import com.lanletix.klunikcontrol.dialogos.OperatorDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.table.DefaultTableModel;

final class AddOperatorListener implements ActionListener {

    public final void actionPerformed(ActionEvent e) {
        new OperatorDialog(panel.frame, true, (DefaultTableModel) panel.operatorTable.getModel(), panel.pbxConfig);
    }
    private AutoAttendantPanel panel;

    AddOperatorListener(AutoAttendantPanel panel) {
        this.panel = panel;
    }
}
