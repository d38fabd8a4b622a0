/*
 * Runs TransferDialog.uploadTranslations on the panel's csvFile off the event thread, then reports
 * the integer result and restores the default cursor. A result of 1 means success and clears
 * fileField; any other value, or an exception, shows an error dialog.
 */
package com.lanletix.klunikcontrol.ui;

import com.lanletix.klunikcontrol.dialogos.TransferDialog;

import java.awt.Cursor;

import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

/*
 * Clase TransferWorker.
 *
 * Transfiere los datos en segundo plano y muestra el resultado al terminar.
 */

final class TransferWorker extends SwingWorker {

    private TransformationPanel transferPanel;

    TransferWorker(TransformationPanel panel) {
        this.transferPanel = panel;
    }

    protected final void done() {
        try {
            // get returns the Integer from doInBackground, and it throws if the background task
            // failed or was cancelled, which sends control to the catch below.
            int result = (Integer) get();
            switch (result) {
            case 1:
                transferPanel.statusLabel.setText("Transferencia completada.");
                transferPanel.fileField.setText("");
                JOptionPane.showMessageDialog(transferPanel.frame, "Los datos se han transferido correctamente.");
                break;
            default:
                JOptionPane.showMessageDialog(transferPanel.frame, "Ha ocurrido un error al transferir los datos.", "Error", JOptionPane.ERROR_MESSAGE);
                break;
            } // *** /switch
        } catch (Exception e) {

            JOptionPane.showMessageDialog(transferPanel.frame, "Ha ocurrido un error. Code: 182XE", "Error", JOptionPane.ERROR_MESSAGE);
        } // *** /try-catch

        /* Restauramos el puntero. */
        transferPanel.setCursor(Cursor.getDefaultCursor());
    } // *** /done

    protected final Object doInBackground() {
        TransferDialog tD = new TransferDialog(transferPanel.frame, false, transferPanel.config);
        int result = tD.uploadTranslations(transferPanel.csvFile);
        tD.dispose();

        return result;
    } // *** /doInBackground

} // *** /TransferWorker
