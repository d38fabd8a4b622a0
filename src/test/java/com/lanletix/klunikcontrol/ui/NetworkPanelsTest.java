/*
 * Drives each network panel of a fresh frame with the helpers of NetworkAreaTestBase: fields are
 * set on the event thread, buttons pressed, and the stored configuration elements and the
 * enabled-feature list are then checked. Most tests pair a refused apply, which must leave the
 * stored value as it was, with an accepted one, and then check that Restablecer brings back the
 * last applied values. push is used where a message box or dialog will open, after which message
 * answers it; press is used where the action ends without one.
 */
package com.lanletix.klunikcontrol.ui;

import static com.lanletix.klunikcontrol.SwingDriver.*;
import static org.junit.Assert.*;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JRadioButton;

import org.jdom.Element;
import org.junit.Test;

import com.lanletix.klunikcontrol.ConfigManager;

/** Red: General, Interfaces, Routing, DHCP, Modem 4G and Failover, as MainFrame builds them. */
public class NetworkPanelsTest extends NetworkAreaTestBase {

    @Test
    public void generalAppliesHostDataAndRefusesABadHostname() throws Exception {
        NetworkPanel panel = open(frame, "General");
        edt(() -> {
            panel.hostnameField.setText("sede-central");
            panel.domainField.setText("empresa.com");
            panel.locationField.setText("Planta 2");
        });
        press(panel, "Aplicar Cambios");
        assertEquals("sede-central", ConfigManager.getHostname());
        assertEquals("empresa.com", network("Domain").getText());
        // Location is not stored as typed: the stored text is pinned exactly here, while the reset
        // below must show Planta 2 in the field again.
        assertEquals("UGxhbnRhIDI=", network("Location").getText());
        assertTrue(ConfigManager.getEnabledFeatures().contains("NET_HOST"));

        // A two-letter hostname is refused, and the stored hostname stays sede-central.
        edt(() -> panel.hostnameField.setText("ab"));
        push(panel, "Aplicar Cambios");
        assertEquals("El nombre de host no es válido.\n", message());
        assertEquals("sede-central", ConfigManager.getHostname());
        // Reset replaces the refused ab with the last applied hostname.
        press(panel, "Restablecer");
        assertEquals("sede-central", panel.hostnameField.getText());
        assertEquals("Planta 2", panel.locationField.getText());
    }

    @Test
    public void interfaceCardIsEditedInItsDialogAndApplied() throws Exception {
        NetworkInterfacesPanel panel = toolbar(frame, "Interfaces");
        // Row 1 is the card read back below through getInterface("eth1").
        select(panel.table, 1);
        push(panel, "Cambiar");
        JDialog card = waitDialog("Configurar tarjetas de red");
        // The extra address is only staged in these fields; the Añadir IP press that follows adds
        // it to the card as an alias.
        fill(card, "aliasField", "Fibra", "staticRadio", true, "ipAddressField", "203.0.113.10",
                "netmaskField", "255.255.255.0", "extraIpField", "203.0.113.11", "extraMaskField", "255.255.255.0",
                "enableInterfaceCheckBox", true);
        press(card, "Añadir IP");
        press(card, "Aceptar");
        edt(() -> panel.primaryDnsField.setText("203.0.113.53"));
        press(panel, "Aplicar Cambios");

        Element eth1 = ConfigManager.getInterface("eth1");
        assertEquals("Fibra", eth1.getAttributeValue("name"));
        assertEquals("203.0.113.10", eth1.getChildText("IPAddress"));
        assertEquals("203.0.113.11", eth1.getChild("Alias").getChildText("IPAddress"));
        assertEquals("1", eth1.getAttributeValue("enabled"));
        assertEquals("1", eth1.getAttributeValue("external"));
        assertEquals("203.0.113.53", network("NameServers").getChildText("Primary"));
        select(panel.table, 1);
        // The button text ends in two spaces, and push compares text exactly, so the spaces must
        // stay.
        press(panel, "Anular  ");
        // Cancelling the interface empties column 2, the address cell of the row.
        assertEquals("", panel.table.getModel().getValueAt(1, 2));
        press(panel, "Restablecer");
        // After reset, column 4 shows the extra address as address/mask.
        assertEquals("203.0.113.11/255.255.255.0", panel.table.getModel().getValueAt(1, 4));
        // Switching the card to DHCP twice in a row must not drop the extra address from column 4.
        for (int i = 0; i < 2; i++) {
            select(panel.table, 1);
            push(panel, "Cambiar");
            card = waitDialog("Configurar tarjetas de red");
            fill(card, "dhcpRadio", true);
            press(card, "Aceptar");
        }
        assertEquals("203.0.113.11/255.255.255.0", panel.table.getModel().getValueAt(1, 4));
    }

