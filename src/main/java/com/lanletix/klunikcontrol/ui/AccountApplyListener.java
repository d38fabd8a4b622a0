/*
 * Validates the account form and, if it passes, writes it into the same Basic/DeltaTelecomAccount
 * element that loadAccount reads. Blanking account, password and server together means removing
 * the account, which is allowed only when no route uses the DeltaTelecom trunk. Otherwise each
 * field is checked and all problems are gathered into one error dialog. A successful save switches
 * the panel's buttons off and clears MainFrame's pending-apply state.
 */
package com.lanletix.klunikcontrol.ui;

import com.lanletix.klunikcontrol.ConfigManager;
import com.lanletix.klunikcontrol.DeviceConnection;
import com.lanletix.klunikcontrol.MainFrame;

import javax.swing.DefaultListModel;
import javax.swing.JOptionPane;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.jdom.Element;

final class AccountApplyListener implements ActionListener {
    private AccountPanel panel;

    AccountApplyListener(AccountPanel panel) {
        this.panel = panel;
    }
    
    @Override
    public final void actionPerformed(ActionEvent evt) {        
        Element sectionPBX = ConfigManager.getSection("PBX");
        Element account = sectionPBX.getChild("Basic").getChild("DeltaTelecomAccount");
        boolean saveData = true;
        String errors = "";
        // The password is turned into a String once and reused for the length check, validation
        // and saving.
        String password = new String(panel.passwordField.getPassword());
        String register = panel.registerCheckBox.isSelected() ? "1" : "0";
        
        // Estos datos son obligatorios
        int[] length = new int[3];
        length[0] = panel.accountField.getText().length();
        length[1] = password.length();
        length[2] = panel.serverField.getText().length();
        
        // Si todos los campos importantes se dejan en blanco, asumimos que
        // se desea eliminar la cuenta.
        if (length[0] == 0 && length[1] == 0 && length[2] == 0) {
            register = "0";
            String usedInRoutes = ConfigManager.describeRoutesUsingTrunk("DeltaTelecom");
            if (!usedInRoutes.equals("")) {
                // Blocking sets saveData but adds no error, so the information dialog is the only
                // message and nothing is written.
                saveData = false;
                JOptionPane.showMessageDialog(
                        panel,
                        "El enlace se está utilizando en las siguientes rutas: "
                                + usedInRoutes + "\nDebes quitarlo de todas las rutas para poder eliminarlo.",
                        "Información",
                        JOptionPane.INFORMATION_MESSAGE
                );
            }
        } else {
            // Account names and passwords must be one or more ASCII letters, digits, underscores
            // or hyphens. "user_01" passes, while "user.01" or a value containing a space fails.
            String reAccountText = "^[\\w-]+$";
            if (length[0] > 0) {
                String text = panel.accountField.getText();
                if (!text.matches(reAccountText)) {
                    errors += "El nombre de la cuenta contiene caracteres inválidos.\n";
                }
            } else {
                errors += "Debes introducir un nombre de cuenta.\n";
            }        
            if (length[1] > 0) {
                String pass = password;
                if (!pass.matches(reAccountText)) {
                    errors += "El password contiene caracteres inválidos.\n";
                }
            } else {
                errors += "Debes introducir una contraseña para la cuenta.\n";
            }
            if (length[2] > 0) {
                String server = panel.serverField.getText();
                // A host name needs a word character at each end of its first part, at least three
                // characters before the last dot, and a 2 to 5 character ending. For example,
                // "sip.example.com" passes, while "a.com" fails and falls back to
                // DeviceConnection.isValidIpv4.
                if (!server.matches("^\\w[\\w\\._-]+\\w\\.\\w{2,5}$")
                    && !DeviceConnection.isValidIpv4(panel.serverField.getText())) {
                    errors += "En el servidor se debe indicar un nombre de dominio o una IP válidos.\n";
                }
            } else {
                errors += "Debes introducir un servidor para la cuenta. "
                        + "Puede ser una IP o un nombre DNS.\n";
            }
            if (panel.allowedCodecsList.getModel().getSize() <= 0) {
                errors += "Debe haber al menos un codec permitido.\n";
            }
        }
        
        // Saving needs both an empty errors string and saveData. In the blocked deletion case,
        // neither a save nor an error dialog happens.
        if (errors.equals("")) {
            if (saveData) {
                // Guarda los datos
                account.getChild("Server").setText(panel.serverField.getText());
                account.getChild("Account").setText(panel.accountField.getText());
                account.getChild("Secret").setText(password);
                account.setAttribute("register", register);
                account.setAttribute("qualify", panel.monitorCheckBox.isSelected() ? "1" : "0");
                DefaultListModel allowed = (DefaultListModel) panel.allowedCodecsList.getModel();
                // Codecs are stored in list order. loadAccount splits this text on commas, so
                // listToText's output must keep that form.
                account.getChild("Codecs").setText(DeviceConnection.listToText(allowed));
                // Called on every save, including the deletion case.
                ConfigManager.enableFeature("PBX_TRUNKS");
                panel.disableButtons();
                MainFrame.setApplyPending(false);
            }
        } else {
            JOptionPane.showMessageDialog(
                    panel,
                    errors,
                    "Datos incorrectos",
                    JOptionPane.ERROR_MESSAGE
            );
        }
    }
}
