/*
 * Tests the Cuentas SIP and Cuentas IAX panels, whose applied accounts live in SIPAccounts and
 * IAXAccounts in the Basic section. Accounts are added with addAccount, edited in the account
 * dialog and copied through the context menu's Duplicar wizard. Deletes and edits stay pending
 * until Aplicar Cambios, and Restablecer undoes them. relation must read Ext. SIP or Ext. IAX for
 * an applied number and an empty string once that number is removed. Renumbering is followed into
 * Groups and NumbersDID, and taken numbers, short passwords and colliding copies are refused.
 */
package com.lanletix.klunikcontrol.ui;

import static com.lanletix.klunikcontrol.SwingDriver.*;
import static org.junit.Assert.*;

import java.awt.Container;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.jdom.Element;
import org.junit.Test;

import com.lanletix.klunikcontrol.auxiliar.PbxConfigElement;

/** Cuentas SIP and Cuentas IAX with ExtensionAccountDialog and DuplicateAccountWizard. */
public class ExtensionAccountsTest extends ExtensionsTestSupport {

    @Test
    public void sipAccountsAreAddedEditedDuplicatedRemovedAndApplied() throws Exception {
        Container panel = open(frame, "Cuentas SIP");
        JTable table = table(panel, "table");
        // A new account gets the usuarios context by default, as the Context check shows.
        addAccount(panel, "SIP", "100", "Ana");
        click(panel, "Aplicar Cambios");
        waitIdle();
        Element account = basic("SIPAccounts").getChild("Account");
        assertEquals("100", account.getChildText("Number"));
        assertEquals("usuarios", account.getChildText("Context"));
        assertEquals("Ext. SIP", relation("100"));

        select(table, 0);
        click(panel, "Editar");
        JDialog edit = waitDialog("Cuenta de Telefonia tipo: SIP");
        // Makes one change on each tab of the dialog. The name is changed, and a fixed IP is set.
        // G729 is moved from the available codecs into the chosen list. Voicemail is turned on
        // with a password, and mobility is set to external with a number.
        onEdt(() -> { // one change on each tab
            text(edit, "accountNameField", "Ana Ruiz");
            ((AbstractButton) field(edit, "fixedIpRadio")).doClick();
            text(edit, "ipAddressField", "10.0.0.5");
            ((JList<?>) field(edit, "availableCodecsList")).setSelectedValue("G729", false);
            ((AbstractButton) field(edit, "moveCodecLeftButton")).doClick();
            ((AbstractButton) field(edit, "voiceMailCheck")).doClick();
            text(edit, "voicemailPasswordField", "4321");
            ((AbstractButton) field(edit, "mobilityEnabledCheck")).doClick();
            ((AbstractButton) field(edit, "externalMobilityRadio")).doClick();
            text(edit, "externalNumberField", "600111222");
            return null;
        });
        click(edit, "Aceptar");
        waitIdle();
        click(panel, "Aplicar Cambios");
        waitIdle();
        account = basic("SIPAccounts").getChild("Account");
        assertEquals("Ana Ruiz", account.getChildText("Name"));
        assertEquals("10.0.0.5", account.getChildText("Host"));
        // The moved G729 is placed after aLaw, and the list is saved joined by a comma.
        assertEquals("aLaw,G729", account.getChildText("Codecs"));
        assertEquals("4321", account.getChild("VoiceMail").getChildText("Password"));
        assertEquals("Externa", account.getChild("Mobility").getChildText("Type"));
        assertEquals("600111222", account.getChild("Mobility").getChildText("ExternalNumber"));
        // After reload, column 12 of the model shows the codec string and column 22 holds
        // Boolean.TRUE.
        reload(frame);
        assertEquals("aLaw,G729", table.getModel().getValueAt(0, 12));
        assertEquals(Boolean.TRUE, table.getModel().getValueAt(0, 22));

        select(table, 0);
        // Duplicar with the wizard's defaults adds account 101, one above the source, and copies
        // its host into column 11.
        click((JPopupMenu) field(panel, "contextMenu"), "Duplicar");
        click(waitDialog("Duplicación de cuentas"), "Aceptar");
        waitIdle();
        assertEquals(2, table.getModel().getRowCount());
        assertEquals("101", table.getModel().getValueAt(1, 0));
        assertEquals("10.0.0.5", table.getModel().getValueAt(1, 11));
        // The duplicate was never applied, so Restablecer drops it and leaves one row.
        click(panel, "Restablecer");
        waitIdle();
        assertEquals(1, table.getModel().getRowCount());

        // Deleting and applying empties SIPAccounts and clears relation for 100.
        select(table, 0);
        click(panel, "Borrar");
        waitIdle();
        click(panel, "Aplicar Cambios");
        waitIdle();
        assertEquals(0, basic("SIPAccounts").getChildren().size());
        assertEquals("", relation("100"));
    }

