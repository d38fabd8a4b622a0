/*
 * Lets Enter in the host editor start a download. It repeats the validation of
 * DownloadButtonListener, remembers the host, starts a DownloadTask and closes the dialog, so both
 * copies must change together.
 */
package com.lanletix.klunikcontrol.dialogos;

import com.lanletix.klunikcontrol.DeviceConnection;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JOptionPane;

final class EnterKeyListener extends KeyAdapter {
    
    private ReceiveConfigDialog dialog;

    EnterKeyListener(ReceiveConfigDialog dialog){
        super();
        this.dialog = dialog;
    }

    @Override
    public final void keyTyped(final KeyEvent evt) {
        // The Enter key char is '\n', whose value equals VK_ENTER, so comparing the char works.
        if (evt.getKeyChar() == KeyEvent.VK_ENTER) {
            String errores = "";

            final String ip = dialog.ipModel.getSelectedItem() != null ? dialog.ipModel.getSelectedItem().toString().replaceAll("\\s", "") : ""; // eliminar todo espacio en blanco

            if (!ip.equals("")) {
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
                // The host is saved before the download runs, so it is kept even if the download
                // later fails.
                dialog.rememberIp(ip);

                DownloadTask descargarTask = new DownloadTask(dialog, ip);
                descargarTask.execute();

                dialog.dispose();
            } else {
                JOptionPane.showMessageDialog(dialog, errores, "Mensaje", JOptionPane.WARNING_MESSAGE);
            }

        }
    }

}
