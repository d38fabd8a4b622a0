package com.lanletix.klunikcontrol.auxiliar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanletix.klunikcontrol.ConfigManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PbxConfigFilesTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void savedFileReadsBackTheSameConfiguration() throws Exception {
        ConfigManager config = new ConfigManager();
        ConfigManager.getSection("Network").getChild("Hostname").setText("centralita-ñ");
        String path = PbxConfigFiles.ensureKcfExtension(new File(folder.getRoot(), "oficina").getPath());
        assertTrue(path.endsWith("oficina.kcf"));
        assertEquals(path, PbxConfigFiles.ensureKcfExtension(path));

        PbxConfigFiles.saveConfig(config, path);
        String line = new String(Files.readAllBytes(new File(path).toPath()), "US-ASCII");
        assertTrue(!line.contains("\n") && !line.contains("centralita"));
        assertEquals(ConfigManager.toXmlString(), PbxConfigFiles.loadConfig(path));
        assertEquals(ConfigManager.toXmlString(), PbxConfigFiles.decodeConfig(PbxConfigFiles.encodeConfig(config)));
    }

    @Test(expected = FileNotFoundException.class)
    public void missingFileIsReportedAsNotFound() throws Exception {
        PbxConfigFiles.loadConfig(new File(folder.getRoot(), "nada.kcf").getPath());
    }

    @Test(expected = Exception.class)
    public void lineThatIsNoConfigurationIsRefused() throws Exception {
        PbxConfigFiles.decodeConfig("200 OK");
    }
}
