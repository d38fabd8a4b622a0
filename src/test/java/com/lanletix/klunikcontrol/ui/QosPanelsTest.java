/*
 * Tests the QoS panels of a new configuration: the on/off and bandwidth panel, the usage levels,
 * and the download and upload classification panels with their rule dialog. Rules are read back
 * under Network/QoS/Clasification per direction and level, and rule formats each as protocol
 * source:port > destination:port so that a whole rule compares as one string. Both level helpers
 * take level numbers starting at 1; the tab one selects index n - 1.
 */
package com.lanletix.klunikcontrol.ui;

import static com.lanletix.klunikcontrol.SwingDriver.*;
import static org.junit.Assert.*;

import java.awt.Container;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JTabbedPane;
import javax.swing.table.TableModel;

import org.jdom.Element;
import org.junit.Test;

import com.lanletix.klunikcontrol.ConfigManager;

/** QoS: Calidad de Servicio, Aprovechamiento and the two classification panels with their rule dialog. */
public class QosPanelsTest extends NetworkAreaTestBase {

    /**
     * Direction is Upload or Download; n picks the element named Level plus n.
     */
    private static Element level(String direction, int n) {
        return network("QoS").getChild("Clasification").getChild(direction).getChild("Level" + n);
    }

    private static String rule(Element level, int i) {
        Element r = (Element) level.getChildren("Rule").get(i);
        return r.getChildText("Protocol") + " " + r.getChildText("SourceIP") + ":" + r.getChildText("SourcePort")
                + " > " + r.getChildText("DestinationIP") + ":" + r.getChildText("DestinationPort");
    }

    /** Shows the tab of one service level inside a classification panel. */
    private static void level(Container panel, int n) throws Exception {
        edt(() -> find(panel, JTabbedPane.class, t -> true).setSelectedIndex(n - 1));
    }

    @Test
    public void qualityOfServiceIsOnlyKeptWithEth1AsOutput() throws Exception {
        QoSPanel panel = toolbar(frame, "Calidad de Servicio");
        edt(() -> {
            panel.qosCheckBox.doClick();
            panel.downloadSlider.setValue(8000);
            panel.sfqUploadCheckBox.doClick();
        });
        // With the default output interface, enabling QoS is refused with a warning and enabled
        // stays 0, yet MaxDownload is stored as 8000.
        push(panel, "Aplicar Cambios");
        assertTrue(message().startsWith("ATENCIÓN: se ha detectado el uso de Calidad de Servicio"));
        assertEquals("0", network("QoS").getAttributeValue("enabled"));
        assertEquals("8000", network("QoS").getChildText("MaxDownload"));
        assertEquals("0", network("QoS").getAttributeValue("sfqForUpload"));

        // Making eth1 the routing output in the configuration lets the next apply keep QoS
        // enabled.
        network("Routing").getChild("OutputInterface").setText("eth1");
        edt(() -> panel.qosCheckBox.doClick());
        press(panel, "Aplicar Cambios");
        assertEquals("1", network("QoS").getAttributeValue("enabled"));
        edt(() -> panel.uploadSlider.setValue(900));
        press(panel, "Aplicar Cambios");
        assertEquals("900", network("QoS").getChildText("MaxUpload"));
        assertTrue(ConfigManager.getEnabledFeatures().contains("NET_QOS"));
        edt(() -> panel.uploadSlider.setValue(100));
        press(panel, "Restablecer");
        assertEquals(900, panel.uploadSlider.getValue());
    }

    @Test
    public void usageLevelsAreAppliedAndReset() throws Exception {
        QosPanel panel = open(frame, "Aprovechamiento");
        edt(() -> {
            panel.connectionSlider.setValue(90);
            panel.level3Slider.setValue(70);
        });
        press(panel, "Aplicar Cambios");
        Element usage = network("QoS").getChild("MaxUsage");
        assertEquals("90", usage.getChildText("Connection"));
        assertEquals("70", usage.getChildText("Level3"));
        edt(() -> panel.level3Slider.setValue(10));
        press(panel, "Restablecer");
        assertEquals(70, panel.level3Slider.getValue());
    }

