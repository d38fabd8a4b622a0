/*
 * Exercises the PBX configuration panels of the inherited frame: each test changes controls on the
 * event thread, applies, answers any refusal by its title, then checks the elements returned by
 * config, the enabled-feature list, Restablecer and a reload of the frame. Refusals are answered
 * before the stored values are read, so the checks show that nothing was written. texts flattens
 * an element's children to their text so stored lists can be compared with a panel column.
 */
package com.lanletix.klunikcontrol.ui;

import static com.lanletix.klunikcontrol.SwingDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanletix.klunikcontrol.ConfigManager;

import java.awt.Container;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.jdom.Element;
import org.junit.Test;

/** Configuración: Prestaciones, Tonos, Codecs, Códigos de Servicio, Cuenta de Email, Transporte SIP. */
public class PbxConfigurationTest extends SettingsPanelsTestBase {

    /**
     * Keeps document order; an element without children gives an empty list.
     */
    private static List<String> texts(Element parent) {
        List<String> values = new ArrayList<String>();
        for (Object child : parent.getChildren()) {
            values.add(((Element) child).getText());
        }
        return values;
    }

    @Test
    public void prestacionesAppliesWhatItShowsAndRefusesInternalRoutingWithoutRoute() throws Exception {
        PbxSettingsPanel panel = open(frame, "Prestaciones");
        onEdt(() -> {
            // BLF starts ticked, so this click turns it off: the refused apply still leaves 1
            // stored, and the accepted one stores 0.
            panel.blfBox.doClick();
            panel.directDialBox.doClick();
            panel.ringTimeSpinner.setValue(30);
            panel.voicemailGainSpinner.setValue(2.5);
            panel.voicemailAccessField.setText("297");
            panel.bitrateCombo.setSelectedItem("768");
            panel.routeInternalCallsBox.doClick();
            return null;
        });
        click(panel, "Aplicar Cambios");
        // Routing internal calls without choosing a route is refused, and BLF still reading 1
        // shows that the whole apply was dropped.
        assertTrue(answerMessage("Datos incorrectos").contains("Debes seleccionar la ruta por la que saldr\u00e1n las llamadas"));
        assertEquals("1", config("Capabilities").getChildText("BLF"));

        onEdt(() -> {
            panel.routeCombo.setSelectedItem("Salientes");
            return null;
        });
        press(panel, "Aplicar Cambios");
        Element cap = config("Capabilities");
        // Expected, in order: BLF, direct dial, ring time, voicemail gain, access number, bitrate,
        // route-enabled flag and route name.
        assertEquals(Arrays.asList("0", "1", "30", "2.5", "297", "768", "1", "Salientes"), Arrays.asList(cap.getChildText("BLF"),
                cap.getChildText("DirectDialFromTrunks"), cap.getChildText("RingTime"), cap.getChildText("VoicemailGain"),
                cap.getChildText("VoicemailAccessNumber"), cap.getChildText("MaxCallBitrate"),
                cap.getChild("RouteInternalCallsVia").getAttributeValue("enabled"), cap.getChildText("RouteInternalCallsVia")));
        // Each lookahead requires one feature anywhere in the list, so all three must be present,
        // in any order.
        assertTrue(ConfigManager.getEnabledFeatures().matches("(?=.*PBX_SIP)(?=.*PBX_DIALPLAN)(?=.*PBX_RESTART).*"));

        onEdt(() -> {
            panel.voicemailAccessField.setText("111");
            return null;
        });
        press(panel, "Restablecer");
        assertEquals("297", onEdt(() -> panel.voicemailAccessField.getText()));
        reload(frame);
        // After reload the same panel object shows the applied values; the spinner is compared
        // with the Integer 30.
        assertEquals(Arrays.asList("297", 30, false, "Salientes"), onEdt(() -> Arrays.asList(panel.voicemailAccessField.getText(),
                panel.ringTimeSpinner.getValue(), panel.blfBox.isSelected(), panel.getSelectedRoute())));
    }

