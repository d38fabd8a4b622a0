package com.lanletix.klunikcontrol.ui;

import static com.lanletix.klunikcontrol.SwingDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanletix.klunikcontrol.ConfigManager;
import com.lanletix.klunikcontrol.MainFrame;
import com.lanletix.klunikcontrol.stubs.ApplianceStandIn;

import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Enumeration;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.jdom.Element;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Interconexión › Transformar Números: table, CSV analysis, transfer to the appliance and back. */
public class TransformationPanelTest {

    private static final String CSV = "Origen;Destino;Nombre\n600111222;912000000;Casa\n";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ApplianceStandIn appliance;
    private MainFrame frame;

    @Before
    public void setUp() throws Exception {
        synchronized (EDT_ERRORS) {
            EDT_ERRORS.clear();
        }
        appliance = new ApplianceStandIn(folder.newFolder("appliance").toPath());
        appliance.start();
        MainFrame.setApplyPending(false);
        frame = onEdt(() -> {
            MainFrame f = new MainFrame();
            f.setVisible(true);
            return f;
        });
    }

    @After
    public void tearDown() throws Exception {
        onEdt(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
            return null;
        });
        appliance.stop();
        ConfigManager.setCurrentKey("");
        ConfigManager.setCurrentUser("");
        ConfigManager.setCurrentDisplayName("");
        assertTrue(EDT_ERRORS.toString(), EDT_ERRORS.isEmpty());
    }

    @Test
    public void translationIsAddedAppliedRemovedAndReset() throws Exception {
        TransformationPanel panel = open();
        click(panel, "Agregar");
        click(panel, "Aplicar Cambios");
        assertTrue(answerMessage("Problema").contains("Revisa las l\u00edneas: 1"));
        onEdt(() -> {
            panel.table.setValueAt(600111222, 0, 0);
            panel.table.setValueAt(912000000, 0, 1);
            panel.table.setValueAt("Casa", 0, 2);
            panel.csvCheckBox.doClick();
            return null;
        });
        click(panel, "Aplicar Cambios");
        waitIdle();
        Element translations = ConfigManager.getSection("PBX").getChild("Basic").getChild("DialTransformations");
        assertEquals("1", translations.getAttributeValue("parsercsv"));
        assertEquals("600111222", translations.getChild("Number").getChildText("Source"));
        assertEquals("912000000", translations.getChild("Number").getChildText("Replacement"));
        assertEquals("Q2FzYQ==", translations.getChild("Number").getChildText("Name"));

        onEdt(() -> {
            panel.table.setRowSelectionInterval(0, 0);
            return null;
        });
        click(panel, "Eliminar");
        waitIdle();
        assertEquals(0, onEdt(panel.table::getRowCount).intValue());
        click(panel, "Restablecer");
        waitIdle();
        assertEquals("Casa", onEdt(() -> panel.table.getValueAt(0, 2)));
    }

    @Test
    public void csvWithErrorsIsRefusedAndItsErrorsShown() throws Exception {
        TransformationPanel panel = open();
        File csv = folder.newFile("errores.csv");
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
        receiveConfiguration();
        TransformationPanel panel = open();
        File csv = folder.newFile("traducciones.csv");
        Files.write(csv.toPath(), "Origen;Destino;Nombre\n600 111 222;912-000-000;C\u00e1sa\n".getBytes(StandardCharsets.UTF_8));
        click(panel, "Abrir y analizar");
        choose(csv);
        waitIdle();
        assertEquals("Archivo correcto.", onEdt(panel.statusLabel::getText));

        click(panel, "Transferir al servidor");
        answerMessage("Aviso");
        assertTrue(answerAny().contains("correctamente"));
        assertEquals(CSV, new String(Files.readAllBytes(appliance.getDataDir().resolve("translations.csv")), StandardCharsets.UTF_8));

        click(panel, "Plantilla actual");
        choose(new File(folder.getRoot(), "plantilla"));
        waitIdle();
        assertEquals(CSV, new String(Files.readAllBytes(new File(folder.getRoot(), "plantilla.csv").toPath()), StandardCharsets.UTF_8));
    }

    /** Transferir › Recibir Configuración from the stand-in, as the user does it. */
    private void receiveConfiguration() throws Exception {
        menu(frame, "Recibir Configuraci\u00f3n");
        JDialog login = waitDialog("Identificaci\u00f3n");
        onEdt(() -> {
            find(login, JTextField.class, f -> !(f instanceof JPasswordField)).setText(ApplianceStandIn.FIRST_USER);
            find(login, JPasswordField.class, f -> true).setText(ApplianceStandIn.FIRST_PASSWORD);
            return null;
        });
        click(login, "Aceptar");
        JDialog receive = waitDialog("Recibir Configuraci\u00f3n");
        onEdt(() -> {
            find(receive, JComboBox.class, c -> true).setSelectedItem("127.0.0.1");
            return null;
        });
        click(receive, "Descargar Configuraci\u00f3n");
        for (int i = 0; i < 100 && !ConfigManager.hasCurrentKey(); i++) {
            Thread.sleep(100);
        }
        waitIdle();
        assertTrue(ConfigManager.hasCurrentKey());
    }

    /** Closes the next message box, whatever its title, and returns its message. */
    private static String answerAny() throws Exception {
        JDialog dialog = waitWindow(JDialog.class, d -> find(d, JOptionPane.class, p -> true) != null);
        JOptionPane pane = find(dialog, JOptionPane.class, p -> true);
        return onEdt(() -> {
            dialog.dispose();
            return String.valueOf(pane.getMessage());
        });
    }

    private TransformationPanel open() throws Exception {
        JTree tree = find(frame.getContentPane(), JTree.class, t -> true);
        return onEdt(() -> {
            Enumeration<?> nodes = ((DefaultMutableTreeNode) tree.getModel().getRoot()).breadthFirstEnumeration();
            while (nodes.hasMoreElements()) {
                DefaultMutableTreeNode node = (DefaultMutableTreeNode) nodes.nextElement();
                if ("Transformar N\u00fameros".equals(node.getUserObject())) {
                    tree.setSelectionPath(new TreePath(node.getPath()));
                }
            }
            return (TransformationPanel) find(frame.getContentPane(), JTabbedPane.class, JTabbedPane::isShowing)
                    .getSelectedComponent();
        });
    }
}
