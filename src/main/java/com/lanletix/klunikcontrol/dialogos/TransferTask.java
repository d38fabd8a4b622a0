/*
 * Runs the transfer off the event thread through a temporary SoundUploadDialog. On success it
 * reloads features and records the target as the current host.
 */
package com.lanletix.klunikcontrol.dialogos;

import com.lanletix.klunikcontrol.ConfigManager;
import com.lanletix.klunikcontrol.MainFrame;

import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

final class TransferTask extends SwingWorker<Object, Object> {

    private String ip;
    private String mode;
    private String comment;
    private TransferConfigDialog dialog;

    TransferTask(TransferConfigDialog parent, String ip, String mode, String comment) {
        this.dialog = parent;
        this.ip = ip;
        this.mode = mode;
        this.comment = comment;
    }

    @Override
    protected final void done() {
        boolean resultado;
        try {
            // get() rethrows any failure from doInBackground, so every error, including one from
            // the success steps, ends in the single error message.
            resultado = (boolean) get();
            if (resultado) {
                ConfigManager.initFeatures();

                MainFrame.activateSession(ip);
            }
        } catch (Exception ignore) {
            JOptionPane.showMessageDialog(dialog, "Ha ocurrido un error. Code: 1829T", "Error", JOptionPane.ERROR_MESSAGE);
        }
    }

    @Override
    protected final Object doInBackground() {
        final TransferDialog uploadDialog = new TransferDialog(dialog.parentFrame, false, dialog.settings);
        // The checkbox values are read here, on the worker thread, from the already disposed form.
        boolean resultado = uploadDialog.applyConfiguration(dialog.soloChangesBox.isSelected(), dialog.restartBox.isSelected(), ip, mode, comment);
        uploadDialog.dispose();
        return resultado;
    }

}