    @Test
    public void internalCallsRouteFollowsARenameAndKeepsTheRouteFromBeingDeleted() throws Exception {
        PbxSettingsPanel settings = open(frame, "Prestaciones");
        onEdt(() -> {
            // Routing internal calls via Salientes makes that route in use, so deleting it below
            // is refused.
            settings.routeInternalCallsBox.doClick();
            settings.routeCombo.setSelectedItem("Salientes");
            return null;
        });
        press(settings, "Aplicar Cambios");

        RoutesPanel routes = open(frame, "Rutas");
        select(routes.routesTable, 0);
        click(routes, "Borrar");
        // The refusal lists internal link routing among the uses of the route.
        assertTrue(answerMessage("Informaci\u00f3n").contains("   - Enrutamiento de enlaces internos."));

        click(routes, "Editar");
        JDialog dialog = waitDialog("Ruta de salida");
        onEdt(() -> {
            // The route name field is found by its current text, Salientes, and renamed.
            find(dialog, JTextField.class, f -> "Salientes".equals(f.getText())).setText("Externas");
            return null;
        });
        click(dialog, "Aceptar");
        // The rename raises this message, which must be answered before the route dialog's work
        // can finish.
        answerMessage("Enlaces no detectados");
        waitIdle();
        press(routes, "Aplicar Cambios");
        // The new name reaches both the stored Capabilities and the Prestaciones panel opened at
        // the start of the test.
        assertEquals("Externas", config("Capabilities").getChildText("RouteInternalCallsVia"));
        assertEquals("Externas", onEdt(() -> settings.getSelectedRoute()));
    }

    @Test
    public void tonosAppliesTheTickedBoxesAndResetDropsUnappliedOnes() throws Exception {
        ToneSettingsPanel panel = open(frame, "Tonos");
        onEdt(() -> {
            // Internal and Dahdi tones go from off to on; the list below checks internal,
            // external, inbound and Dahdi in that order.
            panel.internalToneCheckBox.doClick();
            panel.dahdiToneCheckBox.doClick();
            return null;
        });
        press(panel, "Aplicar Cambios");
        Element cap = config("Capabilities");
        assertEquals(Arrays.asList("1", "0", "0", "1"), Arrays.asList(cap.getChildText("GenerateToneInternal"),
                cap.getChildText("GenerateToneExternal"), cap.getChildText("GenerateToneInbound"), cap.getChildText("GenerateToneDahdi")));
        assertTrue(ConfigManager.getEnabledFeatures().contains("PBX_DIALPLAN"));
        onEdt(() -> {
            panel.externalToneCheckBox.doClick();
            return null;
        });
        // Reset drops the unapplied external tone tick.
        press(panel, "Restablecer");
        assertFalse(onEdt(() -> panel.externalToneCheckBox.isSelected()));
        reload(frame);
        assertEquals(Arrays.asList(true, false, false, true), onEdt(() -> Arrays.asList(panel.internalToneCheckBox.isSelected(),
                panel.externalToneCheckBox.isSelected(), panel.inboundToneCheckBox.isSelected(), panel.dahdiToneCheckBox.isSelected())));
    }

    @Test
    public void codecsAreEnabledOrderedDisabledAndAppliedButNeverLeftEmpty() throws Exception {
        CodecPanel panel = open(frame, "Codecs");
        for (int row : new int[] {1, 2}) {
            select(panel.disabledTable, row);
            press(panel, "Habilitar Codec");
        }
        // Pressing again with the selection left as it is answers with the already-enabled
        // message.
        click(panel, "Habilitar Codec");
        assertEquals("Ese codec ya esta habilitado actualmente.", answerAny());
        // These moves reorder the allowed list and disable one entry, leaving gsm then alaw.
        select(panel.allowedTable, 0);
        press(panel, "Bajar Preferencia");
        select(panel.allowedTable, 2);
        press(panel, "Subir Preferencia");
        press(panel, "Subir Preferencia");
        select(panel.allowedTable, 1);
        press(panel, "Deshabilitar");
        press(panel, "Aplicar Cambios");
        List<String> applied = Arrays.asList("gsm - Global System for Mobile Communications", "alaw - G711 PCM Audio");
        assertEquals(applied, texts(config("AllowedCodecs")));
        assertTrue(ConfigManager.getEnabledFeatures().contains("PBX_ALL"));
        reload(frame);
        assertEquals(applied, column(panel.allowedTable));

        // Disabling row 0 twice empties the allowed list; apply refuses that and the stored codecs
        // stay as applied.
        for (int i = 0; i < 2; i++) {
            select(panel.allowedTable, 0);
            press(panel, "Deshabilitar");
        }
        click(panel, "Aplicar Cambios");
        assertEquals("Debes seleccionar al menos un codec permitido.", answerAny());
        assertEquals(applied, texts(config("AllowedCodecs")));
        press(panel, "Restablecer");
        assertEquals(applied, column(panel.allowedTable));
    }

    @Test
    public void serviceCodesAreListed() throws Exception {
        FunctionCodesPanel panel = open(frame, "C\u00f3digos de Servicio");
        // Codes are compared in table row order.
        assertEquals(Arrays.asList("**", "*2", "*44", "*45", "#1", "#1700"), column(find(panel, JTable.class, t -> true)));
    }

