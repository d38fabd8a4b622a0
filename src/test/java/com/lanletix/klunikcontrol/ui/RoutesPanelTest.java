/*
 * Exercises the outgoing-route panel (Rutas) and the routing-rule panel (Enrutamiento) of a shown
 * MainFrame through their dialogs, then checks what Aplicar Cambios wrote into the PBX
 * configuration held by ConfigManager. Setup adds one trunk, makes the existing first route use it
 * and adds one dial pattern bound to that route, so that route counts as used. Each test clicks,
 * waits with waitIdle, and only then reads the Basic element, so assertions run after the event
 * queue has settled. Borrar changes only the table, and Restablecer brings back the last applied
 * rows.
 */
package com.lanletix.klunikcontrol.ui;

import static com.lanletix.klunikcontrol.SwingDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanletix.klunikcontrol.ConfigManager;
import com.lanletix.klunikcontrol.MainFrame;
import com.lanletix.klunikcontrol.auxiliar.PbxConfigElement;

import java.awt.Container;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JList;

import org.jdom.Element;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Interconexión › Rutas and Enrutamiento, with RouteDialog, PrefixRuleDialog and HelpLCR. */
public class RoutesPanelTest {

    private MainFrame frame;
    /**
     * Captured while seeding and read again after applying, so the assertions expect the panels to
     * write their changes into this same element.
     */
    private Element basic;

    @Before
    public void setUp() throws Exception {
        // The callback seeds the configuration and then calls refreshAllPanels, so the panels show
        // the seeded trunk, route and pattern.
        frame = showFrame(f -> {
            basic = ConfigManager.getSection("PBX").getChild("Basic");
            basic.getChild("Trunks").addContent(new PbxConfigElement("t1", "SIP", "peer", "u1", "p1", "", "", "sip.uno.com",
                    "5060", "", "aLaw", true, true, false, false, false, false, false, "", "", true));
            basic.getChild("Routes").getChild("Route").getChild("Trunks").setText("t1");
            // The pattern's third value is the first route's name, Salientes. Deleting that route
            // is therefore refused with a message naming this pattern, and renaming the route must
            // rewrite this value.
            basic.getChild("DialPatterns").addContent(new PbxConfigElement("6XXXXXXXX", "Moviles", "Salientes", true, false));
            f.refreshAllPanels();
        });
    }

    @After
    public void tearDown() throws Exception {
        closeAll();
    }

    @Test
    public void routeIsAddedEditedRemovedAppliedAndReset() throws Exception {
        RoutesPanel panel = open(frame, "Rutas");
        click(panel, "A\u00f1adir");
        JDialog dialog = waitDialog("Ruta de salida");
        onEdt(() -> {
            text(dialog, "nameField", "Internacional");
            text(dialog, "stripField", "1");
            ((JList) field(dialog, "availableLinks")).setSelectedValue("t1", false);
            return null;
        });
        // The dialog's own Añadir moves the t1 selected in availableLinks into the route, which
        // the Trunks assertion below checks.
        click(dialog, "A\u00f1adir");
        click(dialog, "Aceptar");
        // After Aceptar, a message mentioning the new route is answered before the panel is used
        // again.
        assertTrue(answerAny().contains("nueva ruta"));
        waitIdle();
        // Row 1 is the new route, since row 0 holds the seeded one.
        select(panel.routesTable, 1);
        click(panel, "Editar");
        JDialog edit = waitDialog("Ruta de salida");
        // The gain chosen here is asserted below as Audio/TxGain, and the strip value typed
        // earlier as CutDigits.
        onEdt(() -> {
            ((JComboBox) field(edit, "emissionCombo")).setSelectedItem("+2");
            return null;
        });
        click(edit, "Aceptar");
        waitIdle();
        click(panel, "Aplicar Cambios");
        waitIdle();
        // After applying, the Route children follow the table order, so index 1 is the added
        // route.
        List<?> routes = basic.getChild("Routes").getChildren();
        Element route = (Element) routes.get(1);
        assertEquals("Internacional", route.getChildText("Name"));
        assertEquals("t1", route.getChildText("Trunks"));
        assertEquals("1", route.getChildText("CutDigits"));
        assertEquals("+2", route.getChild("Audio").getChildText("TxGain"));

        // Borrar removes the row from the table only: the count drops to 1. Restablecer reloads
        // the applied configuration, which still has both routes, giving 2 again.
        select(panel.routesTable, 1);
        click(panel, "Borrar");
        waitIdle();
        assertEquals(1, onEdt(panel::getRouteCount).intValue());
        click(panel, "Restablecer");
        waitIdle();
        assertEquals(2, onEdt(panel::getRouteCount).intValue());
    }

