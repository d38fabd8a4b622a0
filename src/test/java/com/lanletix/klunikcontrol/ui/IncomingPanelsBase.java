/*
 * Gives each incoming-call panel test a fresh MainFrame whose PBX section holds one enabled SIP
 * account 100 with voicemail, a group 300 and two sounds, then drives panels through static
 * helpers. Reads of table cells and row counts, typing and combo choices go through onEdt so that
 * Swing components and models are touched on the event thread. apply, pick and close also wait for
 * that thread to go idle, so the next assertion sees the result. tearDown waits, disposes the
 * windows, clears MainFrame's static pending-apply flag and only then checks for errors raised on
 * the event thread.
 */
package com.lanletix.klunikcontrol.ui;

import static com.lanletix.klunikcontrol.SwingDriver.*;
import static org.junit.Assert.*;

import java.awt.Container;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JTable;

import org.jdom.Element;
import org.junit.After;
import org.junit.Before;

import com.lanletix.klunikcontrol.ConfigManager;
import com.lanletix.klunikcontrol.MainFrame;
import com.lanletix.klunikcontrol.auxiliar.DestinationPanel;

/** Shared driving of the incoming-call and advanced-service panels as MainFrame builds them. */
public abstract class IncomingPanelsBase {

    /**
     * Shown anew in setUp before every test, so no panel state carries over from one test to the
     * next.
     */
    protected MainFrame frame;

    @Before
    public void setUp() throws Exception {
        frame = showFrame();
        // The seed data is added only after the frame is showing, and inside onEdt, because the
        // frame already exists and reads this same tree.
        onEdt(() -> {
            Element basic = section("Basic");
            basic.getChild("SIPAccounts").addContent(new Element("Account").setAttribute("enabled", "1")
                    .addContent(new Element("Number").setText("100")).addContent(new Element("Name").setText("Ana"))
                    .addContent(new Element("VoiceMail").setAttribute("enabled", "1")));
            basic.getChild("Groups").addContent(new Element("Group").addContent(new Element("Extension").setText("300"))
                    .addContent(new Element("Name").setText("Ventas")).addContent(new Element("DialPattern").setText("SIP/100")));
            // The Sonidos element is added beside the PBX section, under its parent, not inside
            // it.
            ConfigManager.getSection("PBX").getParentElement().addContent(new Element("Sonidos")
                    .addContent(new Element("Sound").setText("bienvenida")).addContent(new Element("Sound").setText("espera")));
            // onEdt takes a job that returns a value, so this block ends with null.
            return null;
        });
    }

    @After
    public void tearDown() throws Exception {
        waitIdle();
        disposeAll();
        // The flag is static on MainFrame, so without this reset a pending apply left by one test
        // would leak into the next.
        MainFrame.setApplyPending(false);
        // Checked last, after the windows are gone, so an error from late event-thread work still
        // fails the test that caused it.
        assertNoEdtErrors();
    }

    /**
     * For example, section("Basic") is the part seeded in setUp; JDOM's getChild gives null if the
     * part is absent.
     */
    protected static Element section(String part) {
        return ConfigManager.getSection("PBX").getChild(part);
    }

    protected static Element advanced(String part) {
        return section("Advanced").getChild(part);
    }

    /** Applies the panel's changes and waits for the configuration to be written. */
    protected static void apply(Container panel) throws Exception {
        click(panel, "Aplicar Cambios");
        waitIdle();
    }

    protected static JTable table(Container panel) {
        // The predicate accepts any JTable, so this suits panels that hold a single table.
        return find(panel, JTable.class, t -> true);
    }

    protected static Object cell(JTable table, int row, int column) throws Exception {
        // Reads the model, not the view, so row and column are model indexes and ignore sorting or
        // moved columns.
        return onEdt(() -> table.getModel().getValueAt(row, column));
    }

    protected static int rows(JTable table) throws Exception {
        return onEdt(() -> table.getModel().getRowCount());
    }

    protected static void type(Object owner, String field, String value) throws Exception {
        onEdt(() -> text(owner, field, value));
    }

    protected static void choose(Object owner, String combo, Object item) throws Exception {
        onEdt(() -> {
            ((JComboBox<?>) field(owner, combo)).setSelectedItem(item);
            return null;
        });
    }

    /**
     * Pairs each destination type label a user sees with the name of the combo field that lists
     * that type's choices.
     */
    private static final String[][] TYPES = {{"Extensi\u00f3n", "extensionCombo"}, {"Grupo", "groupCombo"},
        {"Condici\u00f3n Temporal", "tempConditionCombo"}, {"Operadora autom\u00e1tica", "operatorCombo"},
        {"Buz\u00f3n de voz", "voiceMailCombo"}, {"Anuncio", "announcementCombo"}, {"Cola", "queueCombo"},
        {"Destino Externo", "externalDestCombo"}, {"Llamada remota", "remoteCallCombo"}};

    /** Picks a destination in a DestinationPanel the way a user does: choosing the item of the type's combo. */
    protected static void destination(Container owner, String type, String value) throws Exception {
        DestinationPanel panel = find(owner, DestinationPanel.class, p -> true);
        // A type that matches no label changes nothing, so a mistyped type shows up only when a
        // later assertion fails.
        for (String[] t : TYPES) {
            if (t[0].equals(type)) {
                choose(panel, t[1], value);
            }
        }
    }

    /** Answers the destination picker a keypad button opened. */
    protected static void pick(String type, String value) throws Exception {
        // The keypad button must already have been pressed; the picker is then found by its title.
        JDialog picker = waitDialog("Funciones");
        destination(picker, type, value);
        close(picker, "Aceptar");
    }

    /** Presses a dialog's button that closes it and waits until the code that opened it has gone on. */
    protected static void close(JDialog dialog, String button) throws Exception {
        click(dialog, button);
        // Polls at most 100 times, 50 ms apart, about five seconds, because the dialog may still
        // be displayable when click returns.
        for (int i = 0; i < 100 && onEdt(dialog::isDisplayable); i++) {
            Thread.sleep(50);
        }
        // The failure message names the dialog that stayed open.
        assertFalse(dialog.getTitle() + " still open", onEdt(dialog::isDisplayable));
        waitIdle();
    }

    protected static void menuItem(javax.swing.JPopupMenu menu, String text) {
        // Every matching item is clicked; separators and other components that are not JMenuItems
        // are skipped.
        for (java.awt.Component item : menu.getComponents()) {
            if (item instanceof JMenuItem && text.equals(((JMenuItem) item).getText())) {
                // Clicked through later rather than directly, so a modal dialog that the item
                // opens does not block the test thread.
                later(((JMenuItem) item)::doClick);
            }
        }
    }
}
