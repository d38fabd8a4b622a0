package com.lanletix.klunikcontrol.dialogos;

import static com.lanletix.klunikcontrol.SwingDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanletix.klunikcontrol.ConfigManager;
import com.lanletix.klunikcontrol.auxiliar.PbxConfigElement;

import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.sound.sampled.AudioSystem;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JTable;

import org.jdom.Element;
import org.junit.Test;

/** Sonidos, Música en espera and Saludos de buzón against the stand-in. */
public class SoundToolsTest extends ToolsTestBase {

    /**
     * The sound and music-on-hold dialogs share this title.
     */
    private static final String TITLE = "Gesti\u00f3n de archivos de sonido";

    @Test
    public void soundsAreUploadedPlayedRenamedEverywhereAndDeletedOnlyWhenUnused() throws Exception {
        File wav = wavFile("Hola mundo.wav");
        menu(frame, "Gestionar Sonidos");
        JDialog sounds = waitDialog(TITLE);
        click(sounds, "Cargar Sonido");
        // Uploading before a file is chosen is refused, and the expected text includes its
        // trailing newline.
        assertEquals("Debes seleccionar un archivo de sonido para cargar.\n", answerMessage("Error"));
        // The space in "Hola mundo.wav" is stored as an underscore, which is the name the upload
        // waits for.
        upload(sounds, wav, "Cargar Sonido", "Hola_mundo.wav");
        Path stored = appliance.getDataDir().resolve("sounds/Hola_mundo.wav");
        assertTrue(Files.exists(stored));
        assertTrue(waitCommand("SOUND STORE Hola_mundo.wav ").endsWith(" WAV"));
        assertEquals("Hola_mundo.wav", onEdt(() -> ConfigManager.getSection("Sonidos").getChildText("Sound")));

        select(sounds, "Hola_mundo.wav");
        play(sounds, "SOUND RETRIEVE Hola_mundo.wav");

        // An announcement that plays the sound, as the Anuncios panel stores it.
        Element announcement = new PbxConfigElement("500", "Bienvenida", "Hola_mundo.wav", "");
        onEdt(() -> ConfigManager.getSection("PBX").getChild("Advanced").getChild("Announcements").addContent(announcement));
        click(sounds, "Eliminar");
        assertTrue(answerMessage("Informaci\u00f3n").contains("Anuncios: 500"));
        assertTrue(Files.exists(stored));

        click(sounds, "Renombrar");
        // Renaming to "Saludo inicial.mp3" stores "Saludo_inicial.wav": the space becomes an
        // underscore and the .wav extension is kept.
        answerInput("Saludo inicial.mp3");
        assertTrue(answerAny().startsWith("Se ha procedido al cambio de nombre."));
        assertTrue(Files.exists(appliance.getDataDir().resolve("sounds/Saludo_inicial.wav")));
        // The rename also rewrites the announcement's Message, and the Anuncios panel shows the
        // new name in column 2.
        assertEquals("Saludo_inicial.wav", onEdt(() -> announcement.getChildText("Message")));
        closeWindow(sounds);
        toolbar(frame, "Anuncios");
        JTable announcements = find(frame.getContentPane(), JTable.class,
                t -> t.getRowCount() == 1 && "500".equals(t.getValueAt(0, 0)));
        assertEquals("Saludo_inicial.wav", onEdt(() -> announcements.getValueAt(0, 2)));

        // Once the announcement is gone, deletion goes through. The file is removed and the
        // Sonidos section is left empty.
        onEdt(() -> announcement.getParentElement().removeContent(announcement));
        menu(frame, "Gestionar Sonidos");
        sounds = waitDialog(TITLE);
        select(sounds, "Saludo_inicial.wav");
        click(sounds, "Eliminar");
        waitCommand("SOUND DELETE Saludo_inicial.wav");
        waitIdle();
        assertFalse(Files.exists(appliance.getDataDir().resolve("sounds/Saludo_inicial.wav")));
        assertTrue(onEdt(() -> ConfigManager.getSection("Sonidos").getChildren().isEmpty()));
    }

