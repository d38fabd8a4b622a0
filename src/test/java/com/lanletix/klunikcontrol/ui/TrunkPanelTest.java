/*
 * Tests the provider-account panel and the trunk panel of a shown MainFrame, with their trunk
 * dialogs and the trunk-generation popup. Setup adds trunk t1 and sets the first route's trunk
 * list to t1 plus the reserved account trunk, so both count as used. Each test edits through the
 * UI, applies after waitIdle, and reads the Basic element of ConfigManager's PBX section. Refusals
 * are checked through the messages they show and through configuration values that stay unchanged.
 */
package com.lanletix.klunikcontrol.ui;

import static com.lanletix.klunikcontrol.SwingDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanletix.klunikcontrol.ConfigManager;
import com.lanletix.klunikcontrol.MainFrame;
import com.lanletix.klunikcontrol.auxiliar.PbxConfigElement;

import java.awt.event.MouseEvent;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;

import org.jdom.Element;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Interconexión › Delta Telecom and Enlaces, with TrunkDialog and AddLinkDialog. */
public class TrunkPanelTest {

    private MainFrame frame;

    @Before
    public void setUp() throws Exception {
        frame = showFrame(f -> {
            Element basic = ConfigManager.getSection("PBX").getChild("Basic");
            basic.getChild("Trunks").addContent(new PbxConfigElement("t1", "SIP", "peer", "u1", "p1", "", "", "sip.uno.com",
                    "5060", "", "aLaw", true, true, false, false, false, false, false, "", "", true));
            // The route uses both names. Deleting t1 and clearing the account are therefore both
            // refused with a message naming the route Salientes.
            basic.getChild("Routes").getChild("Route").getChild("Trunks").setText("t1,DeltaTelecom");
            f.refreshAllPanels();
        });
    }

    @After
    public void tearDown() throws Exception {
        closeAll();
    }

    @Test
    public void accountIsAppliedResetAndRefusedWhenWrong() throws Exception {
        AccountPanel panel = open(frame, "Delta Telecom");
        onEdt(() -> {
            panel.accountField.setText("cuenta_01");
            panel.passwordField.setText("clave-01");
            panel.serverField.setText("sip.deltatelecom.es");
            // One click toggles the monitor check box, and the applied account is then expected to
            // carry qualify="0".
            panel.monitorCheckBox.doClick();
            return null;
        });
        click(panel, "Aplicar Cambios");
        waitIdle();
        Element account = ConfigManager.getSection("PBX").getChild("Basic").getChild("DeltaTelecomAccount");
        assertEquals("cuenta_01", account.getChildText("Account"));
        assertEquals("sip.deltatelecom.es", account.getChildText("Server"));
        assertEquals("0", account.getAttributeValue("qualify"));

        onEdt(() -> {
            // An address containing a space is refused as neither a domain nor an IP. Restablecer
            // then shows the last applied server again.
            panel.serverField.setText("no valido");
            return null;
        });
        click(panel, "Aplicar Cambios");
        assertTrue(answerMessage("Datos incorrectos").contains("dominio o una IP"));
        click(panel, "Restablecer");
        waitIdle();
        assertEquals("sip.deltatelecom.es", onEdt(panel.serverField::getText));

        onEdt(() -> {
            // Emptying the account is refused because the route still uses the account trunk, and
            // the stored Account keeps its applied value.
            panel.accountField.setText("");
            panel.passwordField.setText("");
            panel.serverField.setText("");
            return null;
        });
        click(panel, "Aplicar Cambios");
        assertTrue(answerMessage("Informaci\u00f3n").contains("Salientes"));
        assertEquals("cuenta_01", account.getChildText("Account"));
    }

