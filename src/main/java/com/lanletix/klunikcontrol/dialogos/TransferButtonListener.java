/*
 * Handles the transfer button. It validates the host and comment, asks for a restart confirmation
 * when one is required, then hands the values to a background TransferTask and closes the form.
 * Errors are collected into one message so every problem shows at once.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import org.apache.commons.codec.binary.Base64;

import com.lanletix.klunikcontrol.ConfigManager;
import com.lanletix.klunikcontrol.DeviceConnection;

final class TransferButtonListener implements ActionListener {

    private TransferConfigDialog dialog;

    TransferButtonListener(TransferConfigDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        String errores = "";
        final String campoIP = dialog.ipField.getText();
        String comments;

        // Example: 600 characters become the first 500 plus "...", 503 in all.
        if (dialog.detailsArea.getText().length() > 500) {
            comments = dialog.detailsArea.getText().substring(0, 500) + "...";

        } else {
            comments = dialog.detailsArea.getText();
        }

        if (!campoIP.equals("")) {
            // Input with no letters must pass Utils.isValidIp, and "localhost" in any case passes.
            // Any other name must match the pattern, so "srv.local" passes but "ab.com" fails,
            // because the pattern needs at least three characters before the last dot.
            if (!campoIP.matches(".*[a-zA-Z].*")) {
                if (!DeviceConnection.isValidIpv4(campoIP)) {
                    errores += "La IP introducida no es válida.\n";
                }
            } else if (!campoIP.matches("(?i)^localhost$")) { // el host puede contener cualquiera de estos caracteres alfanuméricos y _ - \. pero debe comenzar y terminar con un alfanumérico (no puede ser un punto, por ejemplo)
                if (!campoIP.matches("^\\w[\\w\\._-]+\\w\\.\\w{2,5}$")) {
                    errores += "La DNS introducida no es válida.\n";
                }
            }
        } else {
            errores += "Se necesita introducir una IP o un nombre de host.\n";
        }

        // Only mode 0 requires a comment; mode 1 may send none.
        if (dialog.modeCombo.getSelectedIndex() == 0 && comments.length() == 0) {
            errores += "Se requiere introducir un comentario de los cambios realizados.\n";
        }

        if (errores.equals("")) {
            // 99 marks that no question was asked, which lets the transfer proceed.
            int dialogResult = 99;
            // && binds tighter than ||, so the prompt appears when no restart is requested and
            // "changes only" is not in effect, or whenever the network feature is on. With restart
            // checked and no network feature, no question is asked.
            if (!dialog.restartBox.isSelected() && (!dialog.soloChangesBox.isEnabled() || !dialog.soloChangesBox.isSelected()) || ConfigManager.hasNetworkFeature()) {
                String text;
                if (ConfigManager.hasNetworkFeature()) {
                    text = "Al hacer cambios en la red";
                } else {
                    text = "Al transferir la configuración por completo";
                }

                text += " se requiere REINICIAR EL EQUIPO.\n¿Quieres continuar con la transferencia?";
                Object[] options = {"   Si   ", "   No   "};
                // The default is No; closing the prompt returns CLOSED_OPTION, which also cancels.
                dialogResult = JOptionPane.showOptionDialog(dialog.parentFrame, text, "Transferir configuración", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, null, options, "   No   ");
            }
            if (dialogResult == 99 || dialogResult == JOptionPane.YES_OPTION) {
                final String ip = campoIP;
                final String mode = dialog.modeCombo.getSelectedIndex() == 0 ? "PRODUCTION" : "TESTING";
                String comentarios;
                if (comments.length() != 0) {
                    // getBytes uses the platform default charset.
                    comentarios = Base64.encodeBase64String(comments.getBytes());
                } else {
                    comentarios = "";
                }

                TransferTask transferTask = new TransferTask(dialog, ip, mode, comentarios);
                transferTask.execute();

                // Disposed right after execute; TransferTask keeps the dialog reference and reads
                // its checkboxes later.
                dialog.dispose();
            }
        } else {
            JOptionPane.showMessageDialog(dialog, errores, "Mensaje", JOptionPane.WARNING_MESSAGE);
        }
        
    }

}