    @Test
    public void musicOnHoldIsUploadedPlayedRenamedAndDeleted() throws Exception {
        menu(frame, "Gestionar M\u00fasica en Espera");
        JDialog music = waitDialog(TITLE);
        upload(music, wavFile("espera.wav"), "Cargar M\u00fasica", "espera.wav");
        assertTrue(Files.exists(appliance.getDataDir().resolve("moh/espera.wav")));
        select(music, "espera.wav");
        play(music, "MOH RETRIEVE espera.wav");

        click(music, "Renombrar");
        // A .txt name is refused as an unsupported format. Only the second, .wav, name sends MOH
        // RENAME.
        answerInput("fondo.txt");
        assertTrue(answerMessage("Error").startsWith("Formato no soportado."));
        click(music, "Renombrar");
        answerInput("fondo.wav");
        waitCommand("MOH RENAME espera.wav fondo.wav");
        waitIdle();
        assertTrue(Files.exists(appliance.getDataDir().resolve("moh/fondo.wav")));
        assertEquals("fondo.wav", onEdt(() -> ConfigManager.getSection("Musicas").getChildText("MoH")));

        select(music, "fondo.wav");
        click(music, "Eliminar");
        waitCommand("MOH DELETE fondo.wav");
        waitIdle();
        assertFalse(Files.exists(appliance.getDataDir().resolve("moh/fondo.wav")));
        assertTrue(onEdt(() -> ConfigManager.getSection("Musicas").getChildren().isEmpty()));
    }

    @Test
    public void aSoundBecomesAndStopsBeingTheGreetingOfAnExtension() throws Exception {
        Files.copy(wavFile("saludo.wav").toPath(), appliance.getDataDir().resolve("sounds/saludo.wav"));
        onEdt(() -> {
            ConfigManager.addSound("saludo.wav");
            ConfigManager.getSection("PBX").getChild("Basic").getChild("SIPAccounts").addContent(sipAccount("201", "Ana"));
            return null;
        });
        menu(frame, "Gestionar Sonidos Buzones");
        JDialog greetings = waitDialog("Gesti\u00f3n de saludos en buzones");
        select(greetings, "saludo.wav");
        click(greetings, "Cargar Saludo");
        // Loading before an extension is chosen is refused.
        assertEquals("Debes seleccionar una extensi\u00f3n de la lista para cargar el saludo.", answerAny());
        onEdt(() -> {
            find(greetings, JComboBox.class, c -> true).setSelectedItem("201 - Ana");
            return null;
        });
        click(greetings, "Cargar Saludo");
        assertEquals("El saludo del buz\u00f3n de voz se ha cargado correctamente.", answerAny());
        // The greeting is stored under the extension number, not the sound name.
        assertTrue(Files.exists(appliance.getDataDir().resolve("voicemail/201.wav")));
        play(greetings, "SOUND RETRIEVE saludo.wav");
        click(greetings, "Eliminar Saludo");
        assertEquals("El saludo del buz\u00f3n de voz se ha eliminado correctamente.", answerAny());
        assertFalse(Files.exists(appliance.getDataDir().resolve("voicemail/201.wav")));
    }

    private void upload(JDialog dialog, File file, String button, String stored) throws Exception {
        click(dialog, "Examinar");
        choose(file);
        click(dialog, button);
        // Polls up to 100 times, 100 ms apart, for the stored name. The assertion after the loop
        // fails the test if the wait ran out.
        for (int i = 0; i < 100 && !onEdt(() -> listed(dialog, stored)); i++) {
            Thread.sleep(100);
        }
        assertTrue(onEdt(() -> listed(dialog, stored)));
    }

    private static boolean listed(JDialog dialog, String name) {
        // Uses the dialog's first JList and compares each model element with equals, so only an
        // exact name counts.
        JList<?> list = find(dialog, JList.class, l -> true);
        for (int i = 0; i < list.getModel().getSize(); i++) {
            if (name.equals(list.getModel().getElementAt(i))) {
                return true;
            }
        }
        return false;
    }

    private static void closeWindow(JDialog dialog) throws Exception {
        onEdt(() -> {
            // WINDOW_CLOSING takes the same path as the close button, so the dialog's own closing
            // handling runs, unlike a bare dispose.
            dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));
            return null;
        });
        waitIdle();
    }

    private static void select(JDialog dialog, String name) throws Exception {
        onEdt(() -> {
            find(dialog, JList.class, l -> true).setSelectedValue(name, false);
            return null;
        });
    }

    /** Plays the selected sound: it is fetched from the appliance, then played, or refused if the machine has no audio line. */
    private void play(JDialog dialog, String retrieve) throws Exception {
        clickIcon(dialog, "ico_playfile.png");
        waitCommand(retrieve);
        waitIdle();
        // Audio counts as present only if a mixer exists and a Clip can be obtained. Otherwise an
        // error matching either code must be shown.
        boolean audio = AudioSystem.getMixerInfo().length > 0 && hasClip();
        if (!audio) {
            assertTrue(answerMessage("Error").matches("Ha ocurrido un error. Code: 87[23]EZ"));
        }
        // Stop is pressed in both cases, so no playback outlives the test.
        clickIcon(dialog, "ico_stop.png");
        waitIdle();
    }

    private static boolean hasClip() {
        try {
            // The clip is only opened as a probe and closed at once. Any exception means no usable
            // line.
            AudioSystem.getClip().close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