    @Test
    public void renamedRouteIsRenamedInPatternsAndUsedRouteIsNotRemoved() throws Exception {
        RoutesPanel panel = open(frame, "Rutas");
        // Route 0 is the one the seeded pattern uses, so Borrar is refused with an information
        // message naming 6XXXXXXXX, and the row stays.
        select(panel.routesTable, 0);
        click(panel, "Borrar");
        assertTrue(answerMessage("Informaci\u00f3n").contains("6XXXXXXXX"));

        click(panel, "A\u00f1adir");
        JDialog dialog = waitDialog("Ruta de salida");
        onEdt(() -> {
            text(dialog, "nameField", "Salientes");
            ((JList) field(dialog, "availableLinks")).setSelectedValue("t1", false);
            return null;
        });
        click(dialog, "A\u00f1adir");
        click(dialog, "Aceptar");
        // A second route with the first route's name is refused on Aceptar. Cancelar then closes
        // the dialog without adding anything.
        assertTrue(answerMessage("Datos incorrectos").contains("Ya existe otra ruta"));
        click(dialog, "Cancelar");

        // No select call is needed here: row 0 is still selected because the deletion was refused.
        click(panel, "Editar");
        JDialog edit = waitDialog("Ruta de salida");
        onEdt(() -> text(edit, "nameField", "Principal"));
        click(edit, "Aceptar");
        waitIdle();
        click(panel, "Aplicar Cambios");
        waitIdle();
        // The rename is expected to carry through to the dial pattern that points at the route, so
        // both elements must read Principal after applying.
        assertEquals("Principal", basic.getChild("Routes").getChild("Route").getChildText("Name"));
        assertEquals("Principal", basic.getChild("DialPatterns").getChild("Prefix").getChildText("Route"));
    }

    @Test
    public void routingRuleIsAddedEditedRemovedAppliedAndReset() throws Exception {
        RoutingPanel panel = open(frame, "Enrutamiento");
        // Ayuda opens the pattern help dialog, which the test disposes directly instead of
        // answering it.
        click(panel, "Ayuda");
        waitDialog("Ayuda sobre los patrones").dispose();

        click(panel, "A\u00f1adir");
        JDialog dialog = waitDialog("Prefijo de enrutado");
        // Aceptar with an empty prefix is refused first, which leaves the dialog open for the
        // input below.
        click(dialog, "Aceptar");
        assertTrue(answerMessage("Datos incorrectos").contains("Debes introducir un prefijo"));
        JButton menuButton = (JButton) field(dialog, "menuButton");
        onEdt(() -> {
            text(dialog, "prefixField", "9z");
            text(dialog, "nameField", "Fijos");
            ((JComboBox) field(dialog, "routeComboBox")).setSelectedItem("Salientes");
            // A synthetic MOUSE_CLICKED at (5, 5) with one click reaches the button's mouse
            // listeners, which doClick does not fire. The menu entry clicked next is read from
            // prefixMenu.
            menuButton.dispatchEvent(new MouseEvent(menuButton, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false));
            return null;
        });
        // Picking this entry after typing 9z gives the prefix asserted below as 9Z.: the letter is
        // upper-cased and a dot is appended.
        click((Container) field(dialog, "prefixMenu"), "Uno o m\u00e1s d\u00edgitos");
        click(dialog, "Aceptar");
        waitIdle();
        // Row 0 is the seeded Moviles pattern, and the new rule becomes row 1, as the index 1
        // assertions show.
        select(panel.rulesTable, 0);
        click(panel, "Editar");
        JDialog edit = waitDialog("Prefijo de enrutado");
        onEdt(() -> text(edit, "nameField", "Moviles nacionales"));
        click(edit, "Aceptar");
        waitIdle();
        click(panel, "Aplicar Cambios");
        waitIdle();
        List<?> patterns = basic.getChild("DialPatterns").getChildren();
        assertEquals("Moviles nacionales", ((Element) patterns.get(0)).getChildText("Name"));
        assertEquals("9Z.", ((Element) patterns.get(1)).getChildText("Prefix"));
        assertEquals("Salientes", ((Element) patterns.get(1)).getChildText("Route"));

        // As with routes, Borrar changes only the table until Restablecer reloads the two applied
        // rules.
        select(panel.rulesTable, 1);
        click(panel, "Borrar");
        waitIdle();
        assertEquals(1, onEdt(panel.rulesTable::getRowCount).intValue());
        click(panel, "Restablecer");
        waitIdle();
        assertEquals(2, onEdt(panel.rulesTable::getRowCount).intValue());
    }
}
