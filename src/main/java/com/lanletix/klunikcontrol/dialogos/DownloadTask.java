/*
 * Downloads the configuration off the event thread through a temporary SoundUploadDialog. On
 * success it reloads features and the user type, refreshes the main window and retitles it with
 * the host details.
 */
package com.lanletix.klunikcontrol.dialogos;

import com.lanletix.klunikcontrol.ConfigManager;
import com.lanletix.klunikcontrol.MainFrame;

import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

import org.jdom.Element;

final class DownloadTask extends SwingWorker<Object, Object> {

    private String ip;
    private ReceiveConfigDialog dialog;

    DownloadTask(ReceiveConfigDialog parent, String ip) {
        this.dialog = parent;
        this.ip = ip;
    }

    @Override
    protected final void done() {
        boolean resultado;
        try {
            // get() rethrows failures from doInBackground; the catch also takes any failure in the
            // title steps below, after the configuration was already applied.
            resultado = (boolean) get();
            if (resultado) {
                ConfigManager.initFeatures();
                ConfigManager.updateCurrentUserType();
                dialog.mainFrame.resetTitle();

                MainFrame.activateSession(ip);

                Element redSec = ConfigManager.getSection("Network");
                String nombreVentana = "Lanletix Control - " + ConfigManager.getCurrentUser() + "@" + ConfigManager.getCurrentKey();
                nombreVentana += " [" + redSec.getChildText("Hostname");
                if (redSec.getChildText("Domain").length() > 0) {
                    nombreVentana += "." + redSec.getChildText("Domain");
                }
                nombreVentana += "]";
                dialog.mainFrame.setTitle(nombreVentana);
            }
        } catch (Exception ignore) {
            JOptionPane.showMessageDialog(dialog, "Ha ocurrido un error. Code: 1893T", "Error", JOptionPane.ERROR_MESSAGE);
        }
    }

    @Override
    protected final Object doInBackground() {
        // Unlike in TransferTask, the main frame owns this helper dialog.
        final TransferDialog uploadDialog = new TransferDialog(dialog.mainFrame, false, dialog.settings);
        boolean resultado = uploadDialog.downloadConfiguration(dialog.mainFrame, ip);
        uploadDialog.dispose();
        return resultado;
    }

}