    @Test
    public void downloadRulesAreAddedWithTheirMirrorEditedDeletedAndApplied() throws Exception {
        ServiceLevelPanel panel = open(frame, "Clasificación Bajada");
        level(panel, 2);
        push(panel, "Añadir");
        JDialog dialog = waitDialog("Regla QoS");
        // The ticked any boxes make the source address and port stored as *.
        fill(dialog, "srcAnyIpBox", true, "srcAnyPortBox", true, "dstIpField", "192.0.2.7", "dstPortField", "5900");
        press(dialog, "Aceptar");
        // The first Aceptar fails for lack of a protocol; once TCP is picked the new rule lands at
        // row 4 as tcp.
        assertEquals("Debes seleccionar un protocolo para la regla.\n", message());
        fill(dialog, "protocolCombo", "TCP");
        press(dialog, "Aceptar");
        assertEquals("tcp", panel.ruleTable2.getModel().getValueAt(4, 0));

        select(panel.ruleTable2, 0);
        push(panel, "Editar");
        dialog = waitDialog("Regla QoS");
        fill(dialog, "dstPortField", "2222");
        press(dialog, "Aceptar");
        select(panel.ruleTable2, 1);
        press(panel, "Borrar");
        press(panel, "Aplicar Cambios");

        // After row 0 is edited to port 2222 and row 1 deleted, Download level 2 keeps four rules.
        Element download = level("Download", 2);
        assertEquals(4, download.getChildren("Rule").size());
        assertEquals("tcp *:* > *:2222", rule(download, 0));
        assertEquals("tcp *:* > 192.0.2.7:5900", rule(download, 3));
        // The added rule is also mirrored into Upload level 2 at index 4, with source and
        // destination swapped.
        assertEquals("tcp 192.0.2.7:5900 > *:*", rule(level("Upload", 2), 4));
        select(panel.ruleTable2, 0);
        press(panel, "Borrar");
        // Reset restores the four applied rows after the unapplied delete.
        press(panel, "Restablecer");
        assertEquals(4, panel.ruleTable2.getModel().getRowCount());
    }

    @Test
    public void uploadRulesKeepTheGenericRuleLastInLevel4() throws Exception {
        UploadServiceLevelPanel panel = open(frame, "Clasificación Subida");
        level(panel, 4);
        push(panel, "Añadir");
        JDialog dialog = waitDialog("Regla QoS");
        // reverseCheckBox is left off; afterwards Download level 4 still holds a single rule.
        fill(dialog, "protocolCombo", "UDP", "reverseCheckBox", false, "srcIpField", "198.51.100.0", "srcPortField", "*",
                "dstAnyIpBox", true, "dstPortField", "69");
        press(dialog, "Aceptar");
        TableModel model = panel.level4Table.getModel();
        assertEquals("udp", model.getValueAt(0, 0));
        // The new rule goes first, and the generic * rule moves down to row 1, the last row.
        assertEquals("*", model.getValueAt(1, 0));

        select(panel.level4Table, 1);
        push(panel, "Editar");
        // The generic rule can be neither edited nor deleted; each attempt is answered with a
        // message.
        assertTrue(message().startsWith("No se puede editar la regla genérica."));
        push(panel, "Borrar");
        assertTrue(message().startsWith("No se puede borrar la regla genérica."));
        press(panel, "Aplicar Cambios");
        List<?> rules = level("Upload", 4).getChildren("Rule");
        assertEquals(2, rules.size());
        assertEquals("udp 198.51.100.0:* > *:69", rule(level("Upload", 4), 0));
        assertEquals(1, level("Download", 4).getChildren("Rule").size());

        press(panel, "Borrar todas las reglas");
        press(panel, "Aplicar Cambios");
        assertEquals(0, level("Upload", 1).getChildren("Rule").size());
        // After all rules are cleared, Upload level 1 is empty while Upload level 4 still starts
        // with the generic * *:* > *:* rule.
        assertEquals("* *:* > *:*", rule(level("Upload", 4), 0));
    }
}
