/*
 * Handles the Add button. It opens ExtensionAccountDialog in SIP mode on the panel's accounts
 * model, route table model and list model. Unlike editSelected, it passes no row index, and it
 * records nothing in pendingChanges.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.lanletix.klunikcontrol.dialogos.ExtensionAccountDialog;

import javax.swing.table.DefaultTableModel;

final class AddAccountListener implements ActionListener {

    private SipAccountsPanel panel;

    AddAccountListener(SipAccountsPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent ae) {
        new ExtensionAccountDialog(this.panel.frame, true, "SIP", this.panel.configStore, (DefaultTableModel) this.panel.table.getModel(), this.panel.frame.getRouteTableModel(), this.panel.frame.getListModel());
    }
}
