/*
 * Drives the Lista Negra panel through the shared Swing helpers and reads the result back from the
 * Basic section's BlackList element. Rows are typed straight into the table model on the event
 * thread, and the destination is chosen in the Funciones picker. The first test covers validation,
 * apply and Restablecer. The second test first adds one entry for every destination source, then
 * walks each type the picker offers. It ends with the picker's Cancelar and Eliminar buttons.
 */
package com.lanletix.klunikcontrol.ui;

import static com.lanletix.klunikcontrol.SwingDriver.*;
import static org.junit.Assert.*;

import javax.swing.JDialog;

import org.jdom.Element;
import org.junit.Test;

import com.lanletix.klunikcontrol.auxiliar.DestinationPanel;
import com.lanletix.klunikcontrol.auxiliar.PbxConfigElement;

public class BlackListPanelTest extends IncomingPanelsBase {

    @Test
    public void blackListNumbersAreCheckedAppliedAndReloaded() throws Exception {
        // Two Agregar clicks give rows 0 and 1. Both rows get 911222333, so row 1 is a duplicate,
        // and only row 0 gets a name.
        BlackListPanel panel = (BlackListPanel) open(frame, "Lista Negra");
        click(panel, "Agregar");
        click(panel, "Agregar");
        waitIdle();
        // Values go through the table model rather than cell editors. doClick turns blocking of
        // anonymous calls on, which apply later stores as blockanon="1".
        onEdt(() -> {
            panel.table.getModel().setValueAt("911222333", 0, 0);
            panel.table.getModel().setValueAt("Pesado", 0, 1);
            panel.table.getModel().setValueAt("911222333", 1, 0);
            panel.blockAnonCheckBox.doClick();
            return null;
        });
        clickField(panel, "keypadButton");
        JDialog picker = waitDialog("Funciones");
        // Accepting the picker with no type chosen must be refused with a Datos incorrectos
        // message, whose text answerMessage returns.
        click(picker, "Aceptar");
        assertEquals("Debes seleccionar un tipo de destino", answerMessage("Datos incorrectos"));
        destination(picker, "Extensi\u00f3n", "100 - Ana");
        close(picker, "Aceptar");
        apply(panel);
        assertEquals("La tabla contiene errores, duplicados o faltan datos.\nRevisa las l\u00edneas: 2", answerMessage("Problema"));
        // Deleting index 1 removes the duplicate, leaving one valid row for the second apply.
        select(panel.table, 1);
        click(panel, "Eliminar");
        waitIdle();
        apply(panel);
        Element list = section("Basic").getChild("BlackList");
        assertEquals("1", list.getAttributeValue("blockanon"));
        assertEquals("911222333", list.getChild("Numbers").getChild("Number").getChildText("Source"));
        assertEquals("UGVzYWRv", list.getChild("Numbers").getChild("Number").getChildText("Name"));
        // The picker's label Extensión is saved under the Type Extension.
        assertEquals("Extension", list.getChild("Action").getChildText("Type"));
        // The name is changed only in the model. Restablecer must rebuild row 0 from the applied
        // BlackList and show the destination again as type | entry.
        onEdt(() -> {
            panel.table.getModel().setValueAt("Otro", 0, 1);
            return null;
        });
        click(panel, "Restablecer");
        waitIdle();
        assertEquals("Pesado", cell(panel.table, 0, 1));
        assertEquals("Extensi\u00f3n | 100 - Ana", onEdt(() -> panel.destinationField.getText()));
    }

    @Test
    public void destinationPickerOffersEveryTypeAndReturnsIt() throws Exception {
        // Each destination source gets one entry before the panel opens: temporal condition 500,
        // attendant 700, announcement 800, queue 600, prioritizer 1, external destination 900 and
        // DISA 1. The extension 100 - Ana and group 300 - Ventas are not added here and must
        // already exist in the inherited setup.
        onEdt(() -> {
            section("Basic").getChild("TemporalConditions").addContent(new PbxConfigElement("500", "Horario", "08:00", "20:00",
                    "mon", "fri", "1", "31", "jan", "dec", "Extensi\u00f3n | 100 - Ana", "Extensi\u00f3n | 100 - Ana"));
            advanced("IVR").addContent(new Element("Attendant").addContent(new Element("Extension").setText("700"))
                    .addContent(new Element("Name").setText("Principal")));
            advanced("Announcements").addContent(new PbxConfigElement("800", "Cierre", "espera", ""));
            advanced("Queues").addContent(new Element("Queue").addContent(new Element("Extension").setText("600"))
                    .addContent(new Element("Name").setText("Soporte")));
            advanced("Prioritizers").addContent(new Element("Prio").setAttribute("no", "1").setAttribute("default", ""));
            advanced("ExternalDestinations").addContent(new Element("Destination")
                    .addContent(new Element("InternalNumber").setText("900")).addContent(new Element("Name").setText("Movil")));
            advanced("DISAs").addContent(new PbxConfigElement("1", "Casa", "", "usuarios", true, false));
            return null;
        });
        BlackListPanel panel = (BlackListPanel) open(frame, "Lista Negra");
        // Each row holds the picker label, the entry as listed, and the Type that the Action must
        // carry after apply. The prioritizer is listed under Cola as prio1 and saved as Queue.
        String[][] picks = {{"Extensi\u00f3n", "100 - Ana", "Extension"}, {"Grupo", "300 - Ventas", "Group"},
            {"Condici\u00f3n Temporal", "500 - Horario", "TemporalCondition"},
            {"Operadora autom\u00e1tica", "700 - Principal", "AutoAttendant"}, {"Buz\u00f3n de voz", "100 - Ana", "VoiceMail"},
            {"Anuncio", "800 - Cierre", "Announcement"}, {"Cola", "600 - Soporte", "Queue"},
            {"Cola", "prio1 - Priorizador num. origen 1", "Queue"}, {"Destino Externo", "900 - Movil", "ExternalDestination"},
            {"Llamada remota", "1 - Casa", "DisaCall"}};
        // For each pick the field shows label | entry. After apply, the Action's Number holds the
        // entry text unchanged, for example 500 - Horario.
        for (String[] p : picks) {
            clickField(panel, "keypadButton");
            pick(p[0], p[1]);
            assertEquals(p[0] + " | " + p[1], onEdt(() -> panel.destinationField.getText()));
            apply(panel);
            Element action = section("Basic").getChild("BlackList").getChild("Action");
            assertEquals(p[2], action.getChildText("Type"));
            assertEquals(p[1], action.getChildText("Number"));
        }

        // the picker opens on the current choice; Cancelar keeps it and Eliminar clears it
        clickField(panel, "keypadButton");
        // The loop ends on Llamada remota, so the reopened picker must preselect that type.
        JDialog picker = waitDialog("Funciones");
        assertEquals("Llamada remota", onEdt(() -> find(picker, DestinationPanel.class,
                d -> true).getSelectedType()));
        destination(picker, "Grupo", "300 - Ventas");
        close(picker, "Cancelar");
        assertEquals("Llamada remota | 1 - Casa", onEdt(() -> panel.destinationField.getText()));
        clickField(panel, "keypadButton");
        // Eliminar empties the field, and apply then writes no Action element at all.
        close(waitDialog("Funciones"), "Eliminar");
        assertEquals("", onEdt(() -> panel.destinationField.getText()));
        apply(panel);
        assertNull(section("Basic").getChild("BlackList").getChild("Action"));
    }
}
