/*
 * Exercises the incoming-call panels (Números DID, Saltos, Condiciones Temporales and Días
 * Festivos) through their dialogs and checks what applying writes into the Basic and Config
 * sections. The tests pick destinations "100 - Ana" and "300 - Ventas" from the panels' lists. The
 * refusal in the third test shows that 100 is a SIP account. Each test also covers the
 * cross-references: a DID or trunk that points at a number blocks deleting it, and renaming a
 * target rewrites the DID action labels that name it.
 */
package com.lanletix.klunikcontrol.ui;

import static com.lanletix.klunikcontrol.SwingDriver.*;
import static org.junit.Assert.*;

import java.awt.Container;

import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.JTable;

import org.jdom.Element;
import org.junit.Test;

import com.lanletix.klunikcontrol.auxiliar.PbxConfigElement;

public class IncomingCallsTest extends IncomingPanelsBase {

    @Test
    public void didNumbersAreAddedEditedRefusedWhileUsedRemovedAndApplied() throws Exception {
        Container panel = open(frame, "N\u00fameros DID");
        JTable table = table(panel);
        click(panel, "A\u00f1adir");
        JDialog add = waitDialog("Asignaci\u00f3n DID");
        // An empty dialog is refused with both missing fields listed in one message.
        click(add, "Aceptar");
        assertEquals("Debes introducir un n\u00famero para el DID.\nDebes seleccionar un tipo de destino",
                answerMessage("Datos incorrectos"));
        type(add, "didField", "912345678");
        destination(add, "Extensi\u00f3n", "100 - Ana");
        // holidayCheck becomes the holidayControl attribute, and emissionCombo's "+2" becomes
        // Audio/TxGain.
        clickField(add, "holidayCheck");
        choose(add, "emissionCombo", "+2");
        close(add, "Aceptar");
        apply(panel);
        Element did = section("Basic").getChild("NumbersDID").getChild("DID");
        assertEquals("912345678", did.getChildText("Number"));
        assertEquals("Extension", did.getChild("Action").getChildText("Type"));
        assertEquals("100 - Ana", did.getChild("Action").getChildText("Number"));
        assertEquals("1", did.getAttributeValue("holidayControl"));
        assertEquals("+2", did.getChild("Audio").getChildText("TxGain"));

        // the same number again, then the default rule: it is kept last
        click(panel, "A\u00f1adir");
        JDialog again = waitDialog("Asignaci\u00f3n DID");
        type(again, "didField", "912345678");
        destination(again, "Grupo", "300 - Ventas");
        click(again, "Aceptar");
        // The duplicate is refused and the dialog stays open; after defaultRadio is chosen, the
        // same dialog is accepted and the new row shows "*" as its number.
        assertTrue(answerMessage("Datos incorrectos").startsWith("El n\u00famero introducido ya ha sido asignado"));
        clickField(again, "defaultRadio");
        close(again, "Aceptar");
        assertEquals("*", cell(table, 1, 0));

        // edit keeps the row and changes its destination; Restablecer drops it all
        select(table, 0);
        click(panel, "Editar ");
        JDialog edit = waitDialog("Asignaci\u00f3n DID");
        // The edit dialog opens with the stored number filled in.
        assertEquals("912345678", onEdt(() -> ((JTextField) field(edit, "didField")).getText()));
        destination(edit, "Buz\u00f3n de voz", "100 - Ana");
        close(edit, "Aceptar");
        assertEquals("Buz\u00f3n de voz", cell(table, 0, 1));
        // Neither the default row nor the voicemail change was applied, so Restablecer leaves one
        // row whose type is Extensión again.
        click(panel, "Restablecer");
        waitIdle();
        assertEquals(1, rows(table));
        assertEquals("Extensi\u00f3n", cell(table, 0, 1));

        // a trunk that sends its calls to the number keeps it
        Element trunk = new Element("Trunk").addContent(new Element("Name").setText("Operador"))
                .addContent(new Element("IncomingCallsExt").setText("912345678"));
        // The trunk is put straight into the config on the event thread; Borrar is then refused
        // with a message naming it.
        onEdt(() -> section("Basic").getChild("Trunks").addContent(trunk));
        select(table, 0);
        click(panel, "Borrar");
        assertTrue(answerMessage("Informaci\u00f3n").contains("siguientes enlaces: Operador."));
        // Detaching the trunk removes the reference, so the second Borrar goes through and
        // applying leaves NumbersDID empty.
        onEdt(() -> trunk.detach());
        select(table, 0);
        click(panel, "Borrar");
        waitIdle();
        apply(panel);
        assertEquals(0, section("Basic").getChild("NumbersDID").getChildren().size());
    }

