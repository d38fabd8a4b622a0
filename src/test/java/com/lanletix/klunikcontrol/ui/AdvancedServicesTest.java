/*
 * Tests the queue, auto attendant, announcement and remote call panels of the frame. Each test
 * follows the same path: open the panel, add an item through its dialog while checking the
 * validation messages, apply, then read the stored elements through section and advanced. Dialog
 * components are reached by their field names. Three tests also point a DID, and sometimes another
 * item, at the new item. This shows that a rename is carried into every place that names it, and
 * that deleting an item still in use is refused with a list of what uses it.
 */
package com.lanletix.klunikcontrol.ui;

import static com.lanletix.klunikcontrol.SwingDriver.*;
import static org.junit.Assert.*;

import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import org.jdom.Element;
import org.junit.Test;

import com.lanletix.klunikcontrol.ConfigManager;
import com.lanletix.klunikcontrol.auxiliar.PbxConfigElement;

public class AdvancedServicesTest extends IncomingPanelsBase {

    /**
     * Adds one DID numbered 912345678 to Basic/NumbersDID on the event thread; its action takes
     * the given type and target, and refusal messages list it by that number.
     */
    private static void did(String type, String target) throws Exception {
        onEdt(() -> section("Basic").getChild("NumbersDID").addContent(
                new PbxConfigElement("912345678", type, target, false, "0", "0")));
    }

    @Test
    public void queuesAreAddedRenamedEverywhereRefusedWhileUsedAndApplied() throws Exception {
        QueuesPanel panel = (QueuesPanel) open(frame, "Colas de Espera");
        click(panel, "A\u00f1adir");
        JDialog add = waitDialog("Cola de espera");
        click(add, "Aceptar");
        // Accepting the empty dialog first asks about a queue with no members, then lists each
        // missing field on its own line.
        assertTrue(answerAny().startsWith("Has configurado una cola sin ning\u00fan miembro."));
        assertEquals("Debes introducir un n\u00famero de extensi\u00f3n para la cola.\nDebes introducir un nombre para la cola.\n",
                answerMessage("Datos incorrectos"));
        type(add, "extensionField", "600");
        type(add, "nameField", "Soporte");
        type(add, "timeoutField", "90");
        onEdt(() -> ConfigManager.getSection("PBX").getParentElement().addContent(new Element("SysInfo").setAttribute("version", "2.4")));
        // Members go one per line; 100 has no penalty and is stored as 100,0, while 101@externo,2
        // keeps its own value.
        type(add, "membersArea", "100\n101@externo,2");
        choose(add, "welcomeMessageCombo", "bienvenida");
        // Strategy index 1 is stored as rrmemory, and ticking the priority rules box stores
        // enableRules as 1.
        onEdt(() -> {
            ((javax.swing.JComboBox<?>) field(add, "strategyCombo")).setSelectedIndex(1);
            ((javax.swing.AbstractButton) field(add, "priorityRulesCheckBox")).doClick();
            return null;
        });
        clickField(add, "failoverKeypadButton");
        pick("Extensi\u00f3n", "100 - Ana");
        clickField(add, "addRuleButton");
        waitIdle();
        onEdt(() -> {
            DefaultTableModel rules = (DefaultTableModel) ((javax.swing.JTable) field(add, "rulesTable")).getModel();
            // The seconds in column 0 become the rule's seconds attribute; the table later shows
            // this rule as 30,,,1, with the unset middle columns empty.
            rules.setValueAt("30", 0, 0);
            rules.setValueAt("1", 0, 3);
            return null;
        });
        clickField(add, "editEmailButton");
        JDialog email = waitDialog("Notificaciones");
        type(email, "emailField", "jefe@ejemplo.es");
        close(email, "Aceptar");
        close(add, "Aceptar");
        apply(panel);
        Element queue = advanced("Queues").getChild("Queue");
        assertEquals("600", queue.getChildText("Extension"));
        assertEquals("rrmemory", queue.getChildText("Strategy"));
        assertEquals("2", queue.getChildText("TimeWait"));
        assertEquals("bienvenida", queue.getChildText("MsgWelcome"));
        assertEquals("100,0", ((Element) queue.getChild("Agents").getChildren().get(0)).getText());
        assertEquals("101@externo,2", ((Element) queue.getChild("Agents").getChildren().get(1)).getText());
        assertEquals("Extension", queue.getChild("FailBack").getChildText("Type"));
        assertEquals("1", queue.getAttributeValue("enableRules"));
        assertEquals("30", queue.getChild("Rules").getChild("Rule").getAttributeValue("seconds"));
        assertEquals("jefe@ejemplo.es", queue.getChildText("NotifyEmail"));

        // a DID and a prioritizer use the queue: renaming renames both, deleting is refused
        did("Queue", "600 - Soporte");
        click(panel, "Priorizadores");
        JDialog prioritizers = waitDialog("Colas por defecto");
        clickField(prioritizers, "addButton");
        waitIdle();
        onEdt(() -> {
            ((org.jdesktop.swingx.JXList) field(prioritizers, "prioritizersList")).setSelectedIndex(0);
            return null;
        });
        choose(prioritizers, "defaultQueueCombo", "600 - Soporte");
        close(prioritizers, "Aceptar");
        // The prioritizer's default is stored as the queue's "extension - name" label.
        assertEquals("600 - Soporte", advanced("Prioritizers").getChild("Prio").getAttributeValue("default"));
        select(panel.queuesTable, 0);
        click(panel, "Editar ");
        JDialog edit = waitDialog("Cola de espera");
        // The failover field shows the chosen type and target joined as "type | target".
        assertEquals("Extensi\u00f3n | 100 - Ana", onEdt(() -> ((JTextField) field(edit, "failoverField")).getText()));
        assertEquals("120", onEdt(() -> ((JTextField) field(edit, "timeoutField")).getText()));
        type(edit, "nameField", "Ayuda");
        close(edit, "Aceptar");
        apply(panel);
        // Renaming to Ayuda turns 600 - Soporte into 600 - Ayuda in both the DID action and the
        // prioritizer default.
        assertEquals("600 - Ayuda", section("Basic").getChild("NumbersDID").getChild("DID").getChild("Action").getChildText("Number"));
        assertEquals("600 - Ayuda", advanced("Prioritizers").getChild("Prio").getAttributeValue("default"));
        // Column 12 joins the agents with | and column 16 joins the rule fields with commas.
        assertEquals("100,0|101@externo,2", cell(panel.queuesTable, 0, 12));
        assertEquals("30,,,1", cell(panel.queuesTable, 0, 16));
        select(panel.queuesTable, 0);
        click(panel, "Borrar");
        String refused = answerMessage("Informaci\u00f3n");
        // Deletion is refused with the DID number and the prioritizer number that use the queue,
        // and the row stays.
        assertTrue(refused, refused.contains("   - DIDs: 912345678\n   - Priorizadores n\u00famero: 1"));
        assertEquals(1, rows(panel.queuesTable));
    }

