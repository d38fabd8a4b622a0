/*
 * Validates the chosen host, remembers it, starts a DownloadTask and closes the dialog;
 * EnterKeyListener runs the same checks, and the two must stay identical.
 */
package com.lanletix.klunikcontrol.dialogos;

import com.lanletix.klunikcontrol.DeviceConnection;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

final class DownloadButtonListener implements ActionListener {
    
    private ReceiveConfigDialog dialog;

    DownloadButtonListener(ReceiveConfigDialog dialog){
        this.dialog = dialog;
    }


    @Override
    public final void actionPerformed(ActionEvent evt) {
        String errores = "";

        // Whitespace is stripped everywhere in the entry, not just at the ends; a null selection
        // becomes "".
        final String ip = dialog.ipModel.getSelectedItem() != null ? dialog.ipModel.getSelectedItem().toString().replaceAll("\\s", "") : ""; // eliminar todo espacio en blanco

        if (!ip.equals("")) {
            // No letters means a numeric address checked by Utils.isValidIp. Names other than
            // "localhost" must match the pattern, so "srv.local" passes and "ab.com" fails.
            if (!ip.matches(".*[a-zA-Z].*")) {
                if (!DeviceConnection.isValidIpv4(ip)) {
                    errores += "La IP introducida no es válida.\n";
                }
            } else if (!ip.matches("(?i)^localhost$")) { // el host puede contener cualquiera de estos caracteres alfanuméricos y _ - \. pero debe comenzar y terminar con un alfanumérico (no puede ser un punto, por ejemplo)
                if (!ip.matches("^\\w[\\w\\._-]+\\w\\.\\w{2,5}$")) {
                    errores += "La DNS introducida no es válida.\n";
                }
            }
        } else {
            errores += "Se necesita introducir una IP o un nombre de host.\n";
        }

        if (errores.equals("")) {
            dialog.rememberIp(ip);

            DownloadTask descargarTask = new DownloadTask(dialog, ip);
            descargarTask.execute();

            // The task holds the dialog reference and reads settings and mainFrame from it after
            // disposal.
            dialog.dispose();
        } else {
            JOptionPane.showMessageDialog(dialog, errores, "Mensaje", JOptionPane.WARNING_MESSAGE);
        }

    }

}