    @Test
    public void jumpRulesAndRelationsAreAddedEditedRemovedAndApplied() throws Exception {
        // Seeds a relation for 100 with "-" fields; refreshAll makes the panel list it. The cast
        // gives access to the panel's tables.
        onEdt(() -> section("Basic").getChild("AutoTransfer").getChild("Relations").addContent(
                new PbxConfigElement("100", "Ana", "-", "-", "-", "SIP")));
        AutoTransferPanel panel = (AutoTransferPanel) open(frame, "Saltos");
        onEdt(() -> {
            panel.refreshAll();
            return null;
        });
        clickField(panel, "addRuleButton");
        JDialog add = waitDialog("Reglas de salto");
        // A rule without a first destination is refused.
        click(add, "Aceptar");
        assertTrue(answerMessage("Mensaje").startsWith("Primer Destino: debes seleccionar"));
        choose(add, "firstExtensionCombo", "100 - Ana");
        choose(add, "secondRouteCombo", "Salientes");
        type(add, "secondNumberField", "600111222");
        type(add, "secondTimeField", "20");
        close(add, "Aceptar");

        select(panel.relationsTable, 0);
        clickField(panel, "editRelationButton");
        JDialog relation = waitDialog("Relaci\u00f3n de Salto");
        // Relation row 0 is extension 100; it is linked to rule 1, the one just added, which is
        // stored as Day "1".
        choose(relation, "dayRuleCombo", "1");
        close(relation, "Aceptar");
        apply(panel);
        Element rule = section("Basic").getChild("AutoTransfer").getChild("Rules").getChild("Rule");
        assertEquals("1", rule.getChildText("Number"));
        assertEquals("100", rule.getChildText("Destination1"));
        assertEquals("600111222", rule.getChildText("Destination2"));
        // Destination2 keeps the number as text and the route and wait time as attributes.
        assertEquals("Salientes", rule.getChild("Destination2").getAttributeValue("route"));
        assertEquals("20", rule.getChild("Destination2").getAttributeValue("time"));
        Element relations = section("Basic").getChild("AutoTransfer").getChild("Relations");
        assertEquals("1", relations.getChild("Relation").getChildText("Day"));

        // editing shows the stored rule again; removing a rule in use asks and clears its relations
        select(panel.rulesTable, 0);
        clickField(panel, "editRuleButton");
        JDialog edit = waitDialog("Reglas de salto");
        assertEquals("600111222", onEdt(() -> ((JTextField) field(edit, "secondNumberField")).getText()));
        choose(edit, "thirdExtensionCombo", "100 - Ana");
        close(edit, "Aceptar");
        // Column 7 shows the third destination as the bare number, without the name.
        assertEquals("100", cell(panel.rulesTable, 0, 7));
        select(panel.rulesTable, 0);
        // The rule is in use by the relation, so removing it brings up a message; after applying,
        // the relation's Day is back to "-".
        clickField(panel, "removeRuleButton");
        answerMessage("Informaci\u00f3n adicional");
        waitIdle();
        apply(panel);
        assertEquals(0, section("Basic").getChild("AutoTransfer").getChild("Rules").getChildren().size());
        assertEquals("-", relations.getChild("Relation").getChildText("Day"));
    }

