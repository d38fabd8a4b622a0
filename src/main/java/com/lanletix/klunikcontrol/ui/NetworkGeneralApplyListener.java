/*
 * Validates the network tab and, if the hostname is acceptable, writes all five values into the
 * Network configuration section, enables features and clears the pending-apply state. An invalid
 * hostname shows an error and writes nothing; an invalid domain only warns and is saved as empty.
 */
package com.lanletix.klunikcontrol.ui;

import com.lanletix.klunikcontrol.ConfigManager;
import com.lanletix.klunikcontrol.MainFrame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import org.apache.commons.codec.binary.Base64;
import org.jdom.Element;

final class NetworkGeneralApplyListener implements ActionListener {
    private NetworkPanel panel;

    NetworkGeneralApplyListener(NetworkPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        String domain;
        String domainAux = panel.domainField.getText();
        boolean validFormat = true;
        Element configNetworkSection = ConfigManager.getSection("Network");

        // Se valida el nombre de host y, si se indica, que el dominio siga el formato FQDN.
        if (!panel.hostnameField.getText().matches("^\\w[\\w\\._-]+\\w$")) {
            // The hostname needs three or more characters: a word character, then one or more
            // word, dot, underscore or hyphen characters, then a word character; "srv01" passes
            // and "ab" fails.
            JOptionPane.showMessageDialog(null, "El nombre de host no es válido.\n", "Mensaje",
                    JOptionPane.ERROR_MESSAGE);
            validFormat = false;
        }

        if (!domainAux.equals("")) {
            // The part before the last dot follows the hostname rule, followed by a dot and 2 to 5
            // word characters; "example.com" passes, while "ab.com" fails because only two
            // characters precede the dot.
            if (domainAux.matches("^\\w[\\w\\._-]+\\w\\.\\w{2,5}$")) {
                domain = domainAux;
            } else {
                // Si el dominio no sigue el estándar FQDN se prosigue sin dominio.
                JOptionPane.showMessageDialog(null, "El dominio no es válido. Debes introduducir un dominio " +
                        "FQDN o bien dejarlo en blanco." + "\nNo se traslada a la configuración, " +
                        "se proseguirá sin dominio.", "Mensaje", JOptionPane.WARNING_MESSAGE);
                domain = "";
            }
        } else {
            domain = domainAux;
        }

        // Los cambios solo se aplican si el nombre de host es válido.
        if (validFormat) {
            configNetworkSection.getChild("Hostname").setText(panel.hostnameField.getText());
            configNetworkSection.getChild("Domain").setText(domain);
            // The free-text values are saved as Base64 of their default-charset bytes, the form
            // that loadSettings decodes.
            configNetworkSection.getChild("Location").setText(Base64.encodeBase64String(
                    panel.locationField.getText().getBytes()));
            configNetworkSection.getChild("Description").setText(Base64.encodeBase64String(
                    panel.descriptionArea.getText().getBytes()));
            configNetworkSection.getChild("TechInfo").setText(Base64.encodeBase64String(
                    panel.techInfoArea.getText().getBytes()));

            // NET_HOST is enabled on every successful apply; NET_FAILOVER is enabled only when
            // ConfigManager reports failover as enabled.
            ConfigManager.enableFeature("NET_HOST");

            if (ConfigManager.isFailoverEnabled()) {
                ConfigManager.enableFeature("NET_FAILOVER");
            }

            // Buttons are disabled only on success, so after a rejected hostname the edits remain
            // for correction or reset.
            panel.disableButtons();
            MainFrame.setApplyPending(false);
        }
    }
}
