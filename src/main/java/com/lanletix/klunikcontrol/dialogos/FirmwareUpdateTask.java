/*
 * Uploads a firmware file off the event dispatch thread and then, back on it, offers to reboot the
 * device. doInBackground creates a TransferDialog from the owner's parentFrame and controller and
 * returns whether uploadFirmware succeeded. done reads that result and drives the follow-up
 * dialogs. The owner is disposed only after a successful upload; on failure it stays open.
 */
package com.lanletix.klunikcontrol.dialogos;

import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

import com.lanletix.klunikcontrol.ConfigManager;
import com.lanletix.klunikcontrol.DeviceConnection;

final class FirmwareUpdateTask extends SwingWorker {

    private FirmwareUpdateDialog owner;
    private String firmwarePath;
    
    FirmwareUpdateTask(FirmwareUpdateDialog parent, String path) {
        owner = parent;
        firmwarePath = path;
    }
    
    @Override
    protected final void done() {
        try {
            boolean result = (Boolean) get();
            if (result) {
                Object[] options = {"Reiniciar ahora", "Reiniciar más tarde"};
                int dialog_response = JOptionPane.showOptionDialog(owner, "Debes reiniciar el aparato para aplicar los cambios de versión.\n" +
                "Si es posible, se recomienda reiniciar la máquina inmediatamente", "Información", JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE,
                null, options, "Reiniciar ahora");
                // Index 0 is Reiniciar ahora; choosing Reiniciar más tarde or closing the dialog
                // skips the reboot.
                if (dialog_response == 0) {
                    DeviceConnection deviceInstance = new DeviceConnection(owner, owner.controller);
                    // If connecting or authenticating fails, the reboot is skipped with no
                    // message, yet the owner is still disposed below.
                    if (deviceInstance.connect(ConfigManager.getCurrentKey(), 49200)) {
                        boolean authenticated = deviceInstance.authenticate();
                        // Once connected, disconnect runs in every case.
                        try {
                            try {
                                if (authenticated)
                                    deviceInstance.sendCommand("REBOOT");
                            } finally {
                                deviceInstance.disconnect();
                            }
                        } catch (Exception ex) {
                            JOptionPane.showMessageDialog(owner, "Ha ocurrido un error. Code: 8371I", "Error", JOptionPane.ERROR_MESSAGE);
                        }
                    }
                }
                owner.dispose();
            } else {
                JOptionPane.showMessageDialog(owner, "El archivo de firmware no es válido.", "Error", JOptionPane.ERROR_MESSAGE);
            }
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(owner, "Ha ocurrido un error. Code: 1463E", "Error", JOptionPane.ERROR_MESSAGE);
        }        
    }
    
    @Override
    protected final Object doInBackground() {
        TransferDialog transfer = new TransferDialog(owner.parentFrame, false, owner.controller);
        boolean result = transfer.uploadFirmware(firmwarePath);
        transfer.dispose();
        return result;
    }
}
