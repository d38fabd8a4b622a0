/*
 * Drives the firewall screens of the network area: global voice/data switches, port redirects,
 * range redirects, DMZ and the telephony whitelist. Each test checks the elements that Aplicar
 * Cambios stores, read through firewall(section). Each test follows one path: change the panel,
 * add or edit rows through a dialog, and trip at least one validation message whose dialog then
 * stays open for a correction. It then applies and asserts the stored values. Finally it changes
 * the panel again and checks that Restablecer brings back the applied state. The tests run on the
 * inherited frame.
 */
package com.lanletix.klunikcontrol.ui;

import static com.lanletix.klunikcontrol.SwingDriver.*;
import static org.junit.Assert.*;

import javax.swing.JButton;
import javax.swing.JDialog;

import org.jdom.Element;
import org.junit.Test;

import com.lanletix.klunikcontrol.ConfigManager;

/** Firewall: Ajustes Globales, port and range redirects, DMZ and the telephony whitelist. */
public class FirewallPanelsTest extends NetworkAreaTestBase {

    /**
     * Returns the i-th Rule child of a firewall section in stored order; a List.get past the end
     * throws IndexOutOfBoundsException.
     */
    private static Element rule(String section, int i) {
        return (Element) firewall(section).getChildren("Rule").get(i);
    }

    @Test
    public void globalSettingsAreAppliedAndReset() throws Exception {
        // doClick toggles each box and fires its listeners as a user click would; the stored
        // values of 1 below show that the three boxes started cleared, while IAX, untouched, stays
        // 0.
        VoipPanel panel = toolbar(frame, "Firewall");
        edt(() -> {
            panel.sipCheckBox.doClick();
            panel.pingCheckBox.doClick();
            panel.teleprogramCheckBox.doClick();
        });
        press(panel, "Aplicar Cambios");
        Element voice = firewall("IncomingVoiceTraffic");
        assertEquals("1", voice.getChildText("AllowSIP"));
        assertEquals("0", voice.getChildText("AllowIAX"));
        assertEquals("1", voice.getChildText("AllowPING"));
        assertEquals("1", firewall("IncomingDataTraffic").getChildText("AllowTeleprograming"));
        // Applying the firewall settings also puts FIREWALL into the enabled features.
        assertTrue(ConfigManager.getEnabledFeatures().contains("FIREWALL"));
        // SIP is cleared again without applying, so Restablecer must return it to the applied,
        // selected state.
        edt(() -> panel.sipCheckBox.doClick());
        press(panel, "Restablecer");
        assertTrue(panel.sipCheckBox.isSelected());
    }