    @Test
    public void interfaceDialogAndPanelRefuseBadAddresses() throws Exception {
        NetworkInterfacesPanel panel = open(frame, "Interfaces");
        select(panel.table, 2);
        push(panel, "Cambiar");
        JDialog card = waitDialog("Configurar tarjetas de red");
        // A static setup with an empty address is refused by the dialog itself; after Cancelar the
        // row's address is still empty.
        fill(card, "staticRadio", true, "ipAddressField", "", "netmaskField", "255.255.255.0");
        push(card, "Aceptar");
        assertEquals("La dirección IP introducida no es válida.\n", message());
        press(card, "Cancelar");
        assertEquals("", panel.table.getModel().getValueAt(2, 2));

        // Kept so that the refused apply can be shown to leave the stored secondary DNS as it was.
        String secondary = network("NameServers").getChildText("Secondary");
        // Only three octets, so the secondary DNS is refused.
        edt(() -> panel.secondaryDnsField.setText("198.51.100"));
        push(panel, "Aplicar Cambios");
        assertEquals("La IP del servidor DNS secundario no es válida.\n", message());
        assertEquals(secondary, network("NameServers").getChildText("Secondary"));
    }

    @Test
    public void interfaceWithADhcpPoolIsNotFlushedAndANewNetworkStopsItsDhcp() throws Exception {
        // iface gives eth0 a static internal address and reloads the frame; its DHCP pool is then
        // enabled directly in the configuration.
        iface("eth0", "192.0.2.1", false);
        Element dhcp = ConfigManager.getDhcpInterface("eth0");
        dhcp.setAttribute("enabled", "1");
        dhcp.getChild("Pool").getChild("StartAddress").setText("192.0.2.100");
        NetworkInterfacesPanel panel = open(frame, "Interfaces");
        select(panel.table, 0);
        // An interface that still serves DHCP cannot be cancelled, and its address stays in the
        // table.
        push(panel, "Anular  ");
        assertEquals("Debes anular el servidor DHCP antes de poder anular este interface.", message());
        assertEquals("192.0.2.1", panel.table.getModel().getValueAt(0, 2));

        push(panel, "Cambiar");
        JDialog card = waitDialog("Configurar tarjetas de red");
        // Moving eth0 to another network makes apply list it among the disabled interfaces and
        // switch its DHCP server off.
        fill(card, "ipAddressField", "198.51.100.1");
        press(card, "Aceptar");
        push(panel, "Aplicar Cambios");
        assertTrue(message().contains("Interfaces desactivados: eth0"));
        assertEquals("0", ConfigManager.getDhcpInterface("eth0").getAttributeValue("enabled"));
        assertEquals("198.51.100.1", ConfigManager.getInterface("eth0").getChildText("IPAddress"));
    }

    @Test
    public void routingAppliesTheGatewayAndRefusesOneOutsideTheInterfaceNetwork() throws Exception {
        iface("eth1", "203.0.113.10", true);
        NetworkRoutingPanel panel = open(frame, "Routing");
        edt(() -> {
            panel.outputInterfaceBox.setSelectedItem("eth1");
            panel.gatewayField.setText("198.51.100.1");
            panel.dataNetworkBox.doClick();
        });
        push(panel, "Aplicar Cambios");
        assertTrue(message().startsWith("La puerta de enlace indicada está fuera del rango de red del interface."));
        // Nothing is written on refusal: the default gateway keeps its empty value.
        assertEquals("", network("Routing").getChildText("DefaultGateway"));

        edt(() -> panel.gatewayField.setText("203.0.113.1"));
        press(panel, "Aplicar Cambios");
        Element routing = network("Routing");
        assertEquals("203.0.113.1", routing.getChildText("DefaultGateway"));
        assertEquals("eth1", routing.getChildText("OutputInterface"));
        assertEquals("1", routing.getChild("RoutedNetworks").getChildText("DataNetwork"));
        assertTrue(ConfigManager.getEnabledFeatures().contains("NET_ROUTING"));
        edt(() -> panel.gatewayField.setText("203.0.113.2"));
        press(panel, "Restablecer");
        assertEquals("203.0.113.1", panel.gatewayField.getText());
    }

