/*
 * Checks the ticked rows of the copy dialog before any configuration is written. Each ticked MAC
 * must be valid and, once formatted, must not already belong to a different extension in the
 * provisioning dialog's map. Only when there are no invalid MACs, no conflicts and at least one
 * ticked row does it call copyConfiguration. Otherwise one warning is shown, invalid MACs take
 * precedence over conflicts, and the dialog stays open for corrections.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JOptionPane;
import javax.swing.table.DefaultTableModel;

import com.lanletix.klunikcontrol.DeviceConnection;

final class CopyConfigAcceptListener implements ActionListener {
    private CopyConfigDialog dialog;
    
    CopyConfigAcceptListener(CopyConfigDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public final void actionPerformed(ActionEvent ae) {
        DefaultTableModel tableModel = (DefaultTableModel) dialog.table.getModel();
        List<String> invalidExtensions = new ArrayList<String>();
        List<String> duplicateExtensions = new ArrayList<String>();
        Map<String, String> macToExtensionMap = dialog.configStore.getMacToExtensionMap();
        int selected = 0;
        for (int row = 0; row < tableModel.getRowCount(); row++) {
            if (DeviceConnection.toBoolean(tableModel.getValueAt(row, 0))) {
                String macAddress = tableModel.getValueAt(row, 3).toString();
                if (!DeviceConnection.isValidMacAddress(macAddress)) {
                    invalidExtensions.add(tableModel.getValueAt(row, 1).toString());
                } else {
                    // Formatting before the lookup lets different spellings of the same address
                    // match the map's keys.
                    macAddress = DeviceConnection.formatMacAddress(macAddress);
                    if (macToExtensionMap.containsKey(macAddress)) {
                        String extension = tableModel.getValueAt(row, 1).toString();
                        // A MAC already mapped to the same extension is allowed, so re-copying
                        // onto a phone that keeps its MAC passes. For example, extension 201 whose
                        // MAC the map assigns to 202 adds a line naming extension 202.
                        if (!macToExtensionMap.get(macAddress).equals(extension)) {
                            duplicateExtensions.add(extension + "-> " + macAddress + " actualmente asignada a la extensión " + macToExtensionMap.get(macAddress));
                        }
                    }
                }
                // Every ticked row is counted, valid or not, but the count only matters once both
                // lists are empty.
                selected++;
            }
        }
        if (invalidExtensions.isEmpty()) {
            if (duplicateExtensions.isEmpty()) {
                if (selected > 0) {
                    dialog.copyConfiguration();
                } else {
                    JOptionPane.showMessageDialog(dialog, "No se ha seleccionado ningún elemento para duplicar.");
                }
            } else {
                JOptionPane.showMessageDialog(dialog,
                        DeviceConnection.buildErrorMessage("La dirección MAC de las siguientes extensiones ya está en uso:", duplicateExtensions),
                        "Aviso", JOptionPane.WARNING_MESSAGE);
            }
        } else {
            JOptionPane.showMessageDialog(dialog,
                    DeviceConnection.buildErrorMessage("La dirección MAC de las siguientes extensiones no es válida:", invalidExtensions),
                    "Aviso", JOptionPane.WARNING_MESSAGE);
        }
    }
}
