package com.lanletix.klunikcontrol.ui;

import static com.lanletix.klunikcontrol.SwingDriver.*;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.lang.reflect.Field;
import java.util.Enumeration;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.text.JTextComponent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.jdom.Element;
import org.junit.After;
import org.junit.Before;

import com.lanletix.klunikcontrol.ConfigManager;
import com.lanletix.klunikcontrol.MainFrame;

/** Shared set-up of the Extensiones tests: a fresh, shown MainFrame and ways to reach its controls. */
public abstract class ExtensionsTestSupport {

    MainFrame frame;

    @Before
    public void showFrame() throws Exception {
        synchronized (EDT_ERRORS) {
            EDT_ERRORS.clear();
        }
        MainFrame.setApplyPending(false); // static: a failed test may leave it set
        frame = onEdt(MainFrame::new);
        onEdt(() -> {
            frame.setVisible(true);
            return null;
        });
    }

    @After
    public void disposeFrame() throws Exception {
        waitIdle();
        onEdt(() -> {
            frame.dispose();
            return null;
        });
        assertTrue(EDT_ERRORS.toString(), EDT_ERRORS.isEmpty());
    }

    static Element basic(String section) {
        return ConfigManager.getSection("PBX").getChild("Basic").getChild(section);
    }

    /** Selects the tree leaf and returns the panel it shows. */
    Container open(String leaf) throws Exception {
        JTree tree = find(frame.getContentPane(), JTree.class, t -> true);
        return onEdt(() -> {
            Enumeration<?> nodes = ((DefaultMutableTreeNode) tree.getModel().getRoot()).breadthFirstEnumeration();
            while (nodes.hasMoreElements()) {
                DefaultMutableTreeNode node = (DefaultMutableTreeNode) nodes.nextElement();
                if (node.toString().equals(leaf)) {
                    tree.setSelectionPath(new TreePath(node.getPath()));
                }
            }
            return (Container) find(frame.getContentPane(), JTabbedPane.class, JTabbedPane::isShowing).getSelectedComponent();
        });
    }

    /** Añadir in the SIP or IAX panel: fills the mandatory fields of the account dialog and accepts. */
    static void addAccount(Container panel, String type, String number, String name) throws Exception {
        click(panel, "Añadir");
        JDialog d = waitDialog("Cuenta de Telefonia tipo: " + type);
        onEdt(() -> {
            text(d, "extensionField", number);
            text(d, "accountNameField", name);
            text(d, "passwordField", "secreto123");
            ((JComboBox<?>) get(d, "scopeCombo")).setSelectedItem("usuarios");
            return null;
        });
        click(d, "Aceptar");
        waitIdle();
    }

    /** Type column of the number's row in the stored AutoTransfer relations, "" if none. */
    static String relation(String number) {
        for (Object o : basic("AutoTransfer").getChild("Relations").getChildren()) {
            Element e = (Element) o;
            if (number.equals(((Element) e.getChildren().get(0)).getText())) {
                return ((Element) e.getChildren().get(5)).getText();
            }
        }
        return "";
    }

    static void text(Object owner, String field, String value) throws Exception {
        ((JTextComponent) get(owner, field)).setText(value);
    }

    /** Presses a control that has no text (icon buttons, radios) later, as click does. */
    static void press(Object owner, String field) throws Exception {
        AbstractButton b = (AbstractButton) get(owner, field);
        later(b::doClick);
    }

    static JTable table(Container panel, String field) throws Exception {
        return (JTable) get(panel, field);
    }

    static void select(JTable table, int row) throws Exception {
        onEdt(() -> {
            table.setRowSelectionInterval(row, row);
            return null;
        });
    }

    static Object get(Object owner, String name) throws Exception {
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }
}
