/*
 * Drives the Destinos Externos panel and its add/edit dialog, then checks what Aplicar Cambios
 * writes into the PBX Advanced/ExternalDestinations section. Every test starts from a shown frame
 * seeded in setUp with destination 500 "Casa" and a DID whose action points to "500 - Casa". That
 * DID lets the second test check how destinations and DIDs refer to each other. Widget access runs
 * on the event thread through the SwingDriver helpers, and the tests wait for dialogs or idle
 * before asserting. tearDown closes every window.
 */
package com.lanletix.klunikcontrol.ui;

import static com.lanletix.klunikcontrol.SwingDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanletix.klunikcontrol.ConfigManager;
import com.lanletix.klunikcontrol.MainFrame;
import com.lanletix.klunikcontrol.auxiliar.ConfigElement;
import com.lanletix.klunikcontrol.auxiliar.PbxConfigElement;

import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JDialog;

import org.jdom.Element;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Interconexión › Destinos Externos, with ExternalDestinationDialog. */
public class ExternalDestinationsPanelTest {

    private MainFrame frame;
    private ExternalDestinationsPanel panel;

    @Before
    public void setUp() throws Exception {
        // The seed goes in through the frame callback and is followed by refreshAllPanels, so the
        // panels list destination 500 and the DID when the tests begin.
        frame = showFrame(f -> {
            ConfigManager.getSection("PBX").getChild("Advanced").getChild("ExternalDestinations")
                    .addContent(new ConfigElement("500", "600111222", "Casa", "Salientes"));
            // The DID's action label "500 - Casa" is the value the rename test later expects to
            // change.
            ConfigManager.getSection("PBX").getChild("Basic").getChild("NumbersDID")
                    .addContent(new PbxConfigElement("910000000", "ExternalDestination", "500 - Casa", false, "0", "0"));
            f.refreshAllPanels();
        });
        panel = open(frame, "Destinos Externos");
    }

    @After
    public void tearDown() throws Exception {
        closeAll();
    }

    @Test
    public void destinationIsAddedEditedRemovedAppliedAndReset() throws Exception {
        click(panel, "A\u00f1adir");
        JDialog dialog = waitDialog("Destino externo");
        fill(dialog, "501", "Oficina", "912345678");
        click(dialog, "Aceptar");
        waitIdle();
        // Row 1 is the new destination, because row 0 holds the seeded 500; only its external
        // number is edited.
        select(panel.table, 1);
        // The trailing space is part of the label passed to click.
        click(panel, "Editar ");
        JDialog edit = waitDialog("Destino externo");
        onEdt(() -> text(edit, "externalNumberField", "912000000"));
        click(edit, "Aceptar");
        waitIdle();
        click(panel, "Aplicar Cambios");
        waitIdle();
        // After applying, index 0 is still the seeded destination and index 1 is the added one;
        // Route is Salientes because fill always selects it.
        List<?> dests = ConfigManager.getSection("PBX").getChild("Advanced").getChild("ExternalDestinations").getChildren();
        Element dest = (Element) dests.get(1);
        assertEquals("501", dest.getChildText("InternalNumber"));
        assertEquals("912000000", dest.getChildText("ExternalNumber"));
        assertEquals("Oficina", dest.getChildText("Name"));
        assertEquals("Salientes", dest.getChildText("Route"));

        // Borrar only removes the row from the table (2 to 1), and Restablecer reloads the applied
        // list, so the count returns to 2.
        select(panel.table, 1);
        click(panel, "Borrar");
        waitIdle();
        assertEquals(1, onEdt(panel.table::getRowCount).intValue());
        click(panel, "Restablecer");
        waitIdle();
        assertEquals(2, onEdt(panel.table::getRowCount).intValue());
    }

    @Test
    public void renamedDestinationIsRenamedInDidsAndUsedDestinationIsNotRemoved() throws Exception {
        // Row 0 is destination 500, which DID 910000000 uses, so Borrar is refused with a message
        // naming that DID and the row stays.
        select(panel.table, 0);
        click(panel, "Borrar");
        assertTrue(answerMessage("Informaci\u00f3n").contains("910000000"));
        assertEquals(1, onEdt(panel.table::getRowCount).intValue());

        // Internal number 500 is already taken, so Aceptar is refused and the dialog stays open
        // until Cancelar.
        click(panel, "A\u00f1adir");
        JDialog dialog = waitDialog("Destino externo");
        fill(dialog, "500", "Otra", "912345678");
        click(dialog, "Aceptar");
        assertTrue(answerMessage("Datos incorrectos").contains("ya est\u00e1 en uso por otro destino externo"));
        click(dialog, "Cancelar");

        // There is no new select, so the edit acts on row 0, which was picked for the refused
        // Borrar.
        click(panel, "Editar ");
        JDialog edit = waitDialog("Destino externo");
        onEdt(() -> {
            text(edit, "internalNumberField", "505");
            return text(edit, "nameField", "Casa nueva");
        });
        click(edit, "Aceptar");
        waitIdle();
        click(panel, "Aplicar Cambios");
        waitIdle();
        // The DID's action label follows both changes: "500 - Casa" becomes "505 - Casa nueva",
        // the new internal number joined to the new name.
        Element did = ConfigManager.getSection("PBX").getChild("Basic").getChild("NumbersDID").getChild("DID");
        assertEquals("505 - Casa nueva", did.getChild("Action").getChildText("Number"));
    }

    /**
     * Sets the three text fields and the route in one event-thread call, without pressing Aceptar,
     * so callers can check a refusal first; the route is always Salientes.
     */
    private void fill(JDialog dialog, String internal, String name, String external) throws Exception {
        onEdt(() -> {
            text(dialog, "internalNumberField", internal);
            text(dialog, "nameField", name);
            text(dialog, "externalNumberField", external);
            ((JComboBox) field(dialog, "routeCombo")).setSelectedItem("Salientes");
            return null;
        });
    }
}
