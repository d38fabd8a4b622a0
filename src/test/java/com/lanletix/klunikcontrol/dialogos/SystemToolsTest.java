/*
 * Drives the system menus of a MainFrame that has already received the appliance configuration,
 * and checks that each action reaches the appliance as a command line or as a change in its
 * recorded state. Each test opens a menu entry and waits for its window. It then sets controls on
 * the Swing event thread through onEdt and presses buttons. Finally it either polls the
 * appliance's command log with waitCommand or answers the message box the action is expected to
 * raise.
 */
package com.lanletix.klunikcontrol.dialogos;

import static com.lanletix.klunikcontrol.SwingDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanletix.klunikcontrol.ConfigManager;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.jdesktop.swingx.JXList;
import org.junit.Test;

/** Usuarios, Gestionar el sistema, Apagar, Actualizar firmware, Licencias and Monitorización against the stand-in. */
public class SystemToolsTest extends ToolsTestBase {

    @Test
    public void usersAreAddedChangedAndRemovedButNotTheCurrentOneNorATakenName() throws Exception {
        menu(frame, "Gestionar usuarios");
        JDialog users = waitDialog("Usuarios");
        // The users dialog holds a single table, so the first JTable found is the users list.
        JTable table = find(users, JTable.class, t -> true);

        clickIcon(users, "ico_add.png");
        // admin already exists on the appliance, so the name is refused with an error; the account
        // dialog stays open, which is why the next fillAccount fills the same dialog without
        // pressing add again.
        fillAccount("admin", "clave-segura");
        assertTrue(answerMessage("Error").contains("ya se est\u00e1 utilizando"));
        fillAccount("operador", "clave-segura");
        waitIdle();
        // The appliance stores admin as the value for the new name, the same name that ends the
        // credential command checked below.
        assertEquals("admin", appliance.getUsers().get("operador"));

        selectRow(table, "operador");
        clickIcon(users, "ico_edit.png");
        // A null name skips the name field, so only the password is typed into the edit dialog.
        fillAccount(null, "otra-clave-1");
        // The command starts with the edited user and ends with admin; the text between them is
        // not checked.
        assertTrue(waitCommand("USER CHANGE CREDENTIAL operador ").endsWith(" admin"));

        selectRow(table, "admin");
        clickIcon(users, "ico_remove.png");
        // The selected row is the logged-in account, so removal is refused with a warning.
        assertTrue(answerMessage("Aviso").contains("No se puede borrar al usuario actual"));
        selectRow(table, "operador");
        clickIcon(users, "ico_remove.png");
        waitCommand("USER REMOVE operador");
        waitIdle();
        assertFalse(appliance.getUsers().containsKey("operador"));
        // After operador is removed only admin remains, so the table must shrink to exactly one
        // row.
        assertEquals(1, (int) onEdt(table::getRowCount));

        selectRow(table, "admin");
        clickIcon(users, "ico_edit.png");
        fillAccount(null, "nueva-clave-2");
        assertTrue(answerMessage("Informaci\u00f3n").startsWith("Se han cambiado los datos de acceso del usuario actual."));
        waitCommand("USER CHANGE CREDENTIAL admin ");
        waitIdle();
        // Changing the logged-in account's own password drops the session key, so the
        // configuration has to be fetched again; receiving it with the new password proves the
        // appliance accepted the change.
        assertFalse(onEdt(ConfigManager::hasCurrentKey));
        receiveConfiguration(frame, "nueva-clave-2");
    }

    /**
     * Sets the fields on the event thread, then presses Aceptar. The JTextField search excludes
     * JPasswordField, which is a JTextField subclass, so the name lands in the plain field. The
     * password predicate types into each password field it visits and returns false, so the search
     * never stops at a match.
     */
    private void fillAccount(String name, String password) throws Exception {
        JDialog account = waitDialog("Usuario del sistema");
        onEdt(() -> {
            if (name != null) {
                find(account, JTextField.class, f -> !(f instanceof JPasswordField)).setText(name);
            }
            find(account, JPasswordField.class, f -> {
                f.setText(password);
                return false;
            });
            return null;
        });
        click(account, "Aceptar");
    }

    /**
     * Matches on column 0. setRowSelectionInterval replaces the selection, so with several matches
     * the last one stays selected; with no match the selection is left as it was.
     */
    private static void selectRow(JTable table, String name) throws Exception {
        onEdt(() -> {
            for (int i = 0; i < table.getRowCount(); i++) {
                if (name.equals(table.getValueAt(i, 0))) {
                    table.setRowSelectionInterval(i, i);
                }
            }
            return null;
        });
    }

