/*
 * Checks that ConfigManager reloads the XML it writes. The default configuration round-trips
 * unchanged. XML with an older ConfigVersion and missing entries comes back at the current version
 * with those entries restored. Text that is not well-formed is refused. Each test edits the static
 * configuration through getSection, serializes it with toXmlString and passes the string to
 * loadConfig.
 */
package com.lanletix.klunikcontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.jdom.Element;
import org.junit.Test;

public class ConfigManagerTest {

    @Test
    public void defaultConfigurationSurvivesXmlRoundTrip() {
        ConfigManager config = new ConfigManager();
        String xml = ConfigManager.toXmlString();
        assertTrue(config.loadConfig(xml));
        assertEquals(xml, ConfigManager.toXmlString());
    }

    @Test
    public void olderConfigurationIsUpgraded() {
        ConfigManager config = new ConfigManager();
        Element queues = ConfigManager.getSection("PBX").getChild("Advanced").getChild("Queues");
        queues.removeAttribute("reportEmail");
        queues.removeAttribute("reportHours");
        // Marking the saved text as version 47 sends loadConfig down the upgrade path, which must
        // put back both removed Queues attributes as empty strings.
        ConfigManager.getSection("ConfigVersion").setText("47");
        String old = ConfigManager.toXmlString();

        assertTrue(config.loadConfig(old));
        // The element is fetched again so the assertions read the tree that loadConfig left in
        // place, not the element edited before saving.
        queues = ConfigManager.getSection("PBX").getChild("Advanced").getChild("Queues");
        assertEquals(String.valueOf(ConfigManager.getConfigVersion()), ConfigManager.getSection("ConfigVersion").getText());
        assertEquals("", queues.getAttributeValue("reportEmail"));
        assertEquals("", queues.getAttributeValue("reportHours"));
    }

    @Test
    public void tenthVersionConfigurationGainsTheVoicemailGain() {
        ConfigManager config = new ConfigManager();
        ConfigManager.getSection("PBX").getChild("Config").getChild("Capabilities").removeChild("VoicemailGain");
        ConfigManager.getSection("ConfigVersion").setText("10");

        assertTrue(config.loadConfig(ConfigManager.toXmlString()));
        Element capabilities = ConfigManager.getSection("PBX").getChild("Config").getChild("Capabilities");
        assertEquals("2.3", capabilities.getChildText("VoicemailGain"));
        // The upgrade from version 10 must add VoicemailGain without adding a second
        // VoicemailAccessNumber, which the test left in place.
        assertEquals(1, capabilities.getChildren("VoicemailAccessNumber").size());
    }

    @Test
    public void unreadableConfigurationIsRefused() {
        ConfigManager config = new ConfigManager();
        assertFalse(config.loadConfig("<DeltaConfig"));
    }
}
