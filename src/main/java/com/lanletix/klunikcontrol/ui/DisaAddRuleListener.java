/*
 * Add button handler. It opens RemoteCallDialog on the rules model with the main frame and its
 * list model but, unlike editing, passes no row index.
 */
package com.lanletix.klunikcontrol.ui;

import com.lanletix.klunikcontrol.dialogos.RemoteCallDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.table.DefaultTableModel;

final class DisaAddRuleListener implements ActionListener {
    private DisaPanel panel;

    DisaAddRuleListener(final DisaPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {
        new RemoteCallDialog(panel.mainFrame, true, (DefaultTableModel) panel.table.getModel(), panel.mainFrame.getListModel());
    }
}
