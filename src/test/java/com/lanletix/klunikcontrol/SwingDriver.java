package com.lanletix.klunikcontrol;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.MenuElement;
import javax.swing.JFrame;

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
        JDialog dialog = waitDialog(title);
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
}