    @Test
    public void systemCommandsAndPowerActionsReachTheAppliance() throws Exception {
        // Each row holds a radio button label, the index for the dialog's only combo box, and the
        // expected command prefix; the restart is listed twice so that index 0 gives RESTART NOW
        // and index 1 gives RESTART GRACEFULLY.
        String[][] actions = {{"Recargar la configuraci\u00f3n de centralita", "0", "ASTERISK RELOAD CONFIG"},
            {"Reiniciar servicio de centralita", "0", "ASTERISK RESTART NOW"},
            {"Reiniciar servicio de centralita", "1", "ASTERISK RESTART GRACEFULLY"},
            {"Parar el servicio de centralita", "0", "ASTERISK STOP"},
            {"Iniciar el servicio de centralita", "0", "ASTERISK START"}};
        for (String[] action : actions) {
            menu(frame, "Gestionar el sistema");
            JDialog system = waitDialog("Gesti\u00f3n Avanzada del Sistema");
            onEdt(() -> {
                find(system, JRadioButton.class, b -> action[0].equals(b.getText())).setSelected(true);
                find(system, JComboBox.class, c -> true).setSelectedIndex(Integer.parseInt(action[1]));
                return null;
            });
            click(system, "Aceptar");
            waitCommand(action[2]);
        }
        menu(frame, "Gestionar el sistema");
        JDialog system = waitDialog("Gesti\u00f3n Avanzada del Sistema");
        // Factory reset with no password is answered with a warning, and the same dialog stays
        // open so the password can be typed into it.
        click(system, "Restaurar valores de f\u00e1brica:");
        click(system, "Aceptar");
        assertEquals("Debes introducir la contrase\u00f1a de Factory Reset", answerMessage("Contrase\u00f1a Requerida"));
        onEdt(() -> {
            find(system, JPasswordField.class, f -> true).setText("FACTORY_RESET_PASSWORD");
            return null;
        });
        click(system, "Aceptar");
        // The typed password is passed on as the last word of the command.
        waitCommand("FACTORY RESET FACTORY_RESET_PASSWORD");

        // Power choice 0 and then 1 are each confirmed; the loop index is copied into choice
        // because the lambda needs an effectively final variable.
        for (int index = 0; index < 2; index++) {
            menu(frame, "Apagar el sistema");
            JDialog power = waitDialog("Apagar el sistema");
            int choice = index;
            onEdt(() -> {
                find(power, JComboBox.class, c -> true).setSelectedIndex(choice);
                return null;
            });
            click(power, "Aceptar");
        }
        // Only HALT is awaited; REBOOT must already be in the log and come earlier.
        waitCommand("HALT");
        assertTrue(appliance.getCommands().indexOf("REBOOT") < appliance.getCommands().indexOf("HALT"));
    }

    @Test
    public void firmwareIsSentAndTheLicenceIsRefusedByTheAppliance() throws Exception {
        File firmware = folder.newFile("klunik-3.1.kup");
        Files.write(firmware.toPath(), new byte[] {1, 2, 3});
        menu(frame, "Actualizar Firmware...");
        JDialog update = waitDialog("Actualizador Firmware");
        click(update, "Seleccionar archivo");
        // A .txt file is refused by its type with a warning before the .kup file is chosen.
        choose(folder.newFile("notas.txt"));
        click(update, "Actualizar Firmware");
        assertEquals("Tipo de archivo de actualizaci\u00f3n no soportado.", answerMessage("Aviso"));
        click(update, "Seleccionar archivo");
        choose(firmware);
        click(update, "Actualizar Firmware");
        // After the upload, an information dialog offers Reiniciar ahora, which leads to REBOOT;
        // UPGRADE FIRMWARE must already be in the log by then.
        click(waitDialog("Informaci\u00f3n"), "Reiniciar ahora");
        waitCommand("REBOOT");
        assertTrue(appliance.getCommands().contains("UPGRADE FIRMWARE"));

        File licence = folder.newFile("sede.klf");
        Files.write(licence.toPath(), "licencia".getBytes());
        menu(frame, "Gestionar Licencias");
        JDialog licences = waitDialog("Gestor de licencias");
        click(licences, "Seleccionar archivo");
        choose(licence);
        click(licences, "Activar licencia");
        // The appliance receives UPDATE LICENSE but rejects the file, and the licence dialog must
        // still be showing after the error.
        assertEquals("El archivo de licencia no es v\u00e1lido.", answerMessage("Error"));
        assertTrue(appliance.getCommands().contains("UPDATE LICENSE"));
        assertTrue(onEdt(licences::isShowing));
    }

    @Test
    public void monitoringShowsTheAnswerOfEachQueryAndCall() throws Exception {
        menu(frame, "Monitorizaci\u00f3n");
        // Monitoring opens a JFrame rather than a dialog, so it is found by its title through
        // waitWindow.
        JFrame monitor = waitWindow(JFrame.class, f -> "Centro de monitorizaci\u00f3n".equals(f.getTitle()));
        click(monitor, "Solicitar informaci\u00f3n");
        assertEquals("No se ha seleccionado ninguna acci\u00f3n en la lista.", answerMessage("Aviso"));
        JTextArea output = find(monitor, JTextArea.class, a -> true);
        // Each pair is a list entry and the command line that selecting it and pressing the button
        // must send.
        String[][] queries = {{"Estado Cuentas SIP", "ASTERISK CMD: pjsip show endpoints"},
            {"Ver \u00faltimas llamadas", "LOG CDR CUSTOM"}};
        for (String[] query : queries) {
            onEdt(() -> {
                find(monitor, JXList.class, l -> true).setSelectedValue(query[0], false);
                // The output is cleared before each query, so the text check only sees that
                // query's answer.
                output.setText("");
                return null;
            });
            click(monitor, "Solicitar informaci\u00f3n");
            waitCommand(query[1]);
            waitIdle();
            assertTrue(onEdt(output::getText).contains("no tiene motor PBX"));
        }
        onEdt(() -> {
            find(monitor, JTextField.class, f -> true).setText("201");
            find(monitor, JComboBox.class, c -> true).setSelectedItem("usuarios");
            return null;
        });
        clickIcon(monitor, "ico_call.png");
        // The dial command joins the typed number and the chosen context as number@context, here
        // 201@usuarios.
        waitCommand("ASTERISK CMD: console dial 201@usuarios");
        clickIcon(monitor, "ico_hangup.png");
        waitCommand("ASTERISK CMD: console hangup");
    }
}