    @Test
    public void queueNoticesReportsAndContactsCheckTheirInput() throws Exception {
        QueuesPanel panel = (QueuesPanel) open(frame, "Colas de Espera");
        click(panel, "Avisos");
        JDialog notices = waitDialog("Notificaciones");
        type(notices, "emailField", "nadie");
        click(notices, "Aceptar");
        // A single word is refused as an email; the two-address list is stored with the space
        // after the comma removed.
        assertEquals("El email 'nadie' no es v\u00e1lido.\n", answerMessage("Datos incorrectos"));
        type(notices, "emailField", "ana@ejemplo.es, luis@ejemplo.es");
        close(notices, "Aceptar");
        assertEquals("ana@ejemplo.es,luis@ejemplo.es", advanced("Queues").getAttributeValue("notifyemail"));

        click(panel, "Reportes");
        JDialog reports = waitDialog("Informes");
        type(reports, "emailField", "jefe@ejemplo.es");
        click(reports, "Aceptar");
        // Reports need hours as well as an email; the hours are stored as typed.
        assertEquals("No se ha introducido ninguna hora para hacer el reporte.\n", answerMessage("Datos incorrectos"));
        type(reports, "hoursField", "12:00,17:30");
        close(reports, "Aceptar");
        assertEquals("jefe@ejemplo.es", advanced("Queues").getAttributeValue("reportEmail"));
        assertEquals("12:00,17:30", advanced("Queues").getAttributeValue("reportHours"));

        click(panel, "Contactos");
        // Without a current key the address book does not open and a warning is shown; with a key
        // set it opens and is closed.
        assertTrue(answerMessage("Aviso").startsWith("Para poder gestionar la libreta de direcciones"));
        // The key is cleared in finally, so a failure while the address book is open leaves no key
        // set for later steps.
        ConfigManager.setCurrentKey("127.0.0.1");
        try {
            click(panel, "Contactos");
            click(waitDialog("Libreta de direcciones"), "Cerrar");
            waitIdle();
        } finally {
            ConfigManager.setCurrentKey("");
        }
    }

