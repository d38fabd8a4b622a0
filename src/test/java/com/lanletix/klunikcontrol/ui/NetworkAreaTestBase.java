package com.lanletix.klunikcontrol.ui;

import static com.lanletix.klunikcontrol.SwingDriver.*;

import java.awt.Container;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.text.JTextComponent;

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
        frame = showFrame();
        menu(frame, "Nueva Configuraci\u00f3n...");
        waitIdle();
    }

    @After
    public void closeFrame() throws Exception {
        closeAll();
    }

    protected static void edt(Runnable job) throws Exception {
        onEdt(() -> {
            job.run();
            return null;
        });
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
        String text = answerAny();
        waitIdle();
        return text;
    }

    /** Sets text fields, ticks boxes or picks combo items of a dialog: name, value, name, value... */
    protected static void fill(Object owner, Object... pairs) throws Exception {
        for (int i = 0; i < pairs.length; i += 2) {
            Object control = field(owner, (String) pairs[i]);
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
        reload(frame);
    }
}
