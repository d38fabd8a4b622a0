/*
 * Apply-button handler that validates the failover widgets, adding one message per problem to a
 * single string. The panel is written back into Network/Failover only if that string is still
 * empty. A successful save also enables the NET_FAILOVER feature, disables the panel's buttons and
 * clears MainFrame's pending-apply flag. A failed one shows every message in one error dialog and
 * changes nothing.
 */
package com.lanletix.klunikcontrol.ui;

import com.lanletix.klunikcontrol.DeviceConnection;
import com.lanletix.klunikcontrol.ConfigManager;
import com.lanletix.klunikcontrol.MainFrame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import org.jdom.Element;

final class FailoverApplyListener implements ActionListener {
    private FailoverPanel panel;

    FailoverApplyListener(final FailoverPanel failoverPanel) {
        this.panel = failoverPanel;
    }

    public final void actionPerformed(final ActionEvent evt) {
        final Element getRouting = ConfigManager.getSection("Network").getChild("Routing");
        final String defaultGateway = getRouting.getChildText("DefaultGateway");
        // Advisory only: the dialog is shown but nothing is added to s, so saving can still go
        // ahead. It reads Routing/DefaultGateway, not the failover gateway field.
        if (defaultGateway.equals("") && this.panel.failoverBox.isSelected()) {
            JOptionPane.showMessageDialog(this.panel, "No hay fijada una puerta de enlace en la sección de Red -> Routing\nEs posible que se esté utilizando la conexión a internet por DHCP.\n\nPara utilizar el modo failover sería preferible configurar el acceso a internet\nde forma manual y establecer una puerta de enlace predeterminada en esa sección.");
        }
        // s collects every validation message, and an empty s at the end is the only condition for
        // saving.
        String s = "";
        // The test interval must be at least 1 minute and the recover interval at least 3, so 0
        // and 2 add both range messages. If parseInt throws, the rest of this block is skipped and
        // only the coded generic message is added.
        try {
            if (DeviceConnection.isNumeric(this.panel.testField.getText())) {
                if (Integer.parseInt(this.panel.testField.getText()) <= 0) {
                    s = s + "El tiempo mínimo para comprobar el acceso a internet es de 1 minuto.\n";
                }
            }
            else {
                s = s + "El tiempo de comprobación de acceso a internet no es válido.\n";
            }
            if (DeviceConnection.isNumeric(this.panel.recoverField.getText())) {
                if (Integer.parseInt(this.panel.recoverField.getText()) < 3) {
                    s = s + "El tiempo mínimo para intentar recuperar el acceso a internet es de 3 minutos.\n";
                }
            }
            else {
                s = s + "El tiempo de recuperación del acceso a internet no es válido.\n";
            }
        }
        catch (Exception ex) {
            s = s + "Ha ocurrido un error. Code: 748KD\n";
        }
        // Gateway checks are skipped for modem4G and for an empty field. An empty gateway is
        // rejected further down, and only while failover is enabled.
        if (!this.panel.interfaceCombo.getSelectedItem().toString().equals("modem4G") && this.panel.gatewayField.getText().length() > 0) {
            if (!DeviceConnection.isValidIpv4(this.panel.gatewayField.getText())) {
                s = s + "La IP de la puerta de enlace no es válida.\n";
            }
            else {
                try {
                    final Element interface1 = ConfigManager.getInterface(this.panel.interfaceCombo.getSelectedItem().toString());
                    final String childText = interface1.getChildText("Netmask");
                    final String networkAddress = FailoverPanel.networkAddress(interface1.getChildText("IPAddress"), childText);
                    if (!networkAddress.equals(FailoverPanel.networkAddress(this.panel.gatewayField.getText(), childText))) {
                        s = s + "La puerta de enlace indicada está fuera del rango de red del interface. (Red: ";
                        s = s + networkAddress + "/" + childText + ")\n";
                    }
                }
                catch (Exception ex2) {
                    // Any failure while looking up the interface or computing either network
                    // becomes this one message instead of an exception.
                    s += "No puedo verificar la dirección de red del interface.\n";
                }
            }
        }
        if (this.panel.notifyEmailField.getText().length() > 0) {
            final String text = this.panel.notifyEmailField.getText();
            if (!text.matches("^\\w[\\w\\._-]*\\w@\\w[\\w\\._-]+\\w\\.\\w{2,5}$")) {
                s += "El email introducido para las notificaciones no es válido.\n";
            }
        }
        if (this.panel.primaryServerField.getText().length() > 0 && !DeviceConnection.isValidIpv4(this.panel.primaryServerField.getText())) {
            s = s + "La IP del servidor de test primario no es válida.\n";
        }
        if (this.panel.secondaryServerField.getText().length() > 0) {
            if (!DeviceConnection.isValidIpv4(this.panel.secondaryServerField.getText())) {
                s = s + "La IP del servidor de test secundario no es válida.\n";
            }
            else if (this.panel.primaryServerField.getText().equals(this.panel.secondaryServerField.getText())) {
                s = s + "El servidor de test primario no puede ser el mismo que el secundario.\n";
            }
        }
        // While failover is off, blank servers and gateway are allowed, but any non-blank value
        // must still be valid. Once failover is on, both servers and, except for modem4G, the
        // gateway become required.
        if (this.panel.failoverBox.isSelected()) {
            if (this.panel.gatewayField.getText().length() <= 0 && !this.panel.interfaceCombo.getSelectedItem().toString().equals("modem4G")) {
                s = s + "Debes introducir una puerta de enlace para el acceso a internet en modo failover.\n";
            }
            if (this.panel.primaryServerField.getText().length() <= 0) {
                s = s + "Debes introducir un servidor de test primario.\n";
            }
            if (this.panel.secondaryServerField.getText().length() <= 0) {
                s = s + "Debes introducir un servidor de test secundario.\n";
            }
        }
        if (s.equals("")) {
            final Element getFailover = ConfigManager.getSection("Network").getChild("Failover");
            // The mapping mirrors loadSettings: a checked box becomes 1, index 1 becomes
            // only-telephony, and the interval texts are stored verbatim after validation.
            getFailover.setAttribute("enabled", this.panel.failoverBox.isSelected() ? "1" : "0");
            getFailover.setAttribute("mode", this.panel.modeCombo.getSelectedIndex() == 1 ? "only-telephony" : "full");
            getFailover.setAttribute("testmin", this.panel.testField.getText());
            getFailover.setAttribute("recovermin", this.panel.recoverField.getText());
            getFailover.getChild("DefaultGateway").setText(this.panel.gatewayField.getText());
            getFailover.getChild("NotifyEmail").setText(this.panel.notifyEmailField.getText());
            getFailover.getChild("OutputInterface").setText(this.panel.interfaceCombo.getSelectedItem().toString());
            getFailover.getChild("TestServers").getChild("Primary").setText(this.panel.primaryServerField.getText());
            getFailover.getChild("TestServers").getChild("Secondary").setText(this.panel.secondaryServerField.getText());
            // NET_FAILOVER is enabled on every successful save, whether or not the failover box is
            // checked.
            ConfigManager.enableFeature("NET_FAILOVER");
            this.panel.disableButtons();
            MainFrame.setApplyPending(false);
            // Shown after a successful save whenever the PBX email account text is empty,
            // regardless of whether a notification email was entered.
            if (ConfigManager.getSection("PBX").getChild("Config").getChild("EmailAccount").getChildText("Account").length() == 0) {
                JOptionPane.showMessageDialog(this.panel.mainFrame, "El sistema no tiene configurada una cuenta de correo para poder realizar notificaciones.\nDebes configurar una cuenta de correo para hacer envíos en la sección de: Configuración -> Cuenta de Email\nMientras no se configure la cuenta del sistema, las notificaciones no podrán ser enviadas.");
            }
        }
        else {
            // 0 is JOptionPane.ERROR_MESSAGE, and all collected messages appear at once; the
            // configuration was not touched.
            JOptionPane.showMessageDialog(null, s, "Hay errores en la configuración", 0);
        }
    }
}