    @Test
    public void autoAttendantsAreAddedRenamedEverywhereRefusedWhileUsedAndApplied() throws Exception {
        AutoAttendantPanel panel = (AutoAttendantPanel) open(frame, "Operadoras Autom\u00e1ticas");
        click(panel, "A\u00f1adir");
        JDialog add = waitDialog("Operadoras Autom\u00e1ticas");
        type(add, "waitField", "0");
        click(add, "Aceptar");
        // Waiting time 0 is refused together with the missing extension and name.
        assertEquals("Debes introducir un n\u00famero de extensi\u00f3n para la operadora.\nDebes introducir un nombre para la operadora.\n"
                + "El tiempo de espera no es v\u00e1lido.\n", answerMessage("Datos incorrectos"));
        type(add, "extensionField", "700");
        type(add, "nameField", "Principal");
        type(add, "waitField", "5");
        choose(add, "operatorCombo", "bienvenida");
        // The yes radio is stored as DirectDial 1.
        clickField(add, "yesRadio");
        clickField(add, "key1Button");
        // Key 1 goes to a group, key 0 to a voicemail and the default to an extension; key 2 is
        // left unset and stored as an empty element.
        pick("Grupo", "300 - Ventas");
        clickField(add, "key0Button");
        pick("Buz\u00f3n de voz", "100 - Ana");
        clickField(add, "defaultButton");
        pick("Extensi\u00f3n", "100 - Ana");
        close(add, "Aceptar");
        apply(panel);
        Element ivr = advanced("IVR").getChild("Attendant");
        assertEquals("1", ivr.getChildText("DirectDial"));
        assertEquals("5", ivr.getChildText("Wait"));
        assertEquals("bienvenida", ivr.getChildText("Message"));
        assertEquals("Group", ivr.getChild("Key1").getChildText("Type"));
        assertEquals("VoiceMail", ivr.getChild("Key0").getChildText("Type"));
        assertEquals(0, ivr.getChild("Key2").getContentSize());
        assertEquals("100 - Ana", ivr.getChild("Default").getChildText("Number"));

        did("AutoAttendant", "700 - Principal");
        select(panel.operatorTable, 0);
        click(panel, "Editar");
        JDialog edit = waitDialog("Operadoras Autom\u00e1ticas");
        assertEquals("Grupo | 300 - Ventas", onEdt(() -> ((JTextField) field(edit, "key1Field")).getText()));
        type(edit, "nameField", "Recepcion");
        close(edit, "Aceptar");
        apply(panel);
        assertEquals("700 - Recepcion", section("Basic").getChild("NumbersDID").getChild("DID").getChild("Action").getChildText("Number"));
        assertEquals("Grupo | 300 - Ventas", cell(panel.operatorTable, 0, 6));
        select(panel.operatorTable, 0);
        click(panel, "Borrar");
        // Deletion is refused while the DID points at the attendant; once NumbersDID is emptied
        // the same delete goes through.
        assertTrue(answerMessage("Informaci\u00f3n").contains("   - DIDs: 912345678"));
        onEdt(() -> section("Basic").getChild("NumbersDID").removeContent());
        select(panel.operatorTable, 0);
        click(panel, "Borrar");
        waitIdle();
        // The deletion was not applied, so Restablecer brings the renamed row back.
        click(panel, "Restablecer");
        waitIdle();
        assertEquals("Recepcion", cell(panel.operatorTable, 0, 1));
    }

