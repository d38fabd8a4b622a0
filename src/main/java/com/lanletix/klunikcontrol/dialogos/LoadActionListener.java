/*
 * Checks the upload form and, if the checks pass, starts a background SoundUploadWorker. It
 * requires a non-empty path to an existing file under the size limit with a .wav or .mp3 name. If
 * the converted target name already exists, the user must confirm replacing it. The first failing
 * check supplies the only error message shown, and in that case nothing is uploaded.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JOptionPane;

final class LoadActionListener implements ActionListener {
    private SoundManagerDialog dialog;
    
    LoadActionListener(SoundManagerDialog dialogo) {
        dialog = dialogo;
    }

    @Override
    public final void actionPerformed(ActionEvent ev) {
        // grabbingDevice holds the converted name the sound will have on the device; it is filled
        // only once the extension check passes.
        String error = "", filePath = dialog.pathField.getText(), grabbingDevice = "";
        boolean replace = false;

        if (filePath.length() > 0) {
            File archivoOrigen = new File(filePath);

            if (archivoOrigen.exists()) {
                // Integer division rounds the size down to whole megabytes: 10,485,759 bytes gives
                // 9, which is accepted, while 10,485,760 bytes gives 10, which is rejected with
                // the default limit of 10.
                if ((archivoOrigen.length()/1048576) < dialog.maxSizeMb) {
                    if (archivoOrigen.getName().matches("(?i).*\\.(wav|mp3)$")) {
                        // The target name gets the same conversion as a rename, so "Hold
                        // Music.mp3" is checked and uploaded as "Hold_Music.wav".
                        grabbingDevice = SoundManagerDialog.toWavFileName(archivoOrigen.getName());
                        if (com.lanletix.klunikcontrol.ConfigManager.soundExists(grabbingDevice)) {
                            int opcion =
                                    JOptionPane.showConfirmDialog(
                                    dialog,
                                    "El archivo que se va a subir ya existe en la centralita.\n" +
                                    "Si lo reemplazas por otro nuevo, el archivo antiguo se perder\u00e1.\n\n" +
                                    "\u00bfQuieres reemplazar el archivo existente?",
                                    "Confirmaci\u00f3n",
                                    JOptionPane.YES_NO_OPTION,
                                    JOptionPane.QUESTION_MESSAGE
                                    );
                            // OK_OPTION and YES_OPTION share the same value, so Yes marks a
                            // replace; No or closing the prompt cancels the upload.
                            if (opcion == JOptionPane.OK_OPTION)
                                replace = true;
                            else {
                                error += "Operaci\u00f3n cancelada.\n";
                            }
                        }
                    } else {
                        error += "Formato no soportado. Debes utilizar un archivo en formato WAV o MP3\n";
                    }
                } else {
                    error += "El archivo supera el tama\u00f1o m\u00e1ximo: " + dialog.maxSizeMb + "Mb\n";
                }
            } else {
                error += "No puedo encontrar el archivo.\n";
            }
        } else {
            error += "Debes seleccionar un archivo de sonido para cargar.\n";
        }

        // The checks are nested, so at most one message is ever added; an empty string means every
        // check passed.
        if (error.equals("")) {
            // The name already matched .wav or .mp3, so the last three characters of the path give
            // "WAV" or "MP3".
            String originSound = filePath,
                    grabbingAs = grabbingDevice,
                    text = filePath.substring(filePath.length() - 3).toUpperCase();
            boolean forceRecord = replace;
            SoundUploadWorker uploadThread;

            // replace is passed only as forceRecord; it stays false when no sound with that name
            // existed.
            uploadThread = new SoundUploadWorker(dialog, originSound, grabbingAs, text, forceRecord);
            uploadThread.execute();
        } else {
            JOptionPane.showMessageDialog(dialog,
                    error,
                    "Error",
                    JOptionPane.ERROR_MESSAGE);
        }        
    }
}
