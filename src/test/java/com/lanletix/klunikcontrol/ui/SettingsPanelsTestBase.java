/*
 * Shared setup for settings-panel tests. Each test gets a shown MainFrame on which Archivo › Nueva
 * Configuración has been chosen, and all windows are closed afterwards. Subclasses use press,
 * config and column to drive panels and to read back the PBX Config section.
 */
package com.lanletix.klunikcontrol.ui;

import static com.lanletix.klunikcontrol.SwingDriver.*;

import com.lanletix.klunikcontrol.ConfigManager;
import com.lanletix.klunikcontrol.MainFrame;

import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JTable;

import org.jdom.Element;
import org.junit.After;
import org.junit.Before;

/** A shown MainFrame with a new configuration (Archivo > Nueva Configuración), for the settings area's panels. */
public abstract class SettingsPanelsTestBase {

    protected MainFrame frame;

    @Before
    public void newConfiguration() throws Exception {
        // The stored session is dropped before the frame is shown, so the new frame starts without
        // it.
        forgetSession();
        frame = showFrame();
        menu(frame, "Nueva Configuraci\u00f3n...");
        waitIdle();
    }

    @After
    public void closeWindows() throws Exception {
        closeAll();
    }

    /** Presses a button that opens no modal dialog. */
    protected static void press(Container root, String text) throws Exception {
        // doClick runs on the event thread inside onEdt. A modal dialog opened there would block
        // this call until the dialog closed.
        onEdt(() -> {
            find(root, AbstractButton.class, b -> text.equals(b.getText())).doClick();
            return null;
        });
    }

    protected static Element config(String child) {
        return ConfigManager.getSection("PBX").getChild("Config").getChild(child);
    }

    protected static List<String> column(JTable table) throws Exception {
        return onEdt(() -> {
            List<String> values = new ArrayList<String>();
            for (int i = 0; i < table.getRowCount(); i++) {
                // String.valueOf turns an empty (null) cell into the text "null" rather than
                // failing.
                values.add(String.valueOf(table.getValueAt(i, 0)));
            }
            return values;
        });
    }
}
