/*
 * Drives Extensiones › Grupos: groups are created and edited through a dialog, and members are
 * moved in from the available table. Aplicar Cambios is checked against the Groups section, the
 * AutoTransfer relations and DIDs that point to a group. The first test applies two SIP accounts
 * first so that there are members to add. The second seeds a group and a DID directly and reloads
 * the frame. fill fills the group dialog and accepts it.
 */
package com.lanletix.klunikcontrol.ui;

import static com.lanletix.klunikcontrol.SwingDriver.*;
import static org.junit.Assert.*;

import java.awt.Container;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTable;

import org.jdom.Element;
import org.junit.Test;

import com.lanletix.klunikcontrol.auxiliar.PbxConfigElement;

/** Extensiones › Grupos with GroupEditDialog. */
public class GroupsPanelTest extends ExtensionsTestSupport {

    @Test
    public void groupsAreAddedEditedRemovedAndApplied() throws Exception {
        // Accounts 100 and 101 are applied before Grupos is opened, so they can be picked as
        // members.
        Container sip = open(frame, "Cuentas SIP");
        addAccount(sip, "SIP", "100", "Ana");
        addAccount(sip, "SIP", "101", "Bea");
        click(sip, "Aplicar Cambios");
        waitIdle();
        Container panel = open(frame, "Grupos");
        JTable groups = table(panel, "groupsTable");
        click(panel, "Añadir");
        fill(waitDialog("Añadir grupo"), "600", "Ventas", "20");
        select(groups, 0);
        // Adds available rows 0 and 1 in turn; column 4 of the group row then joins the members
        // with "&" in the order added.
        for (int i = 0; i < 2; i++) {
            select(table(panel, "availableTable"), i);
            clickField(panel, "addMemberButton");
            waitIdle();
        }
        assertEquals("SIP/100&SIP/101", groups.getModel().getValueAt(0, 4));
        // Moving member row 1 up swaps the two, so the stored DialPattern becomes SIP/101&SIP/100.
        select(table(panel, "membersTable"), 1);
        clickField(panel, "moveUpButton");
        click(panel, "Aplicar Cambios");
        waitIdle();
        Element group = basic("Groups").getChild("Group");
        assertEquals("600", group.getChildText("Extension"));
        assertEquals("ringall", group.getChildText("Type"));
        assertEquals("SIP/101&SIP/100", group.getChildText("DialPattern"));
        // Applying a group also stores an AutoTransfer relation of type Grupo for its number;
        // after the group is deleted, relation returns "".
        assertEquals("Grupo", relation("600"));

        select(groups, 0);
        click(panel, "Editar");
        // The edit shows in the table at once, but it is not applied, so Restablecer brings back
        // "Ventas".
        fill(waitDialog("Editar grupo"), "600", "Ventas Sur", "30");
        assertEquals("Ventas Sur", groups.getModel().getValueAt(0, 1));
        click(panel, "Restablecer");
        waitIdle();
        assertEquals("Ventas", groups.getModel().getValueAt(0, 1));

        select(groups, 0);
        click(panel, "Borrar");
        waitIdle();
        click(panel, "Aplicar Cambios");
        waitIdle();
        assertEquals(0, basic("Groups").getChildren().size());
        assertEquals("", relation("600"));
    }

    @Test
    public void groupInUseIsKeptItsNumberStaysUniqueAndItsRenameReachesDids() throws Exception {
        // Group 600 and DID 900, whose action targets "600 - Ventas", are seeded straight into the
        // config; reload makes the panel read them.
        basic("Groups").addContent(new PbxConfigElement("600", "Ventas", "ringall", "20", "SIP/100"));
        basic("NumbersDID").addContent(new PbxConfigElement("900", "Group", "600 - Ventas", false, "0", "0"));
        reload(frame);
        Container panel = open(frame, "Grupos");
        JTable groups = table(panel, "groupsTable");
        select(groups, 0);
        click(panel, "Borrar");
        // DID 900 uses the group, so Borrar is refused with a message naming it and the row stays.
        assertTrue(answerMessage("Información").contains("DIDs: 900"));
        assertEquals(1, groups.getModel().getRowCount());

        click(panel, "Añadir");
        JDialog add = waitDialog("Añadir grupo");
        // fill already presses Aceptar, so the duplicate-number message is answered afterwards and
        // the still-open dialog is cancelled.
        fill(add, "600", "Compras", "20");
        assertEquals("Ese n\u00famero ya est\u00e1 asignado.\n", answerMessage("Problema detectado"));
        click(add, "Cancelar");

        select(groups, 0);
        click(panel, "Editar");
        // Renumbering 600 to 610 also rewrites the DID's action label to "610 - Ventas".
        fill(waitDialog("Editar grupo"), "610", "Ventas", "20");
        click(panel, "Aplicar Cambios");
        waitIdle();
        assertEquals("610", basic("Groups").getChild("Group").getChildText("Extension"));
        assertEquals("610 - Ventas", basic("NumbersDID").getChild("DID").getChild("Action").getChildText("Number"));
    }

    /**
     * Always selects ringall, presses Aceptar and waits for idle, so callers only answer any
     * message and check the result.
     */
    private static void fill(JDialog dialog, String number, String name, String jumpTime) throws Exception {
        onEdt(() -> {
            text(dialog, "numberField", number);
            text(dialog, "nameField", name);
            ((JComboBox<?>) field(dialog, "typeCombo")).setSelectedItem("ringall");
            text(dialog, "jumpTimeField", jumpTime);
            return null;
        });
        click(dialog, "Aceptar");
        waitIdle();
    }
}
