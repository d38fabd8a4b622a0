/*
 * Exercises the Registro de llamadas and Sistema leaves of the main frame. Before each test an
 * ApplianceStandIn is started in a new temporary folder, and it is stopped after each test. Tests
 * that need data from the appliance first call receiveConfiguration with its first password. The
 * database-log tests check the PBX Config CdrODBC element and compare the field list and the SQL
 * template with files bundled next to MainFrame. The other tests cover the not-implemented notice,
 * the system information table and the dialog opened by each advanced tool.
 */
package com.lanletix.klunikcontrol.ui;

import static com.lanletix.klunikcontrol.SwingDriver.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.lanletix.klunikcontrol.ConfigManager;
import com.lanletix.klunikcontrol.MainFrame;
import com.lanletix.klunikcontrol.stubs.ApplianceStandIn;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextArea;

import org.jdom.Element;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Registro de llamadas (Enviar a base de datos, Trama de tarificación) and Sistema (Información General, RDSI, Controles Avanzados). */
public class CallLogAndSystemTest extends SettingsPanelsTestBase {

    /**
     * JUnit gives every test a new root folder and deletes it afterwards. The appliance folder and
     * the saved cdr.sql both live there.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ApplianceStandIn appliance;

    /**
     * Runs before each test, so each test works against its own appliance started in its own
     * folder.
     */
    @Before
    public void startStandIn() throws Exception {
        appliance = startAppliance(folder.newFolder("appliance"));
    }

    @After
    public void stopAppliance() {
        appliance.stop();
    }

    /**
     * Reads the named file from the archivos folder next to MainFrame on the classpath. The
     * try-with-resources closes the stream once all bytes are read.
     */
    private static byte[] resource(String name) throws Exception {
        try (InputStream in = MainFrame.class.getResourceAsStream("archivos/" + name)) {
            return in.readAllBytes();
        }
    }

    @Test
    public void databaseLogAppliesTheConnectionAndRefusesAMissingPassword() throws Exception {
        CdrConfigPanel panel = open(frame, "Enviar a base de datos");
        onEdt(() -> {
            // Enabling the log and choosing MySql Server must fill the port field with 3306,
            // although the test never types a port.
            panel.enableLogCheckBox.doClick();
            panel.serverTypeComboBox.setSelectedItem("MySql Server");
            panel.ipField.setText("db.empresa.com");
            panel.databaseField.setText("centralita");
            panel.tableField.setText("llamadas");
            panel.userField.setText("pbx");
            return null;
        });
        assertEquals("3306", onEdt(() -> panel.portField.getText()));
        // With no password, apply is refused and CdrODBC keeps enabled="0".
        click(panel, "Aplicar Cambios");
        assertEquals("Debes introducir una contrase\u00f1a para la conexi\u00f3n.\n", answerMessage("Datos incorrectos"));
        Element odbc = ConfigManager.getSection("PBX").getChild("Config").getChild("CdrODBC");
        assertEquals("0", odbc.getAttributeValue("enabled"));

        onEdt(() -> {
            panel.passwordField.setText("clave");
            return null;
        });
        // Once a password is set, apply succeeds and fills in several parts of the configuration.
        // Server gets type, ip and port, and Connection gets database, table, user and pass.
        // PBX_CDR is added to the enabled features.
        press(panel, "Aplicar Cambios");
        assertEquals("1", odbc.getAttributeValue("enabled"));
        assertEquals(Arrays.asList("MySql Server", "db.empresa.com", "3306"), Arrays.asList(odbc.getChild("Server").getAttributeValue("type"),
                odbc.getChild("Server").getAttributeValue("ip"), odbc.getChild("Server").getAttributeValue("port")));
        Element connection = odbc.getChild("Connection");
        assertEquals(Arrays.asList("centralita", "llamadas", "pbx", "clave"), Arrays.asList(connection.getAttributeValue("database"),
                connection.getAttributeValue("table"), connection.getAttributeValue("user"), connection.getAttributeValue("pass")));
        assertTrue(ConfigManager.getEnabledFeatures().contains("PBX_CDR"));
        // The new ip is discarded by Restablecer. After reload, the fields show the applied
        // values, including the stored password.
        onEdt(() -> {
            panel.ipField.setText("otra.empresa.com");
            return null;
        });
        press(panel, "Restablecer");
        reload(frame);
        assertEquals(Arrays.asList("db.empresa.com", "MySql Server", "clave"), onEdt(() -> Arrays.asList(panel.ipField.getText(),
                panel.serverTypeComboBox.getSelectedItem(), new String(panel.passwordField.getPassword()))));
    }

