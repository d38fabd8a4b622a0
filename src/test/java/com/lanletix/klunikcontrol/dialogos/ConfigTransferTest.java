package com.lanletix.klunikcontrol.dialogos;

import static com.lanletix.klunikcontrol.SwingDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.lanletix.klunikcontrol.ConfigManager;
import com.lanletix.klunikcontrol.MainFrame;
import com.lanletix.klunikcontrol.stubs.ApplianceStandIn;

import java.awt.Window;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.jdesktop.swingx.JXTable;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Transferir > Recibir / Enviar, Opciones > Puntos de restauración and Cambiar Usuario against the stand-in. */
public class ConfigTransferTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ApplianceStandIn appliance;
    private MainFrame frame;

    @Before
    public void setUp() throws Exception {
        appliance = startAppliance(folder.getRoot());
        forgetSession();
        frame = showFrame();
    }

    @After
    public void tearDown() throws Exception {
        disposeAll();
        appliance.stop();
    }

    @Test
    public void receiveLoadsTheApplianceConfigurationOnlyWithTheRightPassword() throws Exception {
        // The login offered here uses the wrong password "otra", so the download can only fail
        // after the empty-host check.
        menu(frame, "Recibir Configuración");
        login(ApplianceStandIn.FIRST_USER, "otra");
        JDialog receive = waitDialog("Recibir Configuración");
        // With no host entered, the download is refused before any connection, and the expected
        // message includes its trailing newline.
        click(receive, "Descargar Configuración");
        assertEquals("Se necesita introducir una IP o un nombre de host.\n", answerMessage("Mensaje"));
        download(receive);
        assertTrue(answerMessage("Fallo en autentificación").contains("no son válidos"));
        // Waiting for idle first makes sure nothing loaded late. The hostname must still not be
        // the appliance's "klunik", so a failed login loads nothing.
        waitIdle();
        assertFalse("klunik".equals(ConfigManager.getHostname()));

        // Cambiar Usuario logs the same frame in again, this time with the right password, and
        // then the same download succeeds.
        menu(frame, "Cambiar Usuario");
        login(ApplianceStandIn.FIRST_USER, ApplianceStandIn.FIRST_PASSWORD);
        menu(frame, "Recibir Configuración");
        receive();
        assertEquals("klunik", ConfigManager.getHostname());
        assertNotNull(showGeneral("klunik"));
        // The title carries the user, the address and the hostname with its domain, so it proves
        // the frame took the received configuration.
        assertTrue(onEdt(frame::getTitle).startsWith("Lanletix Control - admin@127.0.0.1 [klunik.oficina.lan]"));
        assertNoEdtErrors();
    }

    @Test
    public void sendSavesARestorePointAndAppliesTheConfiguration() throws Exception {
        menu(frame, "Recibir Configuración");
        login(ApplianceStandIn.FIRST_USER, ApplianceStandIn.FIRST_PASSWORD);
        receive();
        JTextField hostname = showGeneral("klunik");
        // onEdt takes a block that returns a value, so blocks run only for their effect return
        // null.
        onEdt(() -> {
            hostname.setText("sede-sur");
            return null;
        });
        // Only a showing "Aplicar Cambios" button is taken, so a same-text button on a hidden
        // panel is not clicked.
        JButton apply = onEdt(() -> find(frame.getContentPane(), JButton.class, b -> "Aplicar Cambios".equals(b.getText()) && b.isShowing()));
        later(apply::doClick);
        waitIdle();
        // Applying marks only NET_HOST as enabled. The later send turns this into the command
        // "APPLY CONFIG NET_HOST".
        assertEquals("NET_HOST", ConfigManager.getEnabledFeatures());

        JDialog changes = openSend();
        // In the first send dialog, "Solo Cambios" starts checked and enabled, and the first text
        // field is read-only.
        assertEquals(List.of(true, true, false), onEdt(() -> List.of(soloChanges(changes).isSelected(),
                soloChanges(changes).isEnabled(), find(changes, JTextField.class, f -> true).isEditable())));
        click(changes, "Transferir");
        assertTrue(answerMessage("Mensaje").contains("Se requiere introducir un comentario"));
        onEdt(() -> {
            find(changes, JTextArea.class, a -> true).setText("Cambios");
            find(changes, JCheckBox.class, b -> "Reiniciar al terminar".equals(b.getText())).setSelected(true);
            return null;
        });
        click(changes, "Transferir");
        answerMessage("Transferencia completada");
        transferDone();
        assertTrue(appliance.getConfigXml().contains("<Hostname>sede-sur</Hostname>"));
        assertEquals(List.of("PRODUCTION|" + b64("Cambios")), points());
        List<String> commands = appliance.getCommands();
        assertTrue(commands.contains("APPLY CONFIG NET_HOST"));
        assertEquals("REBOOT", commands.get(commands.lastIndexOf("QUIT") - 1));

        JDialog full = openSend();
        onEdt(() -> {
            // Index 1 of the combo disables both "Solo Cambios" and the comment area. It leads to
            // a TESTING restore point and to "APPLY CONFIG ALL".
            find(full, JComboBox.class, c -> true).setSelectedIndex(1);
            return null;
        });
        assertFalse(onEdt(() -> soloChanges(full).isEnabled() || find(full, JTextArea.class, a -> true).isEnabled()));
        click(full, "Transferir");
        // The option is matched by its exact label, padding spaces included.
        answerOption("Transferir configuración", "   Si   ");
        answerMessage("Transferencia completada");
        transferDone();
        assertTrue(points().get(1).startsWith("TESTING|"));
        assertEquals("APPLY CONFIG ALL", appliance.getCommands().stream().filter(c -> c.startsWith("APPLY")).reduce((x, y) -> y).get());
    }

    @Test
    public void restorePointsLoadIntoTheProgramAndRestoreOnTheAppliance() throws Exception {
        menu(frame, "Recibir Configuración");
        login(ApplianceStandIn.FIRST_USER, ApplianceStandIn.FIRST_PASSWORD);
        receive();
        Path restore = appliance.getDataDir().resolve("restore");
        String xml = ConfigManager.toXmlString();
        Files.writeString(restore.resolve("1700000000.xml"), xml.replace(">klunik<", ">produccion<"));
        Files.writeString(restore.resolve("1700000000.info"), "PRODUCTION|" + b64("Cambio de sede"));
        Files.writeString(restore.resolve("1700000100.xml"), xml.replace(">klunik<", ">pruebas<"));
        Files.writeString(restore.resolve("1700000100.info"), "TESTING|" + b64("Prueba"));

        JDialog points = openRestorePoints();
        JXTable table = find(points, JXTable.class, t -> true);
        assertEquals(2, (int) onEdt(table::getRowCount));
        onEdt(() -> {
            // Clicking the dialog's checkbox leaves one row, the PRODUCTION point, since loading
            // that row yields "produccion".
            find(points, JCheckBox.class, b -> true).doClick();
            table.setRowSelectionInterval(0, 0);
            return table.getRowCount();
        });
        assertEquals(1, (int) onEdt(table::getRowCount));
        choose(points, "Cargar punto de restauración en el programa de gestión");
        assertTrue(resultText(points).contains("Recuperada la configurac"));
        assertEquals("produccion", ConfigManager.getHostname());
        click(points, "Finalizar");

        JDialog again = openRestorePoints();
        onEdt(() -> {
            // The reopened dialog lists both points again. Row 1 is point 1700000100, whose
            // hostname is "pruebas".
            find(again, JXTable.class, t -> true).setRowSelectionInterval(1, 1);
            return null;
        });
        choose(again, "Restaurar esta configuración en el aparato");
        assertTrue(resultText(again).contains("En breves momentos el aparato se reiniciará"));
        assertTrue(appliance.getCommands().contains("BACKUP RESTORE 1700000100"));
        assertTrue(appliance.getConfigXml().contains("<Hostname>pruebas</Hostname>"));
        click(again, "Finalizar");
    }

    private void receive() throws Exception {
        download(waitDialog("Recibir Configuración"));
        // The wait ends only once a main frame's title starts with the program prefix.
        waitWindow(MainFrame.class, f -> f.getTitle().startsWith("Lanletix Control"));
        waitIdle();
    }

    private void transferDone() throws Exception {
        // Polls up to 100 times, 100 ms apart, while a TransferDialog is showing or ConfigManager
        // still has an enabled feature. After about ten seconds it stops without failing, and the
        // assertions that follow report the problem.
        for (int i = 0; i < 100 && onEdt(() -> Arrays.stream(Window.getWindows())
                .anyMatch(w -> w instanceof TransferDialog && w.isShowing()) || ConfigManager.hasEnabledFeature()); i++) {
            Thread.sleep(100);
        }
        waitIdle();
    }

    /** Opens Red > General in the tree and returns its field showing the given text. */
    private JTextField showGeneral(String text) throws Exception {
        open(frame, "General");
        // Returns null if no showing field holds the text. The first test relies on assertNotNull
        // to catch that.
        return onEdt(() -> find(frame.getContentPane(), JTextField.class, f -> text.equals(f.getText()) && f.isShowing()));
    }

    private static JCheckBox soloChanges(JDialog send) {
        return find(send, JCheckBox.class, b -> "Solo Cambios".equals(b.getText()));
    }

    private JDialog openSend() throws Exception {
        menu(frame, "Enviar Configuración");
        // The dialog title has no accent, unlike the menu item, and must be matched as written.
        return waitDialog("Transferir Configuracion");
    }

    private JDialog openRestorePoints() throws Exception {
        menu(frame, "Puntos de restauración");
        return waitDialog("Puntos de restauración");
    }

    /** Siguiente on the selected row, picks the action, Siguiente again. */
    private void choose(JDialog points, String action) throws Exception {
        click(points, "Siguiente");
        waitIdle();
        click(points, action);
        waitIdle();
        click(points, "Siguiente");
        waitIdle();
    }

    private String resultText(JDialog points) throws Exception {
        // The result is the showing label whose text starts with "<html>". String.valueOf turns a
        // null text into "null", so the filter never throws.
        return onEdt(() -> find(points, JLabel.class, l -> l.isShowing() && String.valueOf(l.getText()).startsWith("<html>")).getText());
    }

    private void answerOption(String title, String option) throws Exception {
        JDialog dialog = waitDialog(title);
        onEdt(() -> {
            // Setting the pane's value and disposing the dialog stands in for pressing that
            // button. The string must equal the button label exactly.
            find(dialog, JOptionPane.class, p -> true).setValue(option);
            dialog.dispose();
            return null;
        });
    }

    private List<String> points() throws Exception {
        // Drops everything up to the first '|'. An entry without one is kept whole, since indexOf
        // returns -1.
        return appliance.getRestorePoints().stream().map(p -> p.substring(p.indexOf('|') + 1)).toList();
    }

    private static String b64(String text) {
        // Encodes the UTF-8 bytes, as the .info files hold comments. For example, "Cambios"
        // becomes "Q2FtYmlvcw==".
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }
}
