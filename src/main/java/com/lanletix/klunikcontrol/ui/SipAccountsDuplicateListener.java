/*
 * Handles the context menu's duplicate item. It opens DuplicateAccountWizard for the selected SIP
 * account's model row, giving it the accounts model and the frame's route table model.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;
import javax.swing.table.DefaultTableModel;

import com.lanletix.klunikcontrol.dialogos.DuplicateAccountWizard;

final class SipAccountsDuplicateListener implements ActionListener {

    private SipAccountsPanel panel;

    SipAccountsDuplicateListener(SipAccountsPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent ae) {
        int fila = -1;
        // The context menu opens only over a selected row, so this branch is normally unreachable.
        // It reports only the fixed code shown.
        if ((fila = this.panel.table.getSelectedRow()) == -1) {
            JOptionPane.showMessageDialog(panel, "Ha ocurrido un error. Code: 4841EQ");
            return;
        }
        // Converting to a model index makes the wizard copy the row the user sees, even when the
        // search field filters the table.
        fila = this.panel.table.convertRowIndexToModel(fila);
        new DuplicateAccountWizard(this.panel.frame, true, this.panel.configStore, (DefaultTableModel) this.panel.table.getModel(), fila, this.panel.frame.getRouteTableModel(), "SIP");
    }
}
