package com.lanletix.klunikcontrol;

import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.MenuElement;
import javax.swing.text.JTextComponent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import com.lanletix.klunikcontrol.stubs.ApplianceStandIn;

/** Drives the program's windows from a test thread, as a user would; answers modal dialogs. */
public final class SwingDriver {

    public static final List<Throwable> EDT_ERRORS = new ArrayList<Throwable>();

    static {
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
            synchronized (EDT_ERRORS) {
                EDT_ERRORS.add(error);
            }
        });
    }

    private SwingDriver() {
    }

    public static <T> T onEdt(Callable<T> job) throws Exception {
        FutureTask<T> task = new FutureTask<T>(job);
        EventQueue.invokeLater(task);
        return task.get();
    }

    public static void later(Runnable job) {
        EventQueue.invokeLater(job);
    }

    public static <T extends Window> T waitWindow(Class<T> type, Predicate<T> test) throws Exception {
        for (int i = 0; i < 300; i++) {
            T found = onEdt(() -> {
                for (Window w : Window.getWindows()) {
                    if (type.isInstance(w) && w.isShowing() && test.test(type.cast(w))) {
                        return type.cast(w);
                    }
                }
                return null;
            });
            if (found != null) {
                return found;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no window " + type.getSimpleName() + " appeared");
    }

    public static JDialog waitDialog(String title) throws Exception {
        return waitWindow(JDialog.class, d -> title.equals(d.getTitle()));
    }

    public static <T extends Component> T find(Container root, Class<T> type, Predicate<T> test) {
        for (Component c : root.getComponents()) {
            if (type.isInstance(c) && test.test(type.cast(c))) {
                return type.cast(c);
            }
            if (c instanceof Container) {
                T found = find((Container) c, type, test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Presses a button of a window; later, so that a modal dialog it opens does not block. */
    public static void click(Container root, String text) {
        AbstractButton button = find(root, AbstractButton.class, b -> text.equals(b.getText()));
        if (button == null) {
            throw new AssertionError("no button " + text);
        }
        later(button::doClick);
    }

    public static void menu(JFrame frame, String text) {
        JMenuItem item = findItem(frame.getJMenuBar().getSubElements(), text);
        if (item == null) {
            throw new AssertionError("no menu item " + text);
        }
        later(item::doClick);
    }

    private static JMenuItem findItem(MenuElement[] elements, String text) {
        for (MenuElement e : elements) {
            if (e instanceof JMenuItem && text.equals(((JMenuItem) e).getText())) {
                return (JMenuItem) e;
            }
            JMenuItem found = findItem(e.getSubElements(), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Answers the next file chooser with the given file. */
    public static void choose(File file) throws Exception {
        JDialog dialog = waitWindow(JDialog.class, d -> find(d, JFileChooser.class, c -> true) != null);
        JFileChooser chooser = find(dialog, JFileChooser.class, c -> true);
        onEdt(() -> {
            chooser.setSelectedFile(file);
            chooser.approveSelection();
            return null;
        });
    }

    /** Closes the next message box with the given title and returns its message. */
    public static String answerMessage(String title) throws Exception {
        return answer(waitDialog(title));
    }

    /** Closes the next message box whatever its title (a plain one has the look and feel's default) and returns its message. */
    public static String answerAny() throws Exception {
        return answer(waitWindow(JDialog.class, d -> find(d, JOptionPane.class, p -> !p.getWantsInput()) != null));
    }

    private static String answer(JDialog dialog) throws Exception {
        JOptionPane pane = find(dialog, JOptionPane.class, p -> true);
        return onEdt(() -> {
            String message = String.valueOf(pane.getMessage());
            pane.setValue(JOptionPane.OK_OPTION);
            dialog.dispose();
            return message;
        });
    }

    public static void waitIdle() throws Exception {
        onEdt(() -> null);
        onEdt(() -> null);
    }

    // The program's main window, from a test's set-up to its tear-down.

    /** A new MainFrame, built on the EDT once the EDT errors and the pending edits of earlier tests are forgotten. */
    public static MainFrame newFrame() throws Exception {
        synchronized (EDT_ERRORS) {
            EDT_ERRORS.clear();
        }
        MainFrame.setApplyPending(false); // static: a test that ends with pending edits must not block the next frame
        return onEdt(MainFrame::new);
    }

    /** A new MainFrame, shown. */
    public static MainFrame showFrame() throws Exception {
        return showFrame(frame -> {
        });
    }

    /** A new MainFrame, shown once the job (run on the EDT) has prepared it, e.g. with configuration to show. */
    public static MainFrame showFrame(Consumer<MainFrame> prepare) throws Exception {
        MainFrame frame = newFrame();
        onEdt(() -> {
            prepare.accept(frame);
            frame.setVisible(true);
            return null;
        });
        return frame;
    }

    /** Reloads every panel from the configuration, as opening or receiving one does. */
    public static void reload(MainFrame frame) throws Exception {
        onEdt(() -> {
            frame.refreshAllPanels();
            return null;
        });
    }

    /** Forgets the logged-in session (key, user and display name), so that the next frame starts without one. */
    public static void forgetSession() {
        ConfigManager.setCurrentKey("");
        ConfigManager.setCurrentUser("");
        ConfigManager.setCurrentDisplayName("");
    }

    /** Disposes every window: the frame and any dialog a test left open. */
    public static void disposeAll() throws Exception {
        onEdt(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
            return null;
        });
    }

    /** Fails with what the EDT (or any other thread) threw since the frame was built. */
    public static void assertNoEdtErrors() {
        synchronized (EDT_ERRORS) {
            assertTrue(EDT_ERRORS.toString(), EDT_ERRORS.isEmpty());
        }
    }

    /** The usual tear-down: disposes every window, then fails if the EDT threw meanwhile. */
    public static void closeAll() throws Exception {
        disposeAll();
        assertNoEdtErrors();
    }

    /** The component the selected tab of the shown tabbed pane holds (null if none is shown); call it on the EDT. */
    @SuppressWarnings("unchecked")
    public static <T extends Component> T shownTab(JFrame frame) {
        JTabbedPane tabs = find(frame.getContentPane(), JTabbedPane.class, JTabbedPane::isShowing);
        return tabs == null ? null : (T) tabs.getSelectedComponent();
    }

    /** Selects the leaf of the navigation tree with this name and returns the panel its tab shows. */
    public static <T extends Component> T open(JFrame frame, String leaf) throws Exception {
        JTree tree = find(frame.getContentPane(), JTree.class, t -> true);
        return onEdt(() -> {
            Enumeration<?> nodes = ((DefaultMutableTreeNode) tree.getModel().getRoot()).breadthFirstEnumeration();
            while (nodes.hasMoreElements()) {
                DefaultMutableTreeNode node = (DefaultMutableTreeNode) nodes.nextElement();
                if (node.isLeaf() && leaf.equals(node.getUserObject())) {
                    tree.setSelectionPath(new TreePath(node.getPath()));
                }
            }
            return shownTab(frame);
        });
    }

    /** The toolbar button with this tool tip (the first, where two share it). */
    public static JButton toolbarButton(JFrame frame, String tip) {
        return find(find(frame.getContentPane(), JToolBar.class, t -> true), JButton.class, b -> tip.equals(b.getToolTipText()));
    }

    /** Presses the toolbar button with this tool tip and returns the panel its tab shows. */
    public static <T extends Component> T toolbar(JFrame frame, String tip) throws Exception {
        JButton button = toolbarButton(frame, tip);
        return onEdt(() -> {
            button.doClick();
            return shownTab(frame);
        });
    }

    // Controls the tests reach through the fields that hold them.

    /** Reads a field, private ones too, declared by the owner's class or one of its superclasses. */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) throws Exception {
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    /** Sets the text of the owner's text field with this name; call it on the EDT. Returns null, so it can end an onEdt job. */
    public static Object text(Object owner, String name, String value) throws Exception {
        ((JTextComponent) field(owner, name)).setText(value);
        return null;
    }

    /** Presses a control kept in a field (icon-only buttons, radios), later, as click does. */
    public static void clickField(Object owner, String name) throws Exception {
        AbstractButton button = field(owner, name);
        later(button::doClick);
    }

    /** Selects this row of the table, on the EDT. */
    public static void select(JTable table, int row) throws Exception {
        onEdt(() -> {
            table.setRowSelectionInterval(row, row);
            return null;
        });
    }

    // A session with the appliance stand-in.

    /** The appliance stand-in, listening on its port, with its data in the folder. */
    public static ApplianceStandIn startAppliance(File folder) throws Exception {
        ApplianceStandIn appliance = new ApplianceStandIn(folder.toPath());
        appliance.start();
        return appliance;
    }

    /** Answers the next Identificaci\u00f3n dialog with this user and password. */
    public static void login(String user, String password) throws Exception {
        JDialog login = waitDialog("Identificaci\u00f3n");
        onEdt(() -> {
            find(login, JTextField.class, f -> !(f instanceof JPasswordField)).setText(user);
            find(login, JPasswordField.class, f -> true).setText(password);
            return null;
        });
        click(login, "Aceptar");
    }

    /** In the Recibir Configuraci\u00f3n dialog: the stand-in's address, then Descargar Configuraci\u00f3n. */
    public static void download(JDialog receive) throws Exception {
        onEdt(() -> {
            find(receive, JComboBox.class, c -> true).setSelectedItem("127.0.0.1");
            return null;
        });
        click(receive, "Descargar Configuraci\u00f3n");
    }

    /** Transferir > Recibir Configuraci\u00f3n from the stand-in, as its first user with the given password, as a user does. */
    public static void receiveConfiguration(JFrame frame, String password) throws Exception {
        menu(frame, "Recibir Configuraci\u00f3n");
        login(ApplianceStandIn.FIRST_USER, password);
        download(waitDialog("Recibir Configuraci\u00f3n"));
        for (int i = 0; i < 100 && !onEdt(ConfigManager::hasCurrentKey); i++) {
            Thread.sleep(100);
        }
        assertTrue(onEdt(ConfigManager::hasCurrentKey));
        waitIdle();
    }
}