    @Test
    public void databaseLogShowsTheFieldsAndSavesTheChosenTemplate() throws Exception {
        CdrConfigPanel panel = open(frame, "Enviar a base de datos");
        // The Información dialog's text must equal cdr_field_description.txt decoded as UTF-8. The
        // dialog is disposed on the event thread before the template step.
        click(panel, "Ver campos disponibles");
        JDialog viewer = waitDialog("Informaci\u00f3n");
        assertEquals(new String(resource("cdr_field_description.txt"), "UTF-8"),
                onEdt(() -> find(viewer, JTextArea.class, a -> true).getText()));
        onEdt(() -> {
            viewer.dispose();
            return null;
        });

        // With no template type selected, the download answers with a message instead of opening a
        // file chooser.
        click(panel, "Descargar plantilla SQL de ejemplo");
        assertEquals("Debes seleccionar un tipo de servidor para la plantilla.", answerAny());
        onEdt(() -> {
            panel.templateComboBox.setSelectedItem("MySql / MariaDB - Avanzado");
            return null;
        });
        click(panel, "Descargar plantilla SQL de ejemplo");
        // The chooser gets the bare name cdr, and the panel writes cdr.sql. That file must be
        // byte-identical to cdr_mysql_template_adv.sql for the advanced MySql / MariaDB choice.
        choose(new File(folder.getRoot(), "cdr"));
        waitIdle();
        assertArrayEquals(resource("cdr_mysql_template_adv.sql"), Files.readAllBytes(new File(folder.getRoot(), "cdr.sql").toPath()));
    }

    @Test
    public void billingAndIsdnShowTheNotImplementedNotice() throws Exception {
        // Each leaf must open a showing NotImplementedPanel that carries the label Función no
        // implementada:.
        for (String leaf : new String[] {"Trama de tarificaci\u00f3n", "Informaci\u00f3n RDSI"}) {
            Component shown = open(frame, leaf);
            assertTrue(leaf, shown instanceof NotImplementedPanel && shown.isShowing());
            assertNotNull(leaf, find((Container) shown, JLabel.class, l -> "Funci\u00f3n no implementada:".equals(l.getText())));
        }
    }

    @Test
    public void generalInformationShowsTheReceivedSysInfoAndIsClearedByANewConfiguration() throws Exception {
        // After the configuration is received, the panel shows the version 3.0.0. Column 1 of rows
        // 0 and 5 shows the values sent by the appliance.
        receiveConfiguration(frame, ApplianceStandIn.FIRST_PASSWORD);
        // the toolbar's "Estado del sistema" button (the first of the two) shows Información General
        SystemInfoPanel panel = toolbar(frame, "Estado del sistema");
        JTable table = find(panel, JTable.class, t -> true);
        assertNotNull(onEdt(() -> find(panel, JLabel.class, l -> "3.0.0".equals(l.getText()))));
        assertEquals("02:4B:43:00:00:01", onEdt(() -> table.getValueAt(0, 1)));
        assertEquals("02:4B:43:00:00:06", onEdt(() -> table.getValueAt(5, 1)));

        // Nueva Configuración clears the table, so row 0, column 1 becomes empty.
        menu(frame, "Nueva Configuraci\u00f3n...");
        waitIdle();
        assertEquals("", onEdt(() -> table.getValueAt(0, 1)));
    }

    @Test
    public void advancedControlsAskForAConfigurationThenOpenEachTool() throws Exception {
        AdvancedControlsPanel panel = open(frame, "Controles Avanzados");
        // Before any configuration is received, the tool refuses and asks for the configuration to
        // be downloaded first.
        click(panel, "Gestionar Usuarios");
        assertEquals("Necesitas descargar la configuraci\u00f3n antes de proceder a modificar los usuarios.", answerAny());

        receiveConfiguration(frame, ApplianceStandIn.FIRST_PASSWORD);
        // A LinkedHashMap keeps insertion order, so the buttons are clicked as listed. Each value
        // is the simple class name of the window its button must open.
        Map<String, String> tools = new LinkedHashMap<String, String>();
        tools.put("Gestionar Usuarios", "UserManagerDialog");
        tools.put("Gestionar Licencias", "LicenseDialog2");
        tools.put("Gestionar Sonidos", "SoundManagerDialog");
        tools.put("Gestionar M\u00fasicas", "SoundFileDialog");
        tools.put("Libreta Direcciones", "ContactsImportDialog");
        tools.put("Puntos Restauraci\u00f3n", "RestorePointDialog");
        tools.put("Gestionar Sistema", "AdvancedManagementDialog");
        tools.put("Monitorizar Sistema", "MonitorDialog");
        tools.put("Configurar Tarjetas", "DahdiConfigDialog");
        tools.put("Apagar Sistema", "ShutdownDialog");
        tools.put("Actualizar Firmware", "FirmwareUpdateDialog");
        tools.put("Configurar Tel\u00e9fonos", "PhoneProvisionDialog");
        tools.put("Gestionar saludos de los buzones", "VoicemailGreetingsDialog");
        open(frame, "Controles Avanzados");
        for (Map.Entry<String, String> tool : tools.entrySet()) {
            click(panel, tool.getKey());
            // The matched window is disposed on the event thread, and the queue is drained before
            // the next click, so only one tool window is open at a time.
            Window dialog = waitWindow(Window.class, d -> d.getClass().getSimpleName().equals(tool.getValue()));
            onEdt(() -> {
                dialog.dispose();
                return null;
            });
            waitIdle();
        }
        // Grabación Llamadas opens no dialog here and answers that the equipment lacks the
        // recording module.
        click(panel, "Grabaci\u00f3n Llamadas");
        assertTrue(answerAny().startsWith("Tu equipo no dispone del m\u00f3dulo de grabaci\u00f3n"));
    }
}
