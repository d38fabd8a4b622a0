package com.lanletix.klunikcontrol.dialogos;

import static com.lanletix.klunikcontrol.SwingDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanletix.klunikcontrol.ConfigManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JSpinner;

import org.jdom.Element;
import org.junit.Test;

/** Tarjetas, Grabaciones and Libreta de direcciones against the stand-in. */
public class DeviceToolsTest extends ToolsTestBase {

    /**
     * Must equal an item in the card combo exactly. Choosing it yields a card of type "aCB4" with
     * ports numbered 1 to 4 in the sent XML.
     */
    private static final String CARD = "Examplecorp R4P-AL 4 Port RDSI Adapter";

    private JDialog openCards() throws Exception {
        clickIcon(frame, "ico_advanced_controls.png");
        // Waiting for idle lets the advanced panel show its button before it is clicked.
        waitIdle();
        click(frame, "Configurar Tarjetas");
        return waitDialog("Configurador de hardware");
    }

    private static void chooseCard(JDialog cards, String card) throws Exception {
        onEdt(() -> {
            find(cards, JComboBox.class, c -> true).setSelectedItem(card);
            return null;
        });
    }

    @Test
    public void aCardIsAutodetectedConfiguredAndApplied() throws Exception {
        JDialog cards = openCards();
        click(cards, "Configuraci\u00f3n autom\u00e1tica");
        assertEquals("No se ha detectado ninguna tarjeta de telefon\u00eda.", answerAny());
        waitCommand("DAHDI AUTODETECT CARD");
        chooseCard(cards, CARD);
        // TE and then 2 set port 1 to TE in group 2, and group 2 becomes grpmaxusage. Port 4 keeps
        // mode NT.
        click(cards, "TE");
        click(cards, "2");
        click(cards, "Aplicar Configuraci\u00f3n");
        answerMessage("Aviso");
        answerMessage("Transferencia completada");
        // The first Aviso comes before the transfer. The APPLY command must list PBX_DAHDI among
        // its features.
        assertTrue(waitCommand("APPLY CONFIG ").contains("PBX_DAHDI"));
        String sent = appliance.getConfigXml();
        assertTrue(sent, sent.contains("<DAHDI configured=\"1\" grpmaxusage=\"2\">"));
        assertTrue(sent.contains("type=\"aCB4\"") && sent.contains("<Port no=\"1\" mode=\"TE\" conn=\"PTP\" group=\"2\""));
        assertTrue(sent.contains("<Port no=\"4\" mode=\"NT\""));

        cards = openCards();
        JDialog reopened = cards;
        // The reopened dialog shows the card that was applied, so the choice was kept in the
        // configuration.
        assertEquals(CARD, onEdt(() -> find(reopened, JComboBox.class, c -> true).getSelectedItem()));
    }

    @Test
    public void cardsStayWhileRoutesUseTheirGroups() throws Exception {
        // The first route now uses trunk group 3, which the card setup does not define, so
        // applying must be refused.
        onEdt(() -> ConfigManager.getSection("PBX").getChild("Basic").getChild("Routes").getChild("Route")
                .getChild("Trunks").setText("DAHDI/g3"));
        JDialog cards = openCards();
        chooseCard(cards, CARD);
        click(cards, "Aplicar Configuraci\u00f3n");
        answerMessage("Aviso");
        // The second Aviso is the refusal, and it must have both the expected start and the
        // expected end.
        String refused = answerMessage("Aviso");
        assertTrue(refused, refused.startsWith("Hay rutas que est\u00e1n utilizando grupos no definidos.") && refused.endsWith("Salientes."));

        // Removing every module is refused as well, because the routes still use the cards.
        chooseCard(cards, "Ning\u00fan m\u00f3dulo insertado");
        click(cards, "Aplicar Configuraci\u00f3n");
        answerMessage("Aviso");
        assertTrue(answerMessage("Aviso").startsWith("Hay rutas que est\u00e1n utilizando las tarjetas telef\u00f3nicas."));
        // After both refusals, DAHDI stays unconfigured and no configuration was sent.
        assertEquals("0", onEdt(() -> ConfigManager.getSection("PBX").getChild("Config").getChild("DAHDI").getAttributeValue("configured")));
        assertTrue(appliance.getCommands().stream().noneMatch(c -> c.startsWith("APPLY CONFIG")));
    }

