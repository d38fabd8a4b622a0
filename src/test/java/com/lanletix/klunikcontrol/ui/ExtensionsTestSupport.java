package com.lanletix.klunikcontrol.ui;

import static com.lanletix.klunikcontrol.SwingDriver.*;

import java.awt.Container;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTable;

import org.jdom.Element;
import org.junit.After;
import org.junit.Before;

import com.lanletix.klunikcontrol.ConfigManager;
import com.lanletix.klunikcontrol.MainFrame;

/** Shared set-up of the Extensiones tests: a fresh, shown MainFrame and ways to reach its controls. */
public abstract class ExtensionsTestSupport {

    MainFrame frame;

    @Before
    public void buildFrame() throws Exception {
        frame = showFrame();
    }

    @After
    public void disposeFrame() throws Exception {
        waitIdle();
        closeAll();
    }

    static Element basic(String section) {
        return ConfigManager.getSection("PBX").getChild("Basic").getChild(section);
    }

    /** Añadir in the SIP or IAX panel: fills the mandatory fields of the account dialog and accepts. */
    static void addAccount(Container panel, String type, String number, String name) throws Exception {
        click(panel, "Añadir");
        JDialog d = waitDialog("Cuenta de Telefonia tipo: " + type);
        onEdt(() -> {
            text(d, "extensionField", number);
            text(d, "accountNameField", name);
            text(d, "passwordField", "secreto123");
            ((JComboBox<?>) field(d, "scopeCombo")).setSelectedItem("usuarios");
            return null;
        });
        click(d, "Aceptar");
        waitIdle();
    }

    /** Type column of the number's row in the stored AutoTransfer relations, "" if none. */
    static String relation(String number) {
        for (Object o : basic("AutoTransfer").getChild("Relations").getChildren()) {
            Element e = (Element) o;
            if (number.equals(((Element) e.getChildren().get(0)).getText())) {
                return ((Element) e.getChildren().get(5)).getText();
            }
        }
        return "";
    }

    static JTable table(Container panel, String name) throws Exception {
        return (JTable) field(panel, name);
    }
}
