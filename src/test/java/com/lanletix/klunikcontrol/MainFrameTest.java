/*
 * Drives MainFrame through SwingDriver as a user would: the licence agreement at startup, every
 * panel reached from the tree and the toolbar, and a configuration with a user list saved, then
 * reopened. Each test starts from a new frame built in setUp. tearDown disposes every window and
 * puts the AgreementVersion preference back to what it held before the test. Dialogs are answered
 * from the test thread while the EDT runs the code that opened them.
 */
package com.lanletix.klunikcontrol;

import static com.lanletix.klunikcontrol.SwingDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.prefs.Preferences;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.jdom.Element;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.mindrot.jbcrypt.BCrypt;

public class MainFrameTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Preferences prefs = Preferences.userNodeForPackage(MainFrame.class);
    /**
     * AgreementVersion as found before the test, or null when it was unset; tearDown restores it,
     * or removes the key.
     */
    private String storedAgreement;
    private MainFrame frame;

    @Before
    public void setUp() throws Exception {
        storedAgreement = prefs.get("AgreementVersion", null);
        frame = newFrame();
    }

    @After
    public void tearDown() throws Exception {
        disposeAll();
        if (storedAgreement == null) {
            prefs.remove("AgreementVersion");
        } else {
            prefs.put("AgreementVersion", storedAgreement);
        }
    }

    @Test
    public void acceptedAgreementShowsTheFrameAndIsRemembered() throws Exception {
        // With a stored version other than 3.1.4, startup is expected to ask for the agreement.
        // StartupRunnable is queued on the EDT so that the modal dialog does not block the test
        // thread.
        prefs.put("AgreementVersion", "0.0.0");
        later(new StartupRunnable(frame));
        click(waitDialog("Acuerdo de licencia"), "Aceptar");
        waitWindow(MainFrame.class, f -> f == frame);
        assertEquals("3.1.4", prefs.get("AgreementVersion", ""));
    }

    @Test
    public void declinedAgreementDisposesTheFrame() throws Exception {
        prefs.put("AgreementVersion", "0.0.0");
        later(new StartupRunnable(frame));
        JDialog agreement = waitDialog("Acuerdo de licencia");
        click(agreement, "No acepto");
        // Lets the EDT finish the handlers the click started before checking that both windows are
        // gone and the stored version is unchanged.
        waitIdle();
        assertFalse(onEdt(() -> frame.isDisplayable() || agreement.isShowing()));
        assertEquals("0.0.0", prefs.get("AgreementVersion", ""));
    }

    @Test
    public void everyTreeLeafAndToolbarButtonOpensItsPanel() throws Exception {
        onEdt(() -> {
            frame.setVisible(true);
            return null;
        });
        JTree tree = find(frame.getContentPane(), JTree.class, t -> true);
        // The tree model is read on the EDT. A breadth-first walk collects each leaf, and at least
        // 41 are expected.
        List<TreePath> leaves = onEdt(() -> {
            List<TreePath> paths = new ArrayList<TreePath>();
            Enumeration<?> nodes = ((DefaultMutableTreeNode) tree.getModel().getRoot()).breadthFirstEnumeration();
            while (nodes.hasMoreElements()) {
                DefaultMutableTreeNode node = (DefaultMutableTreeNode) nodes.nextElement();
                if (node.isLeaf()) {
                    paths.add(new TreePath(node.getPath()));
                }
            }
            return paths;
        });
        assertTrue(leaves.size() >= 41);
        for (TreePath leaf : leaves) {
            Component shown = onEdt(() -> {
                tree.setSelectionPath(leaf);
                return shownTab(frame);
            });
            assertNotNull(leaf.toString(), shown);
            assertTrue(leaf.toString(), shown.isShowing());
        }
        List<String> panelButtons = Arrays.asList("Interfaces", "Calidad de Servicio", "Firewall", "Cuentas SIP", "Grupos",
                "Cuentas IAX", "N\u00fameros DID", "Colas de espera", "Operadoras Autom\u00e1ticas", "Anuncios", "Configuraci\u00f3n");
        JToolBar toolBar = find(frame.getContentPane(), JToolBar.class, t -> true);
        for (Component c : toolBar.getComponents()) {
            // Only toolbar buttons whose tool tip names a panel are pressed; other toolbar buttons
            // are left alone.
            if (c instanceof JButton && panelButtons.contains(((JButton) c).getToolTipText())) {
                Component shown = onEdt(() -> {
                    ((JButton) c).doClick();
                    return shownTab(frame);
                });
                assertTrue(((JButton) c).getToolTipText(), shown.isShowing());
            }
        }
        waitIdle();
        // Fails if opening any panel threw on the EDT. The default uncaught-exception handler that
        // SwingDriver installs records such errors.
        assertNoEdtErrors();
    }

    @Test
    public void savedConfigurationOpensAgainOnlyForItsUsers() throws Exception {
        onEdt(() -> {
            frame.setVisible(true);
            Element root = ConfigManager.getSection("Network").getParentElement();
            // The stored phash drops the bcrypt version-and-cost prefix, which is seven characters
            // at cost 10, keeping the salt and digest.
            String hash = BCrypt.hashpw("secreto", BCrypt.gensalt(10)).substring(7);
            root.addContent(new Element("Usuarios").addContent(new Element("User")
                    .setAttribute("uname", "admin").setAttribute("type", "admin").setAttribute("phash", hash)));
            ConfigManager.getSection("Network").getChild("Hostname").setText("sede-norte");
            // Reloads the panels from the edited configuration before it is saved.
            frame.refreshAllPanels();
            return null;
        });
        File file = new File(folder.getRoot(), "sede.kcf");
        menu(frame, "Guardar Configuración como...");
        choose(file);
        waitIdle();
        assertTrue(file.isFile());

        menu(frame, "Cerrar Configuración");

        // The chooser is answered before the failure message is awaited, so the credentials are
        // judged only once the file has been picked.
        openAs("admin", "otra", file);
        assertTrue(answerMessage("Fallo de autentificación").contains("incorrectos"));
        waitIdle();
        // A refused open must leave the saved hostname unloaded.
        assertFalse("sede-norte".equals(ConfigManager.getHostname()));

        menu(frame, "Cerrar Configuración");
        openAs("admin", "secreto", file);
        waitIdle();
        assertEquals("sede-norte", ConfigManager.getHostname());
        // The reopened hostname must also appear in a text field of the refreshed panels.
        assertNotNull(onEdt(() -> find(frame.getContentPane(), JTextField.class, f -> "sede-norte".equals(f.getText()))));
    }

    /**
     * Order matters: the menu item is pressed later, then the Identificación dialog is answered,
     * then the file chooser, each one waited for in turn.
     */
    private void openAs(String user, String password, File file) throws Exception {
        menu(frame, "Abrir Configuración");
        login(user, password);
        choose(file);
    }
}
