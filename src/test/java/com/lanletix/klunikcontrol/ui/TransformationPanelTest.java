/*
 * Tests the number-transformation panel against an ApplianceStandIn that runs on its own temporary
 * data folder for each test. Rows edited in the table are applied into DialTransformations. A CSV
 * file is analysed, with a status text and an error report. A valid file is sent to the appliance
 * and fetched back as a template. Teardown disposes the windows, stops the appliance and forgets
 * the session before it checks for errors on the event thread, so a failing check still leaves
 * everything closed.
 */
package com.lanletix.klunikcontrol.ui;

import static com.lanletix.klunikcontrol.SwingDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanletix.klunikcontrol.ConfigManager;
import com.lanletix.klunikcontrol.MainFrame;
import com.lanletix.klunikcontrol.stubs.ApplianceStandIn;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.JDialog;

import org.jdom.Element;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Interconexión › Transformar Números: table, CSV analysis, transfer to the appliance and back. */
public class TransformationPanelTest {

    /**
     * This is the expected file after the third test's input is normalised. Both the uploaded
     * translations.csv and the downloaded template are compared with this exact text, header and
     * final newline included.
     */
    private static final String CSV = "Origen;Destino;Nombre\n600111222;912000000;Casa\n";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ApplianceStandIn appliance;
    private MainFrame frame;

    @Before
    public void setUp() throws Exception {
        // The data folder lives under the rule's temporary folder, so users, configuration and
        // translations.csv start fresh for every test.
        appliance = startAppliance(folder.newFolder("appliance"));
        frame = showFrame();
    }

    @After
    public void tearDown() throws Exception {
        disposeAll();
        // stop() closes the server socket and every open session socket. ApplianceStandIn binds
        // the fixed PORT, so the next test's appliance needs this to bind again.
        appliance.stop();
        forgetSession();
        assertNoEdtErrors();
    }

    @Test
    public void translationIsAddedAppliedRemovedAndReset() throws Exception {
        TransformationPanel panel = open(frame, "Transformar N\u00fameros");
        click(panel, "Agregar");
        click(panel, "Aplicar Cambios");
        assertTrue(answerMessage("Problema").contains("Revisa las l\u00edneas: 1"));
        onEdt(() -> {
            // setValueAt is given Integer values, and the assertions below expect them written as
            // plain digit strings.
            panel.table.setValueAt(600111222, 0, 0);
            panel.table.setValueAt(912000000, 0, 1);
            panel.table.setValueAt("Casa", 0, 2);
            // Toggling the CSV check box is what sets parsercsv to 1 on the DialTransformations
            // element.
            panel.csvCheckBox.doClick();
            return null;
        });
        click(panel, "Aplicar Cambios");
        waitIdle();
        Element translations = ConfigManager.getSection("PBX").getChild("Basic").getChild("DialTransformations");
        assertEquals("1", translations.getAttributeValue("parsercsv"));
        assertEquals("600111222", translations.getChild("Number").getChildText("Source"));
        assertEquals("912000000", translations.getChild("Number").getChildText("Replacement"));
        // Name holds a different string from the typed Casa, yet the reset table shows Casa again.
        // The name is therefore converted on apply and converted back on load.
        assertEquals("Q2FzYQ==", translations.getChild("Number").getChildText("Name"));

        select(panel.table, 0);
        click(panel, "Eliminar");
        waitIdle();
        assertEquals(0, onEdt(panel.table::getRowCount).intValue());
        click(panel, "Restablecer");
        waitIdle();
        assertEquals("Casa", onEdt(() -> panel.table.getValueAt(0, 2)));
    }

    @Test
    public void csvWithErrorsIsRefusedAndItsErrorsShown() throws Exception {
        TransformationPanel panel = open(frame, "Transformar N\u00fameros");
        File csv = folder.newFile("errores.csv");
        // The letter A in the first field makes the file invalid. The status text is exactly
        // "Errores. " with its trailing space, and the first row of the report names the column in
        // error.
        Files.write(csv.toPath(), "Origen;Destino;Nombre\n6001A;912000000;Casa\n".getBytes(StandardCharsets.UTF_8));
        click(panel, "Abrir y analizar");
        choose(csv);
        waitIdle();
        assertEquals("Errores. ", onEdt(panel.statusLabel::getText));
        click(panel, "Mostrar errores...");
        JDialog report = waitDialog("Informe de errores");
        assertTrue(find(report, org.jdesktop.swingx.JXTable.class, t -> "Caracteres inv\u00e1lidos (Num. Destino)"
                .equals(t.getValueAt(0, 1))) != null);
        click(report, "Cerrar");
    }

    @Test
    public void csvIsAnalysedSentToTheApplianceAndFetchedBack() throws Exception {
        // The frame first logs in and receives the configuration. FIRST_PASSWORD is the password
        // ApplianceStandIn gives its first user when its data folder has no users file.
        receiveConfiguration(frame, ApplianceStandIn.FIRST_PASSWORD);
        TransformationPanel panel = open(frame, "Transformar N\u00fameros");
        File csv = folder.newFile("traducciones.csv");
        // This input has spaces, hyphens and an accented letter. The uploaded file must equal CSV,
        // so the panel is expected to strip the separators and the accent.
        Files.write(csv.toPath(), "Origen;Destino;Nombre\n600 111 222;912-000-000;C\u00e1sa\n".getBytes(StandardCharsets.UTF_8));
        click(panel, "Abrir y analizar");
        choose(csv);
        waitIdle();
        assertEquals("Archivo correcto.", onEdt(panel.statusLabel::getText));

        click(panel, "Transferir al servidor");
        // A warning is answered before the transfer goes on, and the next message must report
        // success.
        answerMessage("Aviso");
        assertTrue(answerAny().contains("correctamente"));
        // The appliance keeps the uploaded data as translations.csv in its data folder, which is
        // read back here.
        assertEquals(CSV, new String(Files.readAllBytes(appliance.getDataDir().resolve("translations.csv")), StandardCharsets.UTF_8));

        click(panel, "Plantilla actual");
        // The chosen name has no extension, but the file is expected as plantilla.csv, so the
        // panel adds it. Its content is what the appliance returns for the translations it now
        // holds.
        choose(new File(folder.getRoot(), "plantilla"));
        waitIdle();
        assertEquals(CSV, new String(Files.readAllBytes(new File(folder.getRoot(), "plantilla.csv").toPath()), StandardCharsets.UTF_8));
    }
}