    @Test
    public void portRedirectsAreAddedEditedRemovedAndApplied() throws Exception {
        PortForwardingPanel panel = open(frame, "Redirección de Puertos");
        // Ticking enableBox is what later shows up as enabled="1" on the PortForwarding element.
        edt(() -> panel.enableBox.doClick());
        push(panel, "Añadir");
        JDialog dialog = waitDialog("Redirección de Puerto");
        fill(dialog, "protocolCombo", "TCP", "portField", "8080", "destIpField", "192.0.2.20", "destPortField", "80");
        press(dialog, "Aceptar");
        // The first Aceptar lacks a name and is refused. The same dialog is still open, so only
        // nameField is filled before Aceptar is pressed again.
        assertEquals("Debes introducir un nombre para la regla.\n", message());
        fill(dialog, "nameField", "web");
        press(dialog, "Aceptar");
        push(panel, "Añadir");
        dialog = waitDialog("Redirección de Puerto");
        fill(dialog, "nameField", "ssh", "protocolCombo", "TCP", "portField", "2222", "destIpField", "192.0.2.21",
                "destPortField", "22");
        press(dialog, "Aceptar");

        select(panel.rulesTable, 0);
        push(panel, "Editar");
        dialog = waitDialog("Redirección de Puerto");
        // Row 0 is "web". Besides the new protocol and port, selecting noButton is what leaves
        // this rule stored with enabled="0".
        fill(dialog, "protocolCombo", "TCP/UDP", "portField", "8443", "noButton", true);
        press(dialog, "Aceptar");
        // Sorting ascending by column 0 puts "ssh" before "web" in the view, so the following row
        // 0 is ssh and Borrar removes it, leaving only web.
        edt(() -> panel.rulesTable.getRowSorter().toggleSortOrder(0));
        select(panel.rulesTable, 0);
        press(panel, "Borrar");
        press(panel, "Aplicar Cambios");

        assertEquals("1", firewall("PortForwarding").getAttributeValue("enabled"));
        assertEquals(1, firewall("PortForwarding").getChildren("Rule").size());
        Element web = rule("PortForwarding", 0);
        assertEquals("web", web.getChildText("Name"));
        // The protocol chosen as TCP/UDP is stored in lower case.
        assertEquals("tcp/udp", web.getChildText("Protocol"));
        assertEquals("8443", web.getChildText("Port"));
        assertEquals("80", web.getChildText("DestinationPort"));
        assertEquals("0", web.getAttributeValue("enabled"));
        // The applied rule is deleted and then restored by Restablecer; model column 0 holds the
        // name.
        select(panel.rulesTable, 0);
        press(panel, "Borrar");
        press(panel, "Restablecer");
        assertEquals("web", panel.rulesTable.getModel().getValueAt(0, 0));
    }

    @Test
    public void rangeRedirectsAreAddedEditedRemovedAndApplied() throws Exception {
        PortTriggeringPanel panel = open(frame, "Redirección de Rangos");
        edt(() -> panel.enableBox.doClick());
        push(panel, "Añadir");
        JDialog dialog = waitDialog("Redirección de Rango");
        // 300 is beyond the 0–255 range of an octet, so this address is refused and then corrected
        // in the same dialog.
        fill(dialog, "nameField", "rtp", "protocolCombo", "UDP", "startPortField", "10000", "endPortField", "20000",
                "destIpField", "192.0.2.300");
        press(dialog, "Aceptar");
        assertEquals("La IP destino no es válida.\n", message());
        fill(dialog, "destIpField", "192.0.2.30");
        press(dialog, "Aceptar");
        push(panel, "Añadir");
        dialog = waitDialog("Redirección de Rango");
        fill(dialog, "nameField", "juegos", "protocolCombo", "TCP", "startPortField", "27000", "endPortField", "27050",
                "destIpField", "192.0.2.31");
        press(dialog, "Aceptar");

        // Without sorting, row 0 is rtp, whose end port drops from 20000 to 15000; row 1, juegos,
        // is then removed.
        select(panel.rulesTable, 0);
        push(panel, "Editar");
        dialog = waitDialog("Redirección de Rango");
        fill(dialog, "endPortField", "15000");
        press(dialog, "Aceptar");
        select(panel.rulesTable, 1);
        press(panel, "Borrar");
        press(panel, "Aplicar Cambios");

        assertEquals("1", firewall("PortTriggering").getAttributeValue("enabled"));
        assertEquals(1, firewall("PortTriggering").getChildren("Rule").size());
        Element rtp = rule("PortTriggering", 0);
        assertEquals("rtp", rtp.getChildText("Name"));
        assertEquals("udp", rtp.getChildText("Protocol"));
        assertEquals("15000", rtp.getChildText("EndPort"));
        assertEquals("192.0.2.30", rtp.getChildText("DestinationIP"));
        // No rule here was disabled in its dialog, so the remaining rule is stored with
        // enabled="1".
        assertEquals("1", rtp.getAttributeValue("enabled"));
        select(panel.rulesTable, 0);
        press(panel, "Borrar");
        press(panel, "Restablecer");
        // Model column 3 holds the end port as an Integer, while the stored element keeps it as
        // text.
        assertEquals(15000, panel.rulesTable.getModel().getValueAt(0, 3));
    }

