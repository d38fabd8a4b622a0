/*
 * Provisions Grandstream phones through the phone configurator and checks what the appliance ends
 * up with: files in its provision directory, the configuration XML it received, and its restore
 * point. openWithAccounts adds SIP accounts to the PBX section on the event thread and then opens
 * the configurator, whose table has one row per account. openPhone sets a row's model, opens the
 * per-phone dialog and fills in the MAC and SIP server; accept presses Aceptar and waits for the
 * event queue. The provision and phones fields are set by openWithAccounts, so it must run before
 * openPhone.
 */
package com.lanletix.klunikcontrol.dialogos.grandstream;

import static com.lanletix.klunikcontrol.SwingDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanletix.klunikcontrol.ConfigManager;
import com.lanletix.klunikcontrol.dialogos.ToolsTestBase;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;

import javax.swing.JDialog;
import javax.swing.JTable;

import org.jdom.Element;
import org.junit.Test;

/** Auto-configurar teléfonos: the three Grandstream dialogs, the copy pattern and Aplicar against the stand-in. */
public class PhoneProvisioningTest extends ToolsTestBase {

    private JDialog provision;
    private JTable phones;

    /**
     * Accounts are added before the menu is opened, so they show up as rows of the configurator's
     * table.
     */
    private void openWithAccounts(String... numbers) throws Exception {
        onEdt(() -> {
            Element accounts = ConfigManager.getSection("PBX").getChild("Basic").getChild("SIPAccounts");
            for (String number : numbers) {
                accounts.addContent(sipAccount(number, "Puesto " + number));
            }
            return null;
        });
        menu(frame, "Auto-Configurar tel\u00e9fonos");
        provision = waitDialog("Configurador de tel\u00e9fonos");
        phones = find(provision, JTable.class, t -> true);
    }

    /**
     * Column 4 holds the model as "GrandStream " plus the model name. The cast assumes the dialog
     * titled Configurador GrandStream is a GrandStreamConfigDialog; its macField and
     * sipServerField can be reached directly because this test shares its package.
     */
    private GrandStreamConfigDialog openPhone(int row, String model, String mac, String server) throws Exception {
        onEdt(() -> {
            phones.getModel().setValueAt("GrandStream " + model, row, 4);
            phones.setRowSelectionInterval(row, row);
            return null;
        });
        click(provision, "Configurar");
        GrandStreamConfigDialog phone = (GrandStreamConfigDialog) waitDialog("Configurador GrandStream");
        onEdt(() -> {
            phone.macField.setText(mac);
            phone.sipServerField.setText(server);
            return null;
        });
        return phone;
    }

    /**
     * Waiting for the event queue lets Aceptar's validation messages or row updates settle before
     * the next step.
     */
    private static void accept(GrandStreamConfigDialog phone) throws Exception {
        click(phone, "Aceptar");
        waitIdle();
    }

