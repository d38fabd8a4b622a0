package com.lanletix.klunikcontrol.ui;

import static com.lanletix.klunikcontrol.SwingDriver.*;
import static org.junit.Assert.assertTrue;

import com.lanletix.klunikcontrol.ConfigManager;
import com.lanletix.klunikcontrol.MainFrame;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.jdom.Element;
import org.junit.After;
import org.junit.Before;

/** A shown MainFrame with a new configuration (Archivo > Nueva Configuración), for the settings area's panels. */
public abstract class SettingsPanelsTestBase {

    protected MainFrame frame;

    @Before
    public void newConfiguration() throws Exception {
        synchronized (EDT_ERRORS) {
            EDT_ERRORS.clear();
        }
        frame = onEdt(() -> {
            MainFrame.setApplyPending(false);
            ConfigManager.setCurrentUser("");
            ConfigManager.setCurrentDisplayName("");
            MainFrame f = new MainFrame();
            f.setVisible(true);
            return f;
        });
        menu(frame, "Nueva Configuraci\u00f3n...");
        waitIdle();
    }

    @After
    public void closeWindows() throws Exception {
        onEdt(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
            return null;
        });
        assertTrue(EDT_ERRORS.toString(), EDT_ERRORS.isEmpty());
    }

    /** Selects a leaf of the navigation tree and returns the panel it shows. */
    @SuppressWarnings("unchecked")
    protected <T extends Component> T open(String leaf) throws Exception {
        JTree tree = find(frame.getContentPane(), JTree.class, t -> true);
        return (T) onEdt(() -> {
            Enumeration<?> nodes = ((DefaultMutableTreeNode) tree.getModel().getRoot()).breadthFirstEnumeration();
            while (nodes.hasMoreElements()) {
                DefaultMutableTreeNode node = (DefaultMutableTreeNode) nodes.nextElement();
                if (node.isLeaf() && leaf.equals(node.getUserObject())) {
                    tree.setSelectionPath(new TreePath(node.getPath()));
                }
            }
            return find(frame.getContentPane(), JTabbedPane.class, JTabbedPane::isShowing).getSelectedComponent();
        });
    }

    /** Reloads every panel from the configuration, as opening or receiving one does. */
    protected void reload() throws Exception {
        onEdt(() -> {
            frame.refreshAllPanels();
            return null;
        });
    }

    /** Presses a button that opens no modal dialog. */
    protected static void press(Container root, String text) throws Exception {
        onEdt(() -> {
            find(root, AbstractButton.class, b -> text.equals(b.getText())).doClick();
            return null;
        });
    }

    /** Closes the next message box of any title (a plain one's title depends on the locale) and returns its message. */
    protected static String answerPlain() throws Exception {
        JDialog dialog = waitWindow(JDialog.class, d -> find(d, JOptionPane.class, p -> true) != null);
        return answerMessage(dialog.getTitle());
    }

    protected static Element config(String child) {
        return ConfigManager.getSection("PBX").getChild("Config").getChild(child);
    }

    protected static List<String> column(JTable table) throws Exception {
        return onEdt(() -> {
            List<String> values = new ArrayList<String>();
            for (int i = 0; i < table.getRowCount(); i++) {
                values.add(String.valueOf(table.getValueAt(i, 0)));
            }
            return values;
        });
    }
}
