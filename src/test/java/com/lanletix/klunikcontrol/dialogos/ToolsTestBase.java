package com.lanletix.klunikcontrol.dialogos;

import static com.lanletix.klunikcontrol.SwingDriver.*;
import static org.junit.Assert.assertTrue;

import com.lanletix.klunikcontrol.MainFrame;
import com.lanletix.klunikcontrol.auxiliar.PbxConfigElement;
import com.lanletix.klunikcontrol.stubs.ApplianceStandIn;

import java.awt.Container;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.List;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.jdom.Element;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/** A MainFrame that has received the configuration of the appliance stand-in, as the tools' jobs need. */
public abstract class ToolsTestBase {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    protected ApplianceStandIn appliance;
    protected MainFrame frame;

    @Before
    public void receiveFromStandIn() throws Exception {
        appliance = startAppliance(folder.newFolder("appliance"));
        forgetSession();
        frame = showFrame();
        receiveConfiguration(frame, ApplianceStandIn.FIRST_PASSWORD);
    }

    /** Closes every window and forgets the session, so the next test (of any class) starts without one. */
    @After
    public void closeFrame() throws Exception {
        waitIdle();
        String errors;
        synchronized (EDT_ERRORS) {
            errors = EDT_ERRORS.toString();
        }
        disposeAll();
        forgetSession();
        appliance.stop();
        assertTrue(errors, "[]".equals(errors));
    }

    /** Presses an icon-only button, known by its image file name. */
    protected static void clickIcon(Container root, String image) {
        AbstractButton button = find(root, AbstractButton.class, b -> b.getIcon() instanceof ImageIcon
                && String.valueOf(((ImageIcon) b.getIcon()).getDescription()).endsWith("/" + image));
        if (button == null) {
            throw new AssertionError("no button " + image);
        }
        later(button::doClick);
    }

    /** Types the answer into the next input box and accepts it. */
    protected static void answerInput(String text) throws Exception {
        JDialog dialog = waitWindow(JDialog.class, d -> find(d, JOptionPane.class, JOptionPane::getWantsInput) != null);
        JOptionPane pane = find(dialog, JOptionPane.class, p -> true);
        onEdt(() -> {
            pane.setInputValue(text);
            pane.setValue(JOptionPane.OK_OPTION);
            dialog.dispose();
            return null;
        });
    }

    /** A short sound, 8 kHz 16 bit mono PCM. */
    protected File wavFile(String name) throws Exception {
        File file = new File(folder.getRoot(), name);
        AudioFormat format = new AudioFormat(8000, 16, 1, true, false);
        byte[] samples = new byte[1600];
        AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(samples), format, 800), AudioFileFormat.Type.WAVE, file);
        return file;
    }

    /** An enabled SIP account, as the Cuentas SIP panel writes it. */
    protected static Element sipAccount(String number, String name) {
        return new PbxConfigElement(number, name, "usuarios", "", "Clave" + number + "x", "rfc2833", "", true, true, true, false,
                "dynamic", "alaw", true, false, false, "", "", false, false, false, false, false, "", "", "", "", "", "", "",
                "", "", number, "", "", false, false, false, false, false, false, false, false, false);
    }

    /** Waits until the stand-in received a command line starting with the given text. */
    protected String waitCommand(String start) throws Exception {
        for (int i = 0; i < 100; i++) {
            List<String> commands = appliance.getCommands();
            for (String c : commands) {
                if (c.startsWith(start)) {
                    return c;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no command " + start + " in " + appliance.getCommands());
    }
}