    @Test
    public void temporalConditionsAreAddedDuplicatedRenamedRefusedWhileUsedAndApplied() throws Exception {
        TemporalConditionsPanel panel = (TemporalConditionsPanel) open(frame, "Condiciones Temporales");
        click(panel, "A\u00f1adir");
        JDialog add = waitDialog("Condici\u00f3n de tiempo");
        type(add, "extensionField", "100");
        click(add, "Aceptar");
        String refused = answerMessage("Datos incorrectos");
        // Extension 100 clashes with a SIP account and the name is missing; both are reported in
        // one message.
        assertTrue(refused, refused.startsWith("La extensi\u00f3n 100 ya est\u00e1 definida en la secci\u00f3n: Cuentas SIP\n"
                + "Debes introducir un nombre"));
        type(add, "extensionField", "500");
        type(add, "nameField", "Horario");
        choose(add, "weekDayEndCombo", "Viernes");
        // Each keypad button opens a destination picker, answered by pick with a type and a
        // destination.
        clickField(add, "insideKeypadButton");
        pick("Extensi\u00f3n", "100 - Ana");
        clickField(add, "outsideKeypadButton");
        pick("Buz\u00f3n de voz", "100 - Ana");
        close(add, "Aceptar");
        apply(panel);
        Element condition = section("Basic").getChild("TemporalConditions").getChild("Condition");
        assertEquals("500", condition.getChildText("Extension"));
        // HourStart and MonthEnd were not touched, so they hold the dialog's defaults; Viernes is
        // stored as "fri", and the outside action is stored under NotComply.
        assertEquals("08:00", condition.getChildText("HourStart"));
        assertEquals("fri", condition.getChildText("WeekDayEnd"));
        assertEquals("dec", condition.getChildText("MonthEnd"));
        assertEquals("VoiceMail", condition.getChild("NotComply").getChildText("Type"));

        // Duplicar from the context menu takes the next free number
        select(panel.table, 0);
        menuItem(panel.popupMenu, "Duplicar");
        // After the confirmation dialog is accepted, the copy gets 501, the next number after 500.
        close(waitDialog("Duplicaci\u00f3n de cuentas"), "Aceptar");
        assertEquals("501", cell(panel.table, 1, 0));

        // a DID goes to the condition: renaming it renames the DID's destination, deleting it is refused
        onEdt(() -> section("Basic").getChild("NumbersDID").addContent(new PbxConfigElement(
                "912345678", "TemporalCondition", "500 - Horario", false, "0", "0")));
        select(panel.table, 0);
        click(panel, "Editar");
        JDialog edit = waitDialog("Condici\u00f3n de tiempo");
        // The edit dialog shows each action as "type | destination".
        assertEquals("Extensi\u00f3n | 100 - Ana", onEdt(() -> ((JTextField) field(edit, "insideActionField")).getText()));
        type(edit, "extensionField", "510");
        type(edit, "nameField", "Oficina");
        close(edit, "Aceptar");
        apply(panel);
        // The rename from 500 to "510 - Oficina" reaches the stored DID and the Números DID table.
        assertEquals("510 - Oficina", section("Basic").getChild("NumbersDID").getChild("DID").getChild("Action").getChildText("Number"));
        assertEquals("Viernes", cell(panel.table, 0, 5));
        assertEquals("Buz\u00f3n de voz | 100 - Ana", cell(panel.table, 0, 11));
        assertEquals("510 - Oficina", cell(table(open(frame, "N\u00fameros DID")), 0, 2));
        // The previous line switched to another panel, so Condiciones Temporales is opened again
        // before selecting.
        open(frame, "Condiciones Temporales");
        select(panel.table, 0);
        click(panel, "Borrar");
        // The DID now points at 510, so Borrar is refused naming it, and both conditions remain.
        assertTrue(answerMessage("Informaci\u00f3n").contains("   - DIDs: 912345678"));
        assertEquals(2, rows(panel.table));
    }