    @Test
    public void emailAccountTakesGmailServersAndRefusesAnEmptyPassword() throws Exception {
        EmailPanel panel = open(frame, "Cuenta de Email");
        onEdt(() -> {
            panel.accountField.setText("centralita@empresa.com");
            return null;
        });
        // The Gmail button fills the servers and the port, but the empty password still makes
        // apply refuse, and Account stays empty.
        press(panel, "Agregar servidores de Gmail");
        click(panel, "Aplicar Cambios");
        assertEquals("La contrase\u00f1a especificada no es v\u00e1lida.\n", answerMessage("Datos incorrectos"));
        assertEquals("", config("EmailAccount").getChildText("Account"));

        onEdt(() -> {
            panel.passwordField.setText("secreta");
            return null;
        });
        press(panel, "Aplicar Cambios");
        Element account = config("EmailAccount");
        assertEquals(Arrays.asList("centralita@empresa.com", "secreta", "587"), Arrays.asList(account.getChildText("Account"),
                account.getChildText("Password"), account.getChildText("SmtpPort")));
        // Each server is stored as its own child, in the order shown; after reload the area lists
        // them one per line.
        assertEquals(Arrays.asList("smtp.gmail.com", "gmail-smtp.l.google.com", "*.google.com"), texts(account.getChild("SmtpServers")));
        assertTrue(ConfigManager.getEnabledFeatures().contains("CFG_EMAIL"));
        reload(frame);
        assertEquals("smtp.gmail.com\ngmail-smtp.l.google.com\n*.google.com\n", onEdt(() -> panel.serversArea.getText()));
        assertEquals("587", onEdt(() -> panel.portField.getText()));
    }

    @Test
    public void queueNotificationDialogIsClearedWithDesactivar() throws Exception {
        Container queues = open(frame, "Colas de Espera");
        Element section = ConfigManager.getSection("PBX").getChild("Advanced").getChild("Queues");
        // Set directly in the configuration before Avisos is pressed; the dialog shows it in its
        // text field when it opens.
        section.setAttribute("notifyemail", "jefe@empresa.com");
        click(queues, "Avisos");
        JDialog dialog = waitDialog("Notificaciones");
        assertEquals("jefe@empresa.com", onEdt(() -> find(dialog, JTextField.class, f -> true).getText()));
        click(dialog, "Desactivar");
        click(dialog, "Aceptar");
        waitIdle();
        // Desactivar then Aceptar leaves the attribute empty rather than removing it, since the
        // value read is an empty string.
        assertEquals("", section.getAttributeValue("notifyemail"));
    }

    @Test
    public void sipTransportAppliesExternalModeAndRefusesTheDefaultPortAndAnInvertedRtpRange() throws Exception {
        TransportConfigPanel panel = open(frame, "Transporte SIP");
        onEdt(() -> {
            panel.externalEnabledBox.doClick();
            panel.externalAddressField.setText("sip.empresa.com");
            panel.modeBox.setSelectedItem("TCP+UDP");
            // External port 5060 and an RTP minimum of 30000 that is not below the maximum are
            // reported together in one message.
            panel.externalPortField.setText("5060");
            panel.rtpMinField.setText("30000");
            return null;
        });
        click(panel, "Aplicar Cambios");
        String message = answerMessage("Problemas con la configuraci\u00f3n");
        assertTrue(message.contains("no se permite utilizar el puerto por defecto como externo"));
        assertTrue(message.contains("el puerto m\u00ednimo tiene que ser menor que el m\u00e1ximo"));
        assertEquals("0", config("SIPTransport").getChild("External").getAttributeValue("enabled"));

        onEdt(() -> {
            panel.externalPortField.setText("7300");
            panel.rtpMinField.setText("12000");
            return null;
        });
        press(panel, "Aplicar Cambios");
        Element transport = config("SIPTransport");
        Element external = transport.getChild("External");
        // The mode shown as TCP+UDP is stored in lower case.
        assertEquals(Arrays.asList("sip.empresa.com", "1", "tcp+udp", "7300", "12000"), Arrays.asList(transport.getChildText("ExternalAddress"),
                external.getAttributeValue("enabled"), external.getAttributeValue("mode"), external.getChildText("Port"),
                transport.getChild("RTP").getChildText("MinPort")));
        assertTrue(ConfigManager.getEnabledFeatures().matches("(?=.*PBX_TRANSPORT)(?=.*PBX_SIP).*"));
        onEdt(() -> {
            panel.modeBox.setSelectedItem("UDP");
            return null;
        });
        press(panel, "Restablecer");
        // Reset discards the unapplied UDP choice.
        assertEquals("TCP+UDP", onEdt(() -> panel.modeBox.getSelectedItem()));
        reload(frame);
        assertEquals(Arrays.asList("TCP+UDP", "7300"), onEdt(() -> Arrays.asList(panel.modeBox.getSelectedItem(), panel.externalPortField.getText())));
    }
}