    @Test
    public void iaxAccountsAreAddedEditedDuplicatedRemovedAndApplied() throws Exception {
        Container panel = open(frame, "Cuentas IAX");
        JTable table = table(panel, "table");
        addAccount(panel, "IAX", "200", "Luis");
        select(table, 0);
        click(panel, "Editar");
        JDialog edit = waitDialog("Cuenta de Telefonia tipo: IAX");
        // incomingOnlyRadio is saved as OutgoingCalls 0. DTMF is not touched and is expected to
        // hold rfc2833. The copy 201 is registered as Ext. IAX.
        clickField(edit, "incomingOnlyRadio");
        click(edit, "Aceptar");
        waitIdle();
        select(table, 0);
        click((JPopupMenu) field(panel, "contextMenu"), "Duplicar");
        click(waitDialog("Duplicación de cuentas"), "Aceptar");
        waitIdle();
        click(panel, "Aplicar Cambios");
        waitIdle();
        Element account = basic("IAXAccounts").getChild("Account");
        assertEquals("rfc2833", account.getChildText("DTMF"));
        assertEquals("0", account.getChildText("OutgoingCalls"));
        assertEquals(2, basic("IAXAccounts").getChildren().size());
        assertEquals("Ext. IAX", relation("201"));

        // The first delete is undone by Restablecer, which brings back 2 rows. The second delete
        // is applied, so after reload only Luis remains, with column 8 false.
        select(table, 1);
        click(panel, "Borrar");
        waitIdle();
        click(panel, "Restablecer");
        waitIdle();
        assertEquals(2, table.getModel().getRowCount());
        select(table, 1);
        click(panel, "Borrar");
        waitIdle();
        click(panel, "Aplicar Cambios");
        waitIdle();
        reload(frame);
        assertEquals(1, table.getModel().getRowCount());
        assertEquals("Luis", table.getModel().getValueAt(0, 1));
        assertEquals(Boolean.FALSE, table.getModel().getValueAt(0, 8));
    }

    @Test
    public void accountInUseIsKeptAndItsRenameReachesGroupsAndDids() throws Exception {
        Container panel = open(frame, "Cuentas SIP");
        JTable table = table(panel, "table");
        addAccount(panel, "SIP", "100", "Ana");
        click(panel, "Aplicar Cambios");
        waitIdle();
        // Group 600 dialing IAX/200&SIP/100 and DID 900 routed to 100 - Ana are added directly to
        // the configuration, so account 100 becomes referenced.
        basic("Groups").addContent(new PbxConfigElement("600", "Ventas", "ringall", "20", "IAX/200&SIP/100"));
        basic("NumbersDID").addContent(new PbxConfigElement("900", "Extension", "100 - Ana", false, "0", "0"));

        // Borrar on a referenced account lists its uses, DIDs: 900 and Grupos: 600, in an
        // Información message and keeps the row.
        select(table, 0);
        click(panel, "Borrar");
        String usages = answerMessage("Información");
        assertTrue(usages, usages.contains("DIDs: 900") && usages.contains("Grupos: 600"));
        assertEquals(1, table.getModel().getRowCount());

        select(table, 0);
        click(panel, "Editar");
        JDialog edit = waitDialog("Cuenta de Telefonia tipo: SIP");
        // After 100 is changed to 105 and the name to Eva, only the SIP/100 part of the dial
        // pattern is rewritten, and the DID number becomes 105 - Eva.
        onEdt(() -> {
            text(edit, "extensionField", "105");
            text(edit, "accountNameField", "Eva");
            return null;
        });
        click(edit, "Aceptar");
        waitIdle();
        click(panel, "Aplicar Cambios");
        waitIdle();
        assertEquals("IAX/200&SIP/105", basic("Groups").getChild("Group").getChildText("DialPattern"));
        assertEquals("105 - Eva", basic("NumbersDID").getChild("DID").getChild("Action").getChildText("Number"));
        assertEquals("Ext. SIP", relation("105"));
    }

    @Test
    public void accountDialogsRefuseATakenNumberOrAShortPassword() throws Exception {
        Container panel = open(frame, "Cuentas SIP");
        addAccount(panel, "SIP", "100", "Ana");
        // The second 100 is refused, but the dialog stays open. The test then tries number 102
        // with a 5-character password, which is outside the allowed 8 to 30.
        addAccount(panel, "SIP", "100", "Otra");
        assertTrue(answerMessage("Datos incorrectos").contains("Ese n\u00famero de extensi\u00f3n ya est\u00e1 asignado."));
        JDialog add = waitDialog("Cuenta de Telefonia tipo: SIP");
        onEdt(() -> {
            text(add, "extensionField", "102");
            text(add, "passwordField", "corta");
            return null;
        });
        click(add, "Aceptar");
        assertEquals("El password debe tener entre 8 y 30 caracteres.\n", answerMessage("Datos incorrectos"));
        // Both failed adds are cancelled, so only Ana remains.
        click(add, "Cancelar");
        waitIdle();
        assertEquals(1, table(panel, "table").getModel().getRowCount());

        select(table(panel, "table"), 0);
        click((JPopupMenu) field(panel, "contextMenu"), "Duplicar");
        JDialog wizard = waitDialog("Duplicación de cuentas");
        // Setting the first copy's number to 100 collides with the source account. The wizard
        // refuses with Problema detectado, and Cancelar leaves one row.
        onEdt(() -> {
            ((DefaultTableModel) field(wizard, "copiesModel")).setValueAt("100", 0, 0);
            return null;
        });
        click(wizard, "Aceptar");
        assertTrue(answerMessage("Problema detectado").contains("ese n\u00famero de extensi\u00f3n ya est\u00e1 asignado"));
        click(wizard, "Cancelar");
        waitIdle();
        assertEquals(1, table(panel, "table").getModel().getRowCount());
    }
}