    @Test
    public void holidaysAreAddedEditedClearedByTheWizardAppliedAndGetTheirBehaviour() throws Exception {
        HolidaysPanel panel = (HolidaysPanel) open(frame, "D\u00edas Festivos");
        click(panel, "A\u00f1adir");
        JDialog add = waitDialog("Festivo");
        click(add, "Aceptar");
        // With no date picked, Aceptar is refused; answerAny accepts the message whatever its
        // title.
        assertEquals("Debes seleccionar una fecha en el calendario.", answerAny());
        // Months count from 0 in GregorianCalendar, so this is 6 January 2027, stored as
        // "06/01/2027".
        day(add, 2027, 0, 6);
        choose(add, "typeCombo", "Nacional");
        clickField(add, "repeatCheckBox");
        close(add, "Aceptar");
        click(panel, "A\u00f1adir");
        JDialog again = waitDialog("Festivo");
        // 6 January 2030 clashes with the yearly repeat of 6 January and gets a warning; 1 May
        // 2020 (month 4) is then accepted.
        day(again, 2030, 0, 6);
        click(again, "Aceptar");
        assertTrue(answerMessage("Aviso").startsWith("El d\u00eda seleccionado se est\u00e1 repitiendo todos los a\u00f1os."));
        day(again, 2020, 4, 1);
        choose(again, "typeCombo", "Local");
        close(again, "Aceptar");
        assertEquals(2, rows(panel.table));
        // Borrar Pasados removes the 2020 day, leaving only the 2027 one, which is applied with
        // its type stored as "National".
        menuItem(panel.popupMenu, "Borrar Pasados");
        waitIdle();
        assertEquals(1, rows(panel.table));
        apply(panel);
        Element day = section("Config").getChild("Holidays").getChild("Days").getChild("Day");
        assertEquals("06/01/2027", day.getAttributeValue("date"));
        assertEquals("National", day.getAttributeValue("type"));
        assertEquals("1", day.getAttributeValue("repeat"));

        select(panel.table, 0);
        click(panel, "Editar ");
        JDialog edit = waitDialog("Festivo");
        choose(edit, "typeCombo", "Especial");
        close(edit, "Aceptar");
        // Especial appears before applying; Desactivar Repeticiones then sets column 2 to false.
        assertEquals("Especial", cell(panel.table, 0, 1));
        menuItem(panel.popupMenu, "Desactivar Repeticiones");
        waitIdle();
        assertEquals(false, cell(panel.table, 0, 2));
        menuItem(panel.popupMenu, "Borrar Todos");
        waitIdle();
        assertEquals(0, rows(panel.table));
        click(panel, "Restablecer");
        waitIdle();
        assertEquals("Nacional", cell(panel.table, 0, 1));

        // Fijar comportamiento writes the message and action of each kind of holiday
        click(panel, "Fijar comportamiento");
        JDialog behaviour = waitDialog("Festivos");
        choose(behaviour, "nationalCombo", "bienvenida");
        clickField(behaviour, "nationalKeypadButton");
        pick("Grupo", "300 - Ventas");
        // Closing the behaviour dialog is enough: the assertions below read the config with no
        // apply in between.
        close(behaviour, "Aceptar");
        Element national = section("Config").getChild("Holidays").getChild("Types").getChild("National");
        assertEquals("bienvenida", national.getChildText("Message"));
        assertEquals("Group", national.getChild("Action").getChildText("Type"));
        assertEquals("300 - Ventas", national.getChild("Action").getChildText("Number"));
    }

    /**
     * Picks a date on the dialog's JXMonthView on the event thread; month counts from 0, as in
     * GregorianCalendar.
     */
    private static void day(JDialog dialog, int year, int month, int day) throws Exception {
        onEdt(() -> {
            ((org.jdesktop.swingx.JXMonthView) field(dialog, "monthView"))
                    .setSelectionDate(new java.util.GregorianCalendar(year, month, day).getTime());
            return null;
        });
    }
}