    @Test
    public void threeModelsAndACopyOfAPatternAreProvisionedOnTheAppliance() throws Exception {
        // Four accounts give four rows: rows 0 to 2 get three models by hand, and row 3 is filled
        // by copying row 0 as the pattern.
        openWithAccounts("201", "202", "203", "204");
        accept(openPhone(0, "GXP1628", "00:0B:82:00:00:01", "127.0.0.1"));
        accept(openPhone(1, "GXP2140", "00:0B:82:00:00:02", "127.0.0.1"));
        GrandStreamConfigDialog grp = openPhone(2, "GRP2614", "00:0B:82:00:00:03", "127.0.0.1");
        onEdt(() -> {
            // Binds the GRP2614's first key to account 201, checked later as P323 1 and P303 201
            // in its file.
            grp.keysTable.setValueAt("201 - Puesto 201", 0, 1);
            return null;
        });
        accept(grp);
        select(phones, 0);
        click(provision, "Patr\u00f3n de Copia");
        click(provision, "Copiar Configuraci\u00f3n");
        JDialog copy = waitDialog("Configuraci\u00f3n Autom\u00e1tica");
        JTable targets = find(copy, JTable.class, t -> true);
        onEdt(() -> {
            // Ticks row 2 of the copy targets and gives it the fourth MAC; the checks after
            // reopening find that MAC on row 3 of the configurator, account 204.
            targets.getModel().setValueAt(true, 2, 0);
            targets.getModel().setValueAt("00:0B:82:00:00:04", 2, 3);
            return null;
        });
        click(copy, "Aceptar");
        waitIdle();
        click(provision, "Aplicar configuraciones");
        assertEquals("Los cambios en la configuraci\u00f3n se han aplicado correctamente.", answerMessage("Transferencia completada"));

        Path dir = appliance.getDataDir().resolve("provision");
        // sipAccount builds each secret as "Clave" plus number plus "x", so account 201 has
        // Clave201x; each file must pair P35 with the account number and P34 with that secret.
        String[] secrets = {"Clave201x", "Clave202x", "Clave203x", "Clave204x"};
        for (int i = 0; i < 4; i++) {
            String file = new String(Files.readAllBytes(dir.resolve("00:0B:82:00:00:0" + (i + 1) + ".xml")));
            assertTrue(file, file.contains("<P35>20" + (i + 1) + "</P35>") && file.contains("<P34>" + secrets[i] + "</P34>"));
            assertTrue(Files.exists(dir.resolve("00:0B:82:00:00:0" + (i + 1) + ".init")));
        }
        String grpFile = new String(Files.readAllBytes(dir.resolve("00:0B:82:00:00:03.xml")));
        assertTrue(grpFile.contains("<P323>1</P323>") && grpFile.contains("<P303>201</P303>"));
        String sent = appliance.getConfigXml();
        assertTrue(sent.contains("<Model>GRP2614</Model>") && sent.contains("<Model>GXP2140</Model>"));
        // The first restore point must end with the Base64 form of the change description.
        assertTrue(appliance.getRestorePoints().get(0).endsWith(
                Base64.getEncoder().encodeToString("Cambios en el provisionamiento de telefonos.".getBytes())));

        menu(frame, "Auto-Configurar tel\u00e9fonos");
        JDialog again = waitDialog("Configurador de tel\u00e9fonos");
        JTable rows = find(again, JTable.class, t -> true);
        assertEquals("GrandStream GXP2140", onEdt(() -> rows.getModel().getValueAt(1, 4)));
        assertEquals("00:0B:82:00:00:04", onEdt(() -> rows.getModel().getValueAt(3, 2)));
        assertEquals(Boolean.TRUE, onEdt(() -> rows.getModel().getValueAt(3, 5)));

        click(again, "Desactivar Todos");
        click(again, "Aplicar configuraciones");
        answerMessage("Transferencia completada");
        for (int i = 1; i <= 4; i++) {
            waitCommand("PROVISION DELETE GRANDSTREAM 00:0B:82:00:00:0" + i);
            assertFalse(Files.exists(dir.resolve("00:0B:82:00:00:0" + i + ".xml")));
        }
        assertTrue(appliance.getConfigXml().contains("<_203 enabled=\"0\""));
    }

    @Test
    public void mistakesAreRefusedWithTheirMessages() throws Exception {
        openWithAccounts("201", "202");
        onEdt(() -> {
            // Ticking row 1 without configuring its phone makes Aplicar warn that some rows are
            // not configured.
            phones.getModel().setValueAt(true, 1, 0);
            return null;
        });
        click(provision, "Aplicar configuraciones");
        assertTrue(answerMessage("Aviso").contains("no est\u00e1n configuradas:"));

        // An empty SIP server is refused; the same dialog is then corrected and accepted.
        GrandStreamConfigDialog phone = openPhone(0, "GXP1628", "00:0B:82:00:00:01", "");
        accept(phone);
        assertTrue(answerMessage("Aviso").contains("SIP - Servidor SIP: debes introducir una IP."));
        onEdt(() -> {
            phone.sipServerField.setText("127.0.0.1");
            return null;
        });
        accept(phone);
        // This MAC is written with dashes but equals phone 0's MAC, so it is refused as already in
        // use, and the still open dialog is cancelled.
        accept(openPhone(1, "GRP2604", "00-0B-82-00-00-01", "127.0.0.1"));
        assertTrue(answerMessage("Aviso").contains("ya est\u00e1 en uso por otro terminal"));
        click(waitDialog("Configurador GrandStream"), "Cancelar");

        select(phones, 0);
        // Reinicializar is refused while the selected row is still ticked for provisioning.
        click(provision, "Reinicializar");
        assertTrue(answerAny().startsWith("No se puede reinicializar un tel\u00e9fono que est\u00e1 siendo provisionado."));

        click(provision, "Patr\u00f3n de Copia");
        click(provision, "Copiar Configuraci\u00f3n");
        JDialog copy = waitDialog("Configuraci\u00f3n Autom\u00e1tica");
        JTable targets = find(copy, JTable.class, t -> true);
        onEdt(() -> {
            targets.getModel().setValueAt(true, 0, 0);
            // A MAC of only three bytes is refused as invalid, and the copy dialog is cancelled.
            targets.getModel().setValueAt("00:0B:82", 0, 3);
            return null;
        });
        click(copy, "Aceptar");
        assertTrue(answerMessage("Aviso").contains("no es v\u00e1lida:"));
        click(copy, "Cancelar");
        waitIdle();
        select(phones, 0);
        // With both rows unticked, Reinicializar goes through and Aplicar still succeeds.
        onEdt(() -> {
            phones.getModel().setValueAt(false, 0, 0);
            phones.getModel().setValueAt(false, 1, 0);
            return null;
        });
        click(provision, "Reinicializar");
        waitIdle();
        click(provision, "Aplicar configuraciones");
        assertEquals("Los cambios en la configuraci\u00f3n se han aplicado correctamente.", answerMessage("Transferencia completada"));
    }
}
