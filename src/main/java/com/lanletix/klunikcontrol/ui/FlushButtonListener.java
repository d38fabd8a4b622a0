/*
 * Blanks the selected interface's row in the table model when the Flush button is pressed, but
 * only if that interface's DHCP pool has no start address. Nothing is written to the configuration
 * here; the cleared values take effect when the Apply listener saves the table.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;
import javax.swing.table.DefaultTableModel;

import org.jdom.Element;

import com.lanletix.klunikcontrol.ConfigManager;

/**
 * Listen the pressing of the Flush button on the Network Tab Screen.
 */
final class FlushButtonListener implements ActionListener {
    private NetworkInterfacesPanel panel;

    FlushButtonListener(NetworkInterfacesPanel panel2) {
        panel = panel2;
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {
        DefaultTableModel model = (DefaultTableModel) this.panel.table.getModel();

        // Usuario no ha seleccionado interfaces aún, solicitarle que lo haga.
        int selectedRow = this.panel.table.getSelectedRow();

        // Without a selected row there is nothing to flush, so the user is asked to pick one.
        if (selectedRow == -1) {
            JOptionPane.showMessageDialog(
                this.panel, "Debes seleccionar un interface para poder deshabilitarlo."
            );

            return;
        }
        
        int row = this.panel.table.convertRowIndexToModel(selectedRow);
        
        // The DHCP entry is looked up by the name in column 0. It must exist and have a Pool
        // child, since both are dereferenced without checks.
        Element el = ConfigManager.getDhcpInterface(
                model.getValueAt(row, 0).toString()
        );
        String poolStartAddr = el.getChild("Pool").getChildText("StartAddress");
        // Only an empty start address allows the flush. Any other value leaves the row untouched
        // and shows a message instead.
        boolean ok = poolStartAddr.equals("");

        if (ok) {
            // Text columns become empty and the three flags false. Each call fires a model event
            // to the listeners on the table, so Apply and Reset can react.
            model.setValueAt("", row, 1);
            model.setValueAt("", row, 2);
            model.setValueAt("", row, 3);
            model.setValueAt("", row, 4);
            model.setValueAt(false, row, 5);
            model.setValueAt(false, row, 6);
            model.setValueAt(false, row, 7);
        }
        else {
            JOptionPane.showMessageDialog(
                this.panel.frame,
                "Debes anular el servidor DHCP antes de poder anular"
                + " este interface."
            );
        }
    }
}
