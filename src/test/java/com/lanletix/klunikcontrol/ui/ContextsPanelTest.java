/*
 * Covers the Ámbitos panel, which edits the Contexts element under PBX Config. Each context holds
 * an Internal list of the contexts it may reach and an External Include. Names are entered through
 * the Ámbito dialog, and the allowed contexts are toggled by checkbox label in contextsPanel. The
 * last test adds a SIP account first. It checks that a context in use cannot be removed, that
 * names stay unique, and that a rename reaches the account, other contexts' lists and the SIP
 * table.
 */
package com.lanletix.klunikcontrol.ui;

import static com.lanletix.klunikcontrol.SwingDriver.*;
import static org.junit.Assert.*;

import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;

import org.jdom.Element;
import org.junit.Test;

import com.lanletix.klunikcontrol.ConfigManager;

/** Extensiones › Ámbitos with ScopeDialog. */
public class ContextsPanelTest extends ExtensionsTestSupport {

    private static Element contexts() {
        return ConfigManager.getSection("PBX").getChild("Config").getChild("Contexts");
    }

    /**
     * Collects the text of each Internal child in document order, for example [usuarios, jefes]. A
     * context that is absent makes getChild return null, and the chained call then throws.
     */
    private static List<String> allowed(String context) {
        List<String> names = new ArrayList<String>();
        for (Object o : contexts().getChild(context).getChild("Internal").getChildren()) {
            names.add(((Element) o).getText());
        }
        return names;
    }

    @Test
    public void contextsAreAddedRenamedRemovedAndApplied() throws Exception {
        Container panel = open(frame, "\u00c1mbitos");
        // ventas is added with only usuarios ticked, so after apply ventas may reach just
        // usuarios.
        clickField(panel, "addButton");
        name(waitDialog("\u00c1mbito"), "ventas");
        tick(panel, "usuarios");
        click(panel, "Aplicar Cambios");
        waitIdle();
        assertEquals("[usuarios]", allowed("ventas").toString());

        // The rename shows in Contexts without another apply: ventas is gone and comercial keeps
        // the same allowed list.
        clickField(panel, "editButton");
        name(waitDialog("\u00c1mbito"), "comercial");
        assertNull(contexts().getChild("ventas"));
        assertEquals("[usuarios]", allowed("comercial").toString());

        // Removal first shows an Advertencia message. Afterwards the list holds 3 contexts again.
        clickField(panel, "removeButton");
        answerMessage("Advertencia");
        waitIdle();
        assertNull(contexts().getChild("comercial"));
        assertEquals(3, ((JList<?>) field(panel, "ambitList")).getModel().getSize());
    }

    @Test
    public void allowedContextsOfAContextAreApplied() throws Exception {
        Container panel = open(frame, "\u00c1mbitos");
        onEdt(() -> {
            ((JList<?>) field(panel, "ambitList")).setSelectedIndex(0);
            return null;
        });
        // Each tick toggles a box. jefes is added, and secretarias, which must already be allowed,
        // is dropped, leaving [usuarios, jefes]. The External Include stays Salientes.
        tick(panel, "jefes");
        tick(panel, "secretarias");
        click(panel, "Aplicar Cambios");
        waitIdle();
        assertEquals("[usuarios, jefes]", allowed("usuarios").toString());
        assertEquals("Salientes", contexts().getChild("usuarios").getChild("External").getChildText("Include"));
    }

    @Test
    public void contextInUseIsKeptItsNameStaysUniqueAndItsRenameReachesAccounts() throws Exception {
        Container sip = open(frame, "Cuentas SIP");
        addAccount(sip, "SIP", "100", "Ana");
        click(sip, "Aplicar Cambios");
        waitIdle();
        Container panel = open(frame, "\u00c1mbitos");
        onEdt(() -> {
            ((JList<?>) field(panel, "ambitList")).setSelectedIndex(0);
            return null;
        });
        // usuarios at index 0 is used by account 100, so removal is refused with a count of
        // extensions and the context stays.
        clickField(panel, "removeButton");
        assertTrue(answerMessage("Acci\u00f3n cancelada").startsWith("Hay 1 extensiones utilizando este contexto."));
        assertNotNull(contexts().getChild("usuarios"));

        // jefes already exists, so Aceptar is refused. The dialog stays open and is closed with
        // Cancelar.
        clickField(panel, "addButton");
        JDialog add = waitDialog("\u00c1mbito");
        name(add, "jefes");
        assertEquals("Ese \u00e1mbito ya existe, prueba con otro nombre.", answerMessage("Datos incorrectos"));
        click(add, "Cancelar");

        // Renaming usuarios to staff reaches the SIP account's Context, the secretarias allowed
        // list and column 2 of the frame's SIP table model.
        clickField(panel, "editButton");
        name(waitDialog("\u00c1mbito"), "staff");
        assertEquals("staff", basic("SIPAccounts").getChild("Account").getChildText("Context"));
        assertTrue(allowed("secretarias").contains("staff"));
        assertEquals("staff", frame.getSipTableModel().getValueAt(0, 2));
    }

    /**
     * Sets nameField on the event thread, presses Aceptar and waits until the event queue is idle.
     */
    private static void name(JDialog dialog, String name) throws Exception {
        onEdt(() -> {
            text(dialog, "nameField", name);
            return null;
        });
        click(dialog, "Aceptar");
        waitIdle();
    }

    /**
     * Clicks the first checkbox whose text equals the context name, which flips it between allowed
     * and not allowed.
     */
    private static void tick(Container panel, String context) throws Exception {
        JPanel boxes = (JPanel) field(panel, "contextsPanel");
        onEdt(() -> {
            find(boxes, JCheckBox.class, b -> b.getText().equals(context)).doClick();
            return null;
        });
    }
}