    @Test
    public void dhcpServerIsSetInItsDialogAndApplied() throws Exception {
        iface("eth0", "192.0.2.1", false);
        DhcpPanel panel = open(frame, "DHCP");
        select(panel.interfaceTable, 0);
        push(panel, "Cambiar");
        JDialog server = waitDialog("Servidor DHCP");
        fill(server, "dhcpEnabledCheckBox", true, "startIpField", "198.51.100.100", "poolSizeField", "50",
                "primaryDnsField", "192.0.2.53", "secondaryDnsField", "198.51.100.53");
        press(server, "Aceptar");
        assertTrue(message().startsWith("La dirección IP de inicio está fuera del rango de red del interface."));
        fill(server, "startIpField", "192.0.2.100");
        edt(() -> find(server, JButton.class, b -> b.getIcon() != null).doClick());
        press(server, "Aceptar");
        press(panel, "Aplicar Cambios");

        Element eth0 = ConfigManager.getDhcpInterface("eth0");
        assertEquals("1", eth0.getAttributeValue("enabled"));
        assertEquals("192.0.2.100", eth0.getChild("Pool").getChildText("StartAddress"));
        assertEquals("50", eth0.getChild("Pool").getChildText("Size"));
        assertEquals("192.0.2.1", eth0.getChildText("TFTPServer"));
        assertEquals("192.0.2.53", network("DHCP").getChild("DNS").getChildText("Primary"));
        select(panel.interfaceTable, 0);
        press(panel, "Anular  ");
        press(panel, "Restablecer");
        assertEquals("192.0.2.100", panel.interfaceTable.getModel().getValueAt(0, 1));

        // Editing row 3 is refused with a request to enable its interface first.
        select(panel.interfaceTable, 3);
        push(panel, "Cambiar");
        assertTrue(message().startsWith("Debes activar el interface"));
    }

    @Test
    public void modemTakesACustomProviderAndRefusesAMissingOne() throws Exception {
        Modem4GPanel panel = open(frame, "Modem 4G");
        // Enabling the modem with no provider chosen is refused, and the stored flag stays 0.
        edt(() -> panel.enableCheckBox.doClick());
        push(panel, "Aplicar Cambios");
        assertEquals("Debes seleccionar un proveedor en la lista desplegable.\n", message());
        assertEquals("0", network("Modem4G").getAttributeValue("enabled"));

        edt(() -> {
            // Choosing the custom-provider radio makes the provider stored as Custom, with the APN
            // under CustomProvider.
            find(panel, JRadioButton.class, r -> r.getText().startsWith("Utilizar la siguiente")).doClick();
            panel.apnField.setText("internet.ejemplo");
            panel.phoneField.setText("*99#");
            panel.qmiCheckBox.doClick();
        });
        press(panel, "Aplicar Cambios");
        Element modem = network("Modem4G");
        assertEquals("1", modem.getAttributeValue("enabled"));
        assertEquals("1", modem.getAttributeValue("qmi"));
        assertEquals("Custom", modem.getChildText("Provider"));
        assertEquals("internet.ejemplo", modem.getChild("CustomProvider").getChildText("APN"));
        assertTrue(ConfigManager.getEnabledFeatures().contains("NET_MODEM"));
        press(panel, "Restablecer");
        assertEquals("*99#", panel.phoneField.getText());
        // After reset the APN field stays enabled because the applied provider is the custom one.
        assertTrue(panel.apnField.isEnabled());
    }

    @Test
    public void failoverAppliesItsSettingsAndRefusesTheSameTestServerTwice() throws Exception {
        iface("eth3", "198.51.100.2", true);
        network("Routing").getChild("DefaultGateway").setText("203.0.113.1");
        FailoverPanel panel = open(frame, "Failover");
        edt(() -> {
            panel.failoverBox.doClick();
            panel.interfaceCombo.setSelectedItem("eth3");
            panel.gatewayField.setText("198.51.100.1");
            // Index 1 of the mode combo is stored as only-telephony, as asserted below.
            panel.modeCombo.setSelectedIndex(1);
            panel.primaryServerField.setText("203.0.113.53");
            panel.secondaryServerField.setText("203.0.113.53");
        });
        push(panel, "Aplicar Cambios");
        // Identical primary and secondary test servers are refused, and failover stays disabled.
        assertEquals("El servidor de test primario no puede ser el mismo que el secundario.\n", message());
        assertEquals("0", network("Failover").getAttributeValue("enabled"));

        edt(() -> panel.secondaryServerField.setText("198.51.100.200"));
        push(panel, "Aplicar Cambios");
        // Even an accepted apply shows a message, one that mentions an email account, and the
        // values are written.
        assertTrue(message().contains("cuenta de correo"));
        Element failover = network("Failover");
        assertEquals("1", failover.getAttributeValue("enabled"));
        assertEquals("only-telephony", failover.getAttributeValue("mode"));
        assertEquals("eth3", failover.getChildText("OutputInterface"));
        assertEquals("198.51.100.1", failover.getChildText("DefaultGateway"));
        assertEquals("198.51.100.200", failover.getChild("TestServers").getChildText("Secondary"));
        // Choosing modem4G empties the gateway field at once; reset brings back the applied
        // 198.51.100.1.
        edt(() -> panel.interfaceCombo.setSelectedItem("modem4G"));
        assertEquals("", panel.gatewayField.getText());
        press(panel, "Restablecer");
        assertEquals("198.51.100.1", panel.gatewayField.getText());
    }
}