    @Test
    public void trunkIsAddedAppliedAndReset() throws Exception {
        TrunkPanel panel = open(frame, "Enlaces");
        click(panel, "A\u00f1adir");
        JDialog dialog = waitDialog("Enlace Troncal");
        // No port is typed here, yet the applied trunk is expected to get 5060. Checking
        // registerCheck is what sets its register attribute to 1.
        onEdt(() -> {
            text(dialog, "trunkNameField", "proveedor2");
            ((JComboBox) field(dialog, "connTypeCombo")).setSelectedItem("SIP");
            text(dialog, "usernameField", "usuario2");
            text(dialog, "passwordField", "secreto2");
            text(dialog, "serverField", "sip.proveedor.com");
            ((JCheckBox) field(dialog, "registerCheck")).setSelected(true);
            return null;
        });
        click(dialog, "Aceptar");
        waitIdle();
        // There are two rows, the seeded t1 and the new trunk, which also becomes the second
        // Trunks child after applying.
        assertEquals(2, onEdt(() -> panel.getModel().getRowCount()).intValue());
        click(panel, "Aplicar Cambios");
        waitIdle();
        Element trunk = (Element) ConfigManager.getSection("PBX").getChild("Basic").getChild("Trunks").getChildren().get(1);
        assertEquals("proveedor2", trunk.getChildText("Name"));
        assertEquals("sip.proveedor.com", trunk.getChildText("Host"));
        assertEquals("5060", trunk.getChildText("Port"));
        assertEquals("1", trunk.getAttributeValue("register"));

        // Eliminar only edits the table, and Restablecer brings back both applied trunks.
        select(panel.table, 1);
        click(panel, "Eliminar");
        waitIdle();
        assertEquals(1, onEdt(() -> panel.getModel().getRowCount()).intValue());
        click(panel, "Restablecer");
        waitIdle();
        assertEquals(2, onEdt(() -> panel.getModel().getRowCount()).intValue());
    }

    @Test
    public void deltaTelecomTrunkIsGenerated() throws Exception {
        TrunkPanel panel = open(frame, "Enlaces");
        onEdt(() -> {
            // The generate button gets a synthetic MOUSE_CLICKED, which reaches its mouse
            // listeners. The popup must be visible before its item is clicked.
            panel.generateButton.dispatchEvent(new MouseEvent(panel.generateButton, MouseEvent.MOUSE_CLICKED,
                    System.currentTimeMillis(), 0, 5, 5, 1, false));
            return null;
        });
        assertTrue(onEdt(panel.popupMenu::isVisible));
        click(panel.popupMenu, "Troncal Delta Telecom");
        JDialog dialog = waitDialog("Troncal Delta Telecom");
        onEdt(() -> {
            text(dialog, "nameField", "delta2");
            text(dialog, "accountField", "cuenta2");
            text(dialog, "passwordField", "clave2");
            text(dialog, "serverField", "sip.deltatelecom.es");
            return null;
        });
        click(dialog, "Aceptar");
        waitIdle();
        click(panel, "Aplicar Cambios");
        waitIdle();
        // The generated trunk comes after t1 and is expected to be SIP, although its dialog asks
        // for no technology.
        Element trunk = (Element) ConfigManager.getSection("PBX").getChild("Basic").getChild("Trunks").getChildren().get(1);
        assertEquals("delta2", trunk.getChildText("Name"));
        assertEquals("cuenta2", trunk.getChildText("Account"));
        assertEquals("SIP", trunk.getChildText("Technology"));
    }

    @Test
    public void renamedTrunkIsRenamedInRoutesAndUsedTrunkIsNotRemoved() throws Exception {
        TrunkPanel panel = open(frame, "Enlaces");
        // t1 is used by the route, so the deletion is refused and the row count stays 1.
        select(panel.table, 0);
        click(panel, "Eliminar");
        assertTrue(answerMessage("Informaci\u00f3n").contains("Salientes"));
        assertEquals(1, onEdt(() -> panel.getModel().getRowCount()).intValue());

        // Row 0 is still selected after the refused deletion, so Editar opens t1.
        click(panel, "Editar");
        JDialog dialog = waitDialog("Enlace Troncal");
        // The account trunk's name is reserved, so renaming to it is refused. The dialog stays
        // open, and a new name is typed into it.
        onEdt(() -> text(dialog, "trunkNameField", "DeltaTelecom"));
        click(dialog, "Aceptar");
        assertTrue(answerMessage("Datos incorrectos").contains("reservado"));
        onEdt(() -> text(dialog, "trunkNameField", "t9"));
        click(dialog, "Aceptar");
        waitIdle();
        // After the rename to t9 the trunk is still in use, because the route's list was updated
        // too.
        select(panel.table, 0);
        click(panel, "Eliminar");
        assertTrue(answerMessage("Informaci\u00f3n").contains("Salientes"));
        click(panel, "Aplicar Cambios");
        waitIdle();
        Element route = ConfigManager.getSection("PBX").getChild("Basic").getChild("Routes").getChild("Route");
        // The rename is written into the route's trunk list, keeping the second entry, and the
        // Rutas table shows the same list in column 4.
        assertEquals("t9,DeltaTelecom", route.getChildText("Trunks"));
        RoutesPanel routes = open(frame, "Rutas");
        assertEquals("t9,DeltaTelecom", onEdt(() -> routes.getTableModel().getValueAt(0, 4)));
    }
}