    @Test
    public void announcementsAreAddedRenamedEverywhereRefusedWhileUsedAndApplied() throws Exception {
        AnnouncementsPanel panel = (AnnouncementsPanel) open(frame, "Anuncios");
        click(panel, "A\u00f1adir");
        JDialog add = waitDialog("Sistema de anuncios");
        click(add, "Aceptar");
        // All four messages are listed at once, one per line, for an empty dialog.
        assertEquals("Debes introducir un n\u00famero de extensi\u00f3n para el anuncio.\nDebes introducir un nombre para el anuncio.\n"
                + "Debes seleccionar un mensaje para el anuncio.\nDebes seleccionar un destino para el anuncio.\n",
                answerMessage("Datos incorrectos"));
        type(add, "extensionField", "800");
        type(add, "nameField", "Cierre");
        choose(add, "messageCombo", "espera");
        // Hang up as the destination is stored as an empty Action element.
        clickField(add, "hangupRadio");
        close(add, "Aceptar");
        apply(panel);
        click(panel, "A\u00f1adir");
        JDialog second = waitDialog("Sistema de anuncios");
        type(second, "extensionField", "801");
        type(second, "nameField", "Aviso");
        choose(second, "messageCombo", "bienvenida");
        clickField(second, "keypadButton");
        // The second announcement's keypad action targets the first, shown as Anuncio | 800 -
        // Cierre.
        pick("Anuncio", "800 - Cierre");
        close(second, "Aceptar");
        apply(panel);
        Element first = advanced("Announcements").getChild("Announcement");
        assertEquals("espera", first.getChildText("Message"));
        assertEquals(0, first.getChild("Action").getContentSize());

        // renaming the first announcement renames the second one's action; deleting it is refused
        select(panel.announcementTable, 0);
        click(panel, "Editar");
        JDialog edit = waitDialog("Sistema de anuncios");
        type(edit, "nameField", "Cerrado");
        close(edit, "Aceptar");
        apply(panel);
        Element action = ((Element) advanced("Announcements").getChildren().get(1)).getChild("Action");
        assertEquals("Announcement", action.getChildText("Type"));
        assertEquals("800 - Cerrado", action.getChildText("Number"));
        assertEquals("Anuncio | 800 - Cerrado", cell(panel.announcementTable, 1, 3));
        select(panel.announcementTable, 0);
        click(panel, "Borrar");
        // Refusal lists the announcement that depends on this one by its extension, 801.
        assertTrue(answerMessage("Informaci\u00f3n").contains("   - Anuncios: 801"));
        // The second announcement is used by nothing, so deleting it goes through and leaves one
        // after apply.
        select(panel.announcementTable, 1);
        click(panel, "Borrar");
        waitIdle();
        apply(panel);
        assertEquals(1, advanced("Announcements").getChildren().size());
    }

    @Test
    public void remoteCallsAreAddedEditedRemovedAndApplied() throws Exception {
        DisaPanel panel = (DisaPanel) open(frame, "Llamada Remota");
        click(panel, "A\u00f1adir");
        JDialog add = waitDialog("Marcaciones DISA");
        click(add, "Aceptar");
        // The empty dialog is refused for the missing name and scope; the password is not among
        // the messages.
        assertEquals("Debes introducir un nombre para la marcaci\u00f3n.\nDebes seleccionar un \u00e1mbito para restringir las llamadas.\n",
                answerMessage("Datos incorrectos"));
        type(add, "nameField", "Casa");
        type(add, "passwordField", "1234");
        // The scope label is read back from the combo, so the check does not depend on what the
        // combo lists.
        String scope = onEdt(() -> {
            javax.swing.JComboBox<?> scopes = (javax.swing.JComboBox<?>) field(add, "scopeCombo");
            scopes.setSelectedIndex(1);
            ((javax.swing.AbstractButton) field(add, "externalCheck")).doClick();
            return scopes.getSelectedItem().toString();
        });
        close(add, "Aceptar");
        apply(panel);
        Element disa = advanced("DISAs").getChild("Disa");
        // The first remote call is stored with identifier 1.
        assertEquals("1", disa.getChildText("Identifier"));
        assertEquals("1234", disa.getChildText("Password"));
        assertEquals(scope, disa.getChildText("Context"));
        assertEquals("1", disa.getChildText("ExternalCalls"));

        select(panel.table, 0);
        click(panel, "Editar");
        JDialog edit = waitDialog("Marcaciones DISA");
        assertEquals("Casa", onEdt(() -> ((JTextField) field(edit, "nameField")).getText()));
        type(edit, "nameField", "Oficina");
        // Clicking internalCheck clears it, stored as InternalCalls 0.
        clickField(edit, "internalCheck");
        close(edit, "Aceptar");
        apply(panel);
        assertEquals("Oficina", advanced("DISAs").getChild("Disa").getChildText("Name"));
        assertEquals("0", advanced("DISAs").getChild("Disa").getChildText("InternalCalls"));
        select(panel.table, 0);
        click(panel, "Borrar");
        waitIdle();
        // The deletion was not applied, so Restablecer restores the row.
        click(panel, "Restablecer");
        waitIdle();
        assertEquals(1, rows(panel.table));
        select(panel.table, 0);
        click(panel, "Borrar");
        waitIdle();
        apply(panel);
        // Only after Borrar and apply is the DISAs element left with no children.
        assertEquals(0, advanced("DISAs").getChildren().size());
    }
}