    @Test
    public void recordingSettingsNeedTheRecordingModuleAndAreKept() throws Exception {
        clickToolbar("Grabaciones");
        // Without a RecordingDevice in SysInfo, the toolbar button only shows a message.
        assertTrue(answerAny().startsWith("Tu equipo no dispone del m\u00f3dulo de grabaci\u00f3n de llamadas."));
        // A recording device with all four attributes is enough for the dialog to open.
        onEdt(() -> ConfigManager.getSection("SysInfo").addContent(new Element("RecordingDevice")
                .setAttribute("dev", "sdb1").setAttribute("used", "1 GB").setAttribute("free", "99 GB").setAttribute("size", "100 GB")));
        clickToolbar("Grabaciones");
        JDialog recording = waitDialog("Grabaci\u00f3n de llamadas");
        onEdt(() -> {
            find(recording, JCheckBox.class, c -> c.getText().startsWith("Grabar todas las llamadas recibidas")).setSelected(true);
            find(recording, JSpinner.class, s -> true).setValue(30);
            return null;
        });
        click(recording, "Aceptar");
        waitIdle();
        // The two choices are stored as RecordIncomingCalls "1" and AutoCleanUp days "30", and
        // PBX_RECORDING becomes enabled.
        Element settings = onEdt(() -> ConfigManager.getSection("PBX").getChild("Advanced").getChild("Recordings"));
        assertEquals("1", settings.getChildText("RecordIncomingCalls"));
        assertEquals("30", settings.getChild("AutoCleanUp").getAttributeValue("days"));
        assertTrue(ConfigManager.getEnabledFeatures().contains("PBX_RECORDING"));

        clickToolbar("Grabaciones");
        JDialog again = waitDialog("Grabaci\u00f3n de llamadas");
        // Reopening reads the stored values back into the checkbox and the spinner.
        assertTrue(onEdt(() -> find(again, JCheckBox.class, c -> c.getText().startsWith("Grabar todas las llamadas recibidas")).isSelected()));
        assertEquals(30, (int) onEdt(() -> find(again, JSpinner.class, s -> true).getValue()));
    }

    private void clickToolbar(String tip) {
        // The click is queued with later rather than awaited, since it may open a modal dialog
        // that the test answers next.
        later(toolbarButton(frame, tip)::doClick);
    }

    @Test
    public void aContactListIsSentToTheDirectory() throws Exception {
        File csv = new File(folder.getRoot(), "contactos.csv");
        // Semicolon-separated UTF-8 with accented letters, so the comparison at the end also
        // proves the bytes went through unchanged.
        Files.write(csv.toPath(), "Nombre;Tel\u00e9fono\nJos\u00e9 Mu\u00f1oz;600111222\n".getBytes(StandardCharsets.UTF_8));
        menu(frame, "Libreta de direcciones");
        JDialog book = waitDialog("Libreta de direcciones");
        // The count label never holds a number here. The test only checks that the not-available
        // text appears.
        assertEquals("[No disponible en remoto]", contactCount(book));
        click(book, "Transferir");
        // Transferring before a file is chosen is refused.
        assertEquals("Debes seleccionar un archivo antes de transferir.", answerMessage("Informaci\u00f3n"));
        click(book, "Examinar...");
        choose(csv);
        click(book, "Transferir");
        answerMessage("Aviso");
        assertEquals("El directorio se ha transferido correctamente.", answerAny());
        waitCommand("LDAP UPDATE DIRECTORY");
        assertEquals(new String(Files.readAllBytes(csv.toPath()), StandardCharsets.UTF_8),
                new String(Files.readAllBytes(appliance.getDataDir().resolve("directory.csv")), StandardCharsets.UTF_8));
    }

    /** The contact count, once the appliance's directory has been asked (it is not reachable from here). */
    private static String contactCount(JDialog book) throws Exception {
        // Polls up to 100 times, 100 ms apart. If the label never appears it returns null, which
        // fails the equality check above.
        for (int i = 0; i < 100; i++) {
            JLabel count = onEdt(() -> find(book, JLabel.class, l -> "[No disponible en remoto]".equals(l.getText())));
            if (count != null) {
                return count.getText();
            }
            Thread.sleep(100);
        }
        return null;
    }
}
