package com.lanletix.klunikcontrol.ui;

import static com.lanletix.klunikcontrol.SwingDriver.*;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.lang.reflect.Field;
import java.util.Enumeration;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.text.JTextComponent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.jdom.Element;
import org.junit.After;
import org.junit.Before;

import com.lanletix.klunikcontrol.ConfigManager;
import com.lanletix.klunikcontrol.MainFrame;

/** Fresh MainFrame per test and the few moves the Red, QoS and Firewall tests share. */
abstract class NetworkAreaTestBase {

    protected MainFrame frame;

    @Before
    public void openFrame() throws Exception {
        synchronized (EDT_ERRORS) {
            EDT_ERRORS.clear();
        }
        MainFrame.setApplyPending(false); // static: a test that ends with pending edits must not block the next frame
        frame = onEdt(MainFrame::new);
        edt(() -> frame.setVisible(true));
        menu(frame, "Nueva Configuración...");
        waitIdle();
    }

    @After
    public void closeFrame() throws Exception {
        edt(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
        });
        assertTrue(EDT_ERRORS.toString(), EDT_ERRORS.isEmpty());
    }

    /** Selects the tree node and returns the panel its tab shows. */
    protected <T extends Component> T open(String node, Class<T> type) throws Exception {
        JTree tree = find(frame.getContentPane(), JTree.class, t -> true);
        return onEdt(() -> {
            Enumeration<?> nodes = ((DefaultMutableTreeNode) tree.getModel().getRoot()).breadthFirstEnumeration();
            while (nodes.hasMoreElements()) {
                DefaultMutableTreeNode n = (DefaultMutableTreeNode) nodes.nextElement();
                if (node.equals(n.toString())) {
                    tree.setSelectionPath(new TreePath(n.getPath()));
                }
            }
            return type.cast(find(frame.getContentPane(), JTabbedPane.class, JTabbedPane::isShowing).getSelectedComponent());
        });
    }

    /** Presses the toolbar button with this tool tip and returns the panel its tab shows. */
    protected <T extends Component> T toolbar(String tip, Class<T> type) throws Exception {
        JButton button = find(find(frame.getContentPane(), JToolBar.class, t -> true), JButton.class,
                b -> tip.equals(b.getToolTipText()));
        return onEdt(() -> {
            button.doClick();
            return type.cast(find(frame.getContentPane(), JTabbedPane.class, JTabbedPane::isShowing).getSelectedComponent());
        });
    }

    protected static void edt(Runnable job) throws Exception {
        onEdt(() -> {
            job.run();
            return null;
        });
    }

    protected static <T> T edt(Callable<T> job) throws Exception {
        return onEdt(job);
    }

    /** Presses the visible button with this text, later, so that a modal it opens does not block. */
    protected static void push(Container root, String text) {
        AbstractButton button = find(root, AbstractButton.class, b -> text.equals(b.getText()) && b.isShowing());
        if (button == null) {
            throw new AssertionError("no button " + text);
        }
        later(button::doClick);
    }

    /** Presses a button and lets the EDT finish what it started (a modal it opens stays open). */
    protected static void press(Container root, String text) throws Exception {
        push(root, text);
        waitIdle();
    }

    /** Closes the next message box, whatever its title, lets the code after it run and returns its text. */
    protected static String message() throws Exception {
        JDialog dialog = waitWindow(JDialog.class, d -> find(d, JOptionPane.class, p -> true) != null);
        String text = answerMessage(dialog.getTitle());
        waitIdle();
        return text;
    }

    protected static void select(JTable table, int row) throws Exception {
        edt(() -> table.setRowSelectionInterval(row, row));
    }

    /** Reads a package-private field of a dialog by name. */
    @SuppressWarnings("unchecked")
    protected static <T> T get(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(owner);
    }

    /** Sets text fields, ticks boxes or picks combo items of a dialog: name, value, name, value... */
    protected static void fill(Object owner, Object... pairs) throws Exception {
        for (int i = 0; i < pairs.length; i += 2) {
            Object control = get(owner, (String) pairs[i]);
            Object value = pairs[i + 1];
            edt(() -> {
                if (control instanceof JTextComponent) {
                    ((JTextComponent) control).setText((String) value);
                } else if (control instanceof JComboBox) {
                    ((JComboBox<?>) control).setSelectedItem(value);
                } else if (((AbstractButton) control).isSelected() != (Boolean) value) {
                    ((AbstractButton) control).doClick();
                }
            });
        }
    }

    protected static Element network(String child) {
        return ConfigManager.getSection("Network").getChild(child);
    }

    protected static Element firewall(String child) {
        return ConfigManager.getSection("Firewall").getChild(child);
    }

    /** Gives an interface a static address in the configuration, as a received one would have. */
    protected void iface(String name, String ip, boolean external) throws Exception {
        Element e = ConfigManager.getInterface(name);
        e.setAttribute("enabled", "1").setAttribute("external", external ? "1" : "0");
        e.getChild("IPAddress").setText(ip);
        e.getChild("Netmask").setText("255.255.255.0");
        edt(frame::refreshAllPanels);
    }
}
