package com.lanletix.klunikcontrol.ui;

import static com.lanletix.klunikcontrol.SwingDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanletix.klunikcontrol.ConfigManager;
import com.lanletix.klunikcontrol.MainFrame;
import com.lanletix.klunikcontrol.auxiliar.PbxConfigElement;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.util.Enumeration;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.jdom.Element;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Interconexión › Delta Telecom and Enlaces, with TrunkDialog and AddLinkDialog. */
public class TrunkPanelTest {

    private MainFrame frame;

    @Before
    public void setUp() throws Exception {
        synchronized (EDT_ERRORS) {
            EDT_ERRORS.clear();
        }
        MainFrame.setApplyPending(false);
        frame = onEdt(() -> {
            MainFrame f = new MainFrame();
            Element basic = ConfigManager.getSection("PBX").getChild("Basic");
            basic.getChild("Trunks").addContent(new PbxConfigElement("t1", "SIP", "peer", "u1", "p1", "", "", "sip.uno.com",
                    "5060", "", "aLaw", true, true, false, false, false, false, false, "", "", true));
            basic.getChild("Routes").getChild("Route").getChild("Trunks").setText("t1,DeltaTelecom");
            f.refreshAllPanels();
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
        assertTrue(EDT_ERRORS.toString(), EDT_ERRORS.isEmpty());
    }

    @Test
    public void accountIsAppliedResetAndRefusedWhenWrong() throws Exception {
        AccountPanel panel = open("Delta Telecom");
        onEdt(() -> {
            panel.accountField.setText("cuenta_01");
            panel.passwordField.setText("clave-01");
            panel.serverField.setText("sip.deltatelecom.es");
            panel.monitorCheckBox.doClick();
            return null;
        });
        click(panel, "Aplicar Cambios");
        waitIdle();
        Element account = ConfigManager.getSection("PBX").getChild("Basic").getChild("DeltaTelecomAccount");
        assertEquals("cuenta_01", account.getChildText("Account"));
        assertEquals("sip.deltatelecom.es", account.getChildText("Server"));
        assertEquals("0", account.getAttributeValue("qualify"));

        onEdt(() -> {
            panel.serverField.setText("no valido");
            return null;
        });
        click(panel, "Aplicar Cambios");
        assertTrue(answerMessage("Datos incorrectos").contains("dominio o una IP"));
        click(panel, "Restablecer");
        waitIdle();
        assertEquals("sip.deltatelecom.es", onEdt(panel.serverField::getText));

        onEdt(() -> {
            panel.accountField.setText("");
            panel.passwordField.setText("");
            panel.serverField.setText("");
            return null;
        });
        click(panel, "Aplicar Cambios");
        assertTrue(answerMessage("Informaci\u00f3n").contains("Salientes"));
        assertEquals("cuenta_01", account.getChildText("Account"));
    }

    @Test
    public void trunkIsAddedAppliedAndReset() throws Exception {
        TrunkPanel panel = open("Enlaces");
        click(panel, "A\u00f1adir");
        JDialog dialog = waitDialog("Enlace Troncal");
        onEdt(() -> {
            text(dialog, "trunkNameField", "proveedor2");
            ((JComboBox) field(dialog, "connTypeCombo")).setSelectedItem("SIP");
            text(dialog, "usernameField", "usuario2");
            text(dialog, "passwordField", "secreto2");
            text(dialog, "serverField", "sip.proveedor.com");
            ((JCheckBox) field(dialog, "registerCheck")).setSelected(true);
            return null;
        });
        click(dialog, "Aceptar");
        waitIdle();
        assertEquals(2, onEdt(() -> panel.getModel().getRowCount()).intValue());
        click(panel, "Aplicar Cambios");
        waitIdle();
        Element trunk = (Element) ConfigManager.getSection("PBX").getChild("Basic").getChild("Trunks").getChildren().get(1);
        assertEquals("proveedor2", trunk.getChildText("Name"));
        assertEquals("sip.proveedor.com", trunk.getChildText("Host"));
        assertEquals("5060", trunk.getChildText("Port"));
        assertEquals("1", trunk.getAttributeValue("register"));

        onEdt(() -> {
            panel.table.setRowSelectionInterval(1, 1);
            return null;
        });
        click(panel, "Eliminar");
        waitIdle();
        assertEquals(1, onEdt(() -> panel.getModel().getRowCount()).intValue());
        click(panel, "Restablecer");
        waitIdle();
        assertEquals(2, onEdt(() -> panel.getModel().getRowCount()).intValue());
    }

    @Test
    public void deltaTelecomTrunkIsGenerated() throws Exception {
        TrunkPanel panel = open("Enlaces");
        onEdt(() -> {
            panel.generateButton.dispatchEvent(new MouseEvent(panel.generateButton, MouseEvent.MOUSE_CLICKED,
                    System.currentTimeMillis(), 0, 5, 5, 1, false));
            return null;
        });
        assertTrue(onEdt(panel.popupMenu::isVisible));
        click(panel.popupMenu, "Troncal Delta Telecom");
        JDialog dialog = waitDialog("Troncal Delta Telecom");
        onEdt(() -> {
            text(dialog, "nameField", "delta2");
            text(dialog, "accountField", "cuenta2");
            text(dialog, "passwordField", "clave2");
            text(dialog, "serverField", "sip.deltatelecom.es");
            return null;
        });
        click(dialog, "Aceptar");
        waitIdle();
        click(panel, "Aplicar Cambios");
        waitIdle();
        Element trunk = (Element) ConfigManager.getSection("PBX").getChild("Basic").getChild("Trunks").getChildren().get(1);
        assertEquals("delta2", trunk.getChildText("Name"));
        assertEquals("cuenta2", trunk.getChildText("Account"));
        assertEquals("SIP", trunk.getChildText("Technology"));
    }

    @Test
    public void renamedTrunkIsRenamedInRoutesAndUsedTrunkIsNotRemoved() throws Exception {
        TrunkPanel panel = open("Enlaces");
        onEdt(() -> {
            panel.table.setRowSelectionInterval(0, 0);
            return null;
        });
        click(panel, "Eliminar");
        assertTrue(answerMessage("Informaci\u00f3n").contains("Salientes"));
        assertEquals(1, onEdt(() -> panel.getModel().getRowCount()).intValue());

        click(panel, "Editar");
        JDialog dialog = waitDialog("Enlace Troncal");
        onEdt(() -> text(dialog, "trunkNameField", "DeltaTelecom"));
        click(dialog, "Aceptar");
        assertTrue(answerMessage("Datos incorrectos").contains("reservado"));
        onEdt(() -> text(dialog, "trunkNameField", "t9"));
        click(dialog, "Aceptar");
        waitIdle();
        click(panel, "Aplicar Cambios");
        waitIdle();
        Element route = ConfigManager.getSection("PBX").getChild("Basic").getChild("Routes").getChild("Route");
        assertEquals("t9,DeltaTelecom", route.getChildText("Trunks"));
        RoutesPanel routes = open("Rutas");
        assertEquals("t9,DeltaTelecom", onEdt(() -> routes.getTableModel().getValueAt(0, 4)));
    }

    @SuppressWarnings("unchecked")
    private <T extends Component> T open(String leaf) throws Exception {
        JTree tree = find(frame.getContentPane(), JTree.class, t -> true);
        return onEdt(() -> {
            Enumeration<?> nodes = ((DefaultMutableTreeNode) tree.getModel().getRoot()).breadthFirstEnumeration();
            while (nodes.hasMoreElements()) {
                DefaultMutableTreeNode node = (DefaultMutableTreeNode) nodes.nextElement();
                if (node.isLeaf() && leaf.equals(node.getUserObject())
                        && "Interconexi\u00f3n".equals(((DefaultMutableTreeNode) node.getParent()).getUserObject())) {
                    tree.setSelectionPath(new TreePath(node.getPath()));
                }
            }
            return (T) find(frame.getContentPane(), JTabbedPane.class, JTabbedPane::isShowing).getSelectedComponent();
        });
    }

    private static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    private static Object text(Object owner, String name, String value) throws Exception {
        ((JTextField) field(owner, name)).setText(value);
        return null;
    }
}
