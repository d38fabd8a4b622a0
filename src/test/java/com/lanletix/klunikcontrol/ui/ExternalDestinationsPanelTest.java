package com.lanletix.klunikcontrol.ui;

import static com.lanletix.klunikcontrol.SwingDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanletix.klunikcontrol.ConfigManager;
import com.lanletix.klunikcontrol.MainFrame;
import com.lanletix.klunikcontrol.auxiliar.ConfigElement;
import com.lanletix.klunikcontrol.auxiliar.PbxConfigElement;

import java.awt.Component;
import java.awt.Window;
import java.lang.reflect.Field;
import java.util.Enumeration;
import java.util.List;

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

/** Interconexión › Destinos Externos, with ExternalDestinationDialog. */
public class ExternalDestinationsPanelTest {

    private MainFrame frame;
    private ExternalDestinationsPanel panel;

    @Before
    public void setUp() throws Exception {
        synchronized (EDT_ERRORS) {
            EDT_ERRORS.clear();
        }
        MainFrame.setApplyPending(false);
        frame = onEdt(() -> {
            MainFrame f = new MainFrame();
            ConfigManager.getSection("PBX").getChild("Advanced").getChild("ExternalDestinations")
                    .addContent(new ConfigElement("500", "600111222", "Casa", "Salientes"));
            ConfigManager.getSection("PBX").getChild("Basic").getChild("NumbersDID")
                    .addContent(new PbxConfigElement("910000000", "ExternalDestination", "500 - Casa", false, "0", "0"));
            f.refreshAllPanels();
            f.setVisible(true);
            return f;
        });
        panel = open("Destinos Externos");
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
    public void destinationIsAddedEditedRemovedAppliedAndReset() throws Exception {
        click(panel, "A\u00f1adir");
        JDialog dialog = waitDialog("Destino externo");
        fill(dialog, "501", "Oficina", "912345678");
        click(dialog, "Aceptar");
        waitIdle();
        select(1);
        click(panel, "Editar ");
        JDialog edit = waitDialog("Destino externo");
        onEdt(() -> text(edit, "externalNumberField", "912000000"));
        click(edit, "Aceptar");
        waitIdle();
        click(panel, "Aplicar Cambios");
        waitIdle();
        List<?> dests = ConfigManager.getSection("PBX").getChild("Advanced").getChild("ExternalDestinations").getChildren();
        Element dest = (Element) dests.get(1);
        assertEquals("501", dest.getChildText("InternalNumber"));
        assertEquals("912000000", dest.getChildText("ExternalNumber"));
        assertEquals("Oficina", dest.getChildText("Name"));
        assertEquals("Salientes", dest.getChildText("Route"));

        select(1);
        click(panel, "Borrar");
        waitIdle();
        assertEquals(1, onEdt(panel.table::getRowCount).intValue());
        click(panel, "Restablecer");
        waitIdle();
        assertEquals(2, onEdt(panel.table::getRowCount).intValue());
    }

    @Test
    public void renamedDestinationIsRenamedInDidsAndUsedDestinationIsNotRemoved() throws Exception {
        select(0);
        click(panel, "Borrar");
        assertTrue(answerMessage("Informaci\u00f3n").contains("910000000"));
        assertEquals(1, onEdt(panel.table::getRowCount).intValue());

        click(panel, "A\u00f1adir");
        JDialog dialog = waitDialog("Destino externo");
        fill(dialog, "500", "Otra", "912345678");
        click(dialog, "Aceptar");
        assertTrue(answerMessage("Datos incorrectos").contains("ya est\u00e1 en uso por otro destino externo"));
        click(dialog, "Cancelar");

        click(panel, "Editar ");
        JDialog edit = waitDialog("Destino externo");
        onEdt(() -> {
            text(edit, "internalNumberField", "505");
            return text(edit, "nameField", "Casa nueva");
        });
        click(edit, "Aceptar");
        waitIdle();
        click(panel, "Aplicar Cambios");
        waitIdle();
        Element did = ConfigManager.getSection("PBX").getChild("Basic").getChild("NumbersDID").getChild("DID");
        assertEquals("505 - Casa nueva", did.getChild("Action").getChildText("Number"));
    }

    private void fill(JDialog dialog, String internal, String name, String external) throws Exception {
        onEdt(() -> {
            text(dialog, "internalNumberField", internal);
            text(dialog, "nameField", name);
            text(dialog, "externalNumberField", external);
            ((JComboBox) field(dialog, "routeCombo")).setSelectedItem("Salientes");
            return null;
        });
    }

    private void select(int row) throws Exception {
        onEdt(() -> {
            panel.table.setRowSelectionInterval(row, row);
            return null;
        });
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
