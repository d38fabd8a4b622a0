/*
 * Reads and writes configuration files (.kcf) and encodes the configuration for the appliance.
 * Both keep the XML as one line: the Base64 of its UTF-8 text, the same line that SAVE FILE sends
 * and that LOAD CONFIG and BACKUP LOAD return.
 */
package com.lanletix.klunikcontrol.auxiliar;

import com.lanletix.klunikcontrol.ConfigManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

public final class PbxConfigFiles {

    public static final String EXTENSION = ".kcf";

    private PbxConfigFiles() {
    }

    public static void setConfigFileFilter(JFileChooser chooser) {
        chooser.setFileFilter(new FileNameExtensionFilter("Configuración Lanletix (*.kcf)", "kcf"));
    }

    public static void setDefaultFileName(JFileChooser chooser, ConfigManager config) {
        chooser.setSelectedFile(new File(chooser.getCurrentDirectory(), ConfigManager.getHostname() + EXTENSION));
    }

    public static String ensureKcfExtension(String path) {
        return path.toLowerCase().endsWith(EXTENSION) ? path : path + EXTENSION;
    }

    public static String loadConfig(String path) throws Exception {
        File file = new File(path);
        if (!file.isFile()) {
            throw new FileNotFoundException(path);
        }
        return decodeConfig(new String(Files.readAllBytes(file.toPath()), StandardCharsets.US_ASCII).trim());
    }

    public static void saveConfig(ConfigManager config, String path) throws Exception {
        Files.write(new File(path).toPath(), encodeConfig(config).getBytes(StandardCharsets.US_ASCII));
    }

    public static String encodeConfig(ConfigManager config) throws Exception {
        return Base64.getEncoder().encodeToString(ConfigManager.toXmlString().getBytes(StandardCharsets.UTF_8));
    }

    public static String decodeConfig(String line) throws Exception {
        return new String(Base64.getDecoder().decode(line.trim()), StandardCharsets.UTF_8);
    }
}
