package com.lanletix.klunikcontrol;

import static com.lanletix.klunikcontrol.SwingDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanletix.klunikcontrol.auxiliar.PbxConfigFiles;
import com.lanletix.klunikcontrol.stubs.ApplianceStandIn;

import java.util.concurrent.CompletableFuture;

import org.jdesktop.swingx.JXBusyLabel;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DeviceConnectionTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ApplianceStandIn appliance;
    private ConfigManager config;

    @Before
    public void setUp() throws Exception {
        appliance = new ApplianceStandIn(folder.getRoot().toPath());
        appliance.start();
        config = new ConfigManager();
    }

    @After
    public void tearDown() {
        appliance.stop();
    }

    private DeviceConnection login(String password) {
        ConfigManager.setCurrentUser(ApplianceStandIn.FIRST_USER);
        ConfigManager.setCurrentDisplayName(password);
        DeviceConnection connection = new DeviceConnection(null, config);
        assertTrue(connection.connect("127.0.0.1", 49200));
        return connection;
    }

    @Test
    public void sessionReceivesSendsSavesAndAppliesTheConfiguration() throws Exception {
        DeviceConnection connection = login(ApplianceStandIn.FIRST_PASSWORD);
        assertTrue(connection.authenticate());
        assertTrue(config.loadConfig(connection.loadConfig()));
        ConfigManager.getSection("Network").getChild("Hostname").setText("sede-sur");
        assertTrue(connection.saveFile(PbxConfigFiles.encodeConfig(config)));
        assertTrue(connection.saveConfig("PRODUCTION", "Q2FtYmlvcw=="));
        assertEquals(204, connection.applyConfig("NET_HOST|PBX_SIP", new JXBusyLabel()));
        connection.disconnect();

        assertTrue(appliance.getConfigXml().contains("<Hostname>sede-sur</Hostname>"));
        assertEquals(1, appliance.getRestorePoints().size());
        DeviceConnection again = login(ApplianceStandIn.FIRST_PASSWORD);
        assertTrue(again.authenticate());
        new ConfigManager();
        assertTrue(config.loadConfig(again.loadConfig()));
        assertEquals("sede-sur", ConfigManager.getHostname());
        again.disconnect();
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        DeviceConnection connection = login("otra");
        CompletableFuture<Boolean> result = CompletableFuture.supplyAsync(connection::authenticate);
        answerMessage("Fallo en autentificaci\u00f3n");
        assertFalse(result.get());
        connection.disconnect();
    }
}