    @Test
    public void dmzIsAppliedAndRefusesABadAddress() throws Exception {
        // A three-part address is refused on apply, and nothing is stored: enabled stays 0
        // although the box was ticked.
        DmzPanel panel = open(frame, "Modo DMZ");
        edt(() -> {
            panel.enableCheckBox.doClick();
            panel.ipField.setText("192.0.2");
        });
        push(panel, "Aplicar Cambios");
        assertEquals("La IP introducida no es válida.", message());
        assertEquals("0", firewall("DMZ").getAttributeValue("enabled"));
        edt(() -> panel.ipField.setText("192.0.2.2"));
        press(panel, "Aplicar Cambios");
        assertEquals("1", firewall("DMZ").getAttributeValue("enabled"));
        assertEquals("192.0.2.2", firewall("DMZ").getChildText("DestinationIP"));
        // The field is emptied without applying, so Restablecer must bring back the stored
        // address.
        edt(() -> panel.ipField.setText(""));
        press(panel, "Restablecer");
        assertEquals("192.0.2.2", panel.ipField.getText());
    }

    @Test
    public void whitelistRulesAreAddedReorderedEditedRemovedAndApplied() throws Exception {
        WhitelistPanel panel = open(frame, "Lista Blanca Telefonía");
        // The rules are added in this order, giving rows Oficina, Proveedor, Casa.
        String[][] rules = {{"203.0.113.0/24", "Oficina"}, {"198.51.100.7", "Proveedor"}, {"192.0.2.9", "Casa"}};
        for (String[] r : rules) {
            push(panel, "Añadir");
            JDialog dialog = waitDialog("Reglas Lista Blanca");
            fill(dialog, "ipField", r[0], "nameField", r[1]);
            press(dialog, "Aceptar");
        }
        // Raising row 2 (Casa) puts it in row 1; lowering row 0 (Oficina) then gives Casa,
        // Oficina, Proveedor.
        select(panel.ruleTable, 2);
        edt(() -> find(panel, JButton.class, b -> "Aumentar prioridad".equals(b.getToolTipText())).doClick());
        assertEquals("Casa", panel.ruleTable.getModel().getValueAt(1, 1));
        select(panel.ruleTable, 0);
        edt(() -> find(panel, JButton.class, b -> "Disminuir prioridad".equals(b.getToolTipText())).doClick());

        // The edit acts on Oficina, so the selection has followed the row that moved down.
        push(panel, "Editar");
        JDialog dialog = waitDialog("Reglas Lista Blanca");
        // A prefix of 33 is longer than the 32 bits of an IPv4 address and is refused; 25 is
        // accepted.
        fill(dialog, "ipField", "203.0.113.0/33");
        press(dialog, "Aceptar");
        assertEquals("La IP/subred de destino no es válida.\n", message());
        fill(dialog, "ipField", "203.0.113.0/25");
        press(dialog, "Aceptar");
        // Row 2 is now Proveedor, the rule that is removed.
        select(panel.ruleTable, 2);
        press(panel, "Borrar");
        press(panel, "Aplicar Cambios");

        Element whitelist = firewall("IncomingVoiceTraffic").getChild("Whitelist");
        assertEquals(2, whitelist.getChildren("Rule").size());
        // The stored Rule order follows the table order after the moves: Casa first, then Oficina
        // with its edited target.
        assertEquals("Casa", ((Element) whitelist.getChildren("Rule").get(0)).getChildText("Name"));
        Element office = (Element) whitelist.getChildren("Rule").get(1);
        assertEquals("203.0.113.0/25", office.getChildText("Target"));
        assertEquals("1", office.getAttributeValue("enabled"));
        press(panel, "Restablecer");
        assertEquals("Oficina", panel.ruleTable.getModel().getValueAt(1, 1));
    }
}
