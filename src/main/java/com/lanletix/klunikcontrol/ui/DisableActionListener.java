/*
 * Blanks the DHCP settings of the selected interface in the table model: columns 1 to 6 become
 * empty strings and the enabled flag becomes false. The interface name in column 0 stays as it is.
 * Nothing is written to the configuration until Apply is pressed.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;
import javax.swing.table.DefaultTableModel;

final class DisableActionListener implements ActionListener {

    private DhcpPanel dhcpPanel;

    DisableActionListener(DhcpPanel panel) {
        this.dhcpPanel = panel;
    }

    public final void actionPerformed(ActionEvent e) {
        DefaultTableModel dTM = (DefaultTableModel) dhcpPanel.interfaceTable.getModel();

        int selectedRow = dhcpPanel.interfaceTable.getSelectedRow();
        if (selectedRow == -1) {
            JOptionPane.showMessageDialog(dhcpPanel, "Debes seleccionar un interface para poder deshabilitarlo.");
        } else {
            // The view index is converted to a model index, and each setValueAt fires the model's
            // listeners.
            selectedRow = dhcpPanel.interfaceTable.convertRowIndexToModel(selectedRow);

            dTM.setValueAt("", selectedRow, 1);
            dTM.setValueAt("", selectedRow, 2);
            dTM.setValueAt("", selectedRow, 3);
            dTM.setValueAt("", selectedRow, 4);
            dTM.setValueAt("", selectedRow, 5);
            dTM.setValueAt("", selectedRow, 6);
            dTM.setValueAt(false, selectedRow, 7);
        } // *** /if
    } // *** /actionPerformed
} // *** /DisableActionListener
