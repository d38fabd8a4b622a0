package com.lanletix.klunikcontrol.auxiliar;

import java.awt.Point;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.util.Iterator;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

import com.lanletix.klunikcontrol.DeviceConnection;

public final class GrandstreamConfigGenerator {

    private String model;
    private String mac;
    private Document document;
    private Element root;
    private Element configElement;
    private int minBrightness = 10;
    private int maxBrightness = 100;

    public GrandstreamConfigGenerator(String model, String mac) {
        String template = null;
        if (model.matches("^GXP21[3467][05]$")) {
            template = "template_gxp21X0.xml";
        } else if (model.matches("^GXP1628$")) {
            template = "template_gxp16XX.xml";
            minBrightness = 0;
            maxBrightness = 8;
        } else if (model.matches("^GRP26[0-9][0-9]$")) {
            template = "template_grp26XX.xml";
        }

        if (template != null) {
            this.model = model;
            this.mac = DeviceConnection.normalizeKey(mac);

            InputStream stream = this.getClass().getResourceAsStream("/com/lanletix/klunikcontrol/archivos/" + template);
            SAXBuilder parser = new SAXBuilder();
            try {
                document = parser.build(stream);
            } catch (Exception e) {
            }
            root = document.getRootElement();
            configElement = root.getChild("config");
            root.getChild("mac").setText(this.mac);

            // Default values from start up
            setParameter("P1362", "es"); // Language
            setParameter("P8338", "0"); // Disable idleweather when idlescreen shows help message
            setParameter("P1402", "0"); // Disable idlescreen weather
            setParameter("P1379", "c"); // Degree units
            setParameter("P1404", "0"); // Disable Clock on Help Messages screen
            setParameter("P91", "1"); // Force enable CallWaiting registration
            setParameter("P1310", "1"); // Force disable Off-hook Auto Dial
            setParameter("P1419", "1"); // Audible Alert
            setParameter("P1359", new String(buildKeyBytes())); // Key Map
            setParameter("P1565", "0"); // NTP update interval, 0: update at startup
            setParameter("P1376", "1"); // Attended transfer enable
            setParameter("P30", "europe.pool.ntp.org"); // NTP server
            setParameter("P64", "CET-1CEST-2,M3.5.0/02:00:00,M10.5.0/03:00:00"); // Timezone strings
            setParameter("P102", "2"); // Prompt to select mode: Account Only or Account+Server
            setParameter("P122", "1"); // Use the first available account when calling from key
            setParameter("P1348", "0"); // PC port VLAN mode, 0=Bridge, 2=Mute, 1=Routing
            setParameter("P2910", "0"); // Bluetooth status
            setParameter("P2961", "0"); // WiFi status
            setParameter("P8469", "1"); // Call Completion Supplementary Service Enable
            setParameter("P22126", "1"); // PTime
            setParameter("P8390", "1"); // Internal Ringtones
            setParameter("P22162", "1"); // Find Me Follow Me
            setParameter("P9905", "1"); // Voice Earbud
            setParameter("P2934", "1"); // Active BT Profile
            setParameter("P148", "Grandstream"); // Device group
            setParameter("P22119", "0"); // Add CRLF to BLF events
            // Force key map again
            setParameter("P1359", new String(buildKeyBytes()));
        } else {
            throw new UnsupportedOperationException("The model '" + model + "' is not supported.");
        }
    }

    public final Document getDocument() {
        return document;
    }

    private void setParameter(String parameter, String value) {
        Element element;
        element = configElement.getChild(parameter);
        if (element == null) {
            configElement.addContent(new Element(parameter).setText(value));
        } else {
            element.setText(value);
        }
    }

    private void setDottedAddress(String[] addresses, String data) {
        String[] parts = data.split("\\.");
        for (int i = 0; i < 4; i++) {
            setParameter(addresses[i], parts[i]);
        }
    }

    public final void applyConfiguration(Element configuration) {
        // General
        setParameter("P196", configuration.getChildText("UserPassword")); // User password
        setParameter("P2", configuration.getChildText("AdminPassword")); // Admin password
        // Net
        Element net = configuration.getChild("Net");
        if (net.getAttributeValue("mode").equals("static")) {
            String ip = net.getChildText("IpAddress");
            String mask = net.getChildText("Netmask");
            String gateway = net.getChildText("Gateway");
            String dns1 = net.getChildText("PrimaryDns");
            String dns2 = net.getChildText("SecondaryDns");

            if (!DeviceConnection.isValidIpv4(ip) || !DeviceConnection.isValidIpv4(mask) || !DeviceConnection.isValidIpv4(gateway)) {
                throw new UnsupportedOperationException("Datos de red incorrectos.");
            } else if (!DeviceConnection.isValidIpv4(dns1) || !DeviceConnection.isValidIpv4(dns2)) {
                throw new UnsupportedOperationException("Datos de DNS incorrectos.");
            }

            setParameter("P8", "1"); // Static mode
            setDottedAddress(new String[]{"P9", "P10", "P11", "P12"}, ip);
            setDottedAddress(new String[]{"P13", "P14", "P15", "P16"}, mask);
            setDottedAddress(new String[]{"P17", "P18", "P19", "P20"}, gateway);
            setDottedAddress(new String[]{"P21", "P22", "P23", "P24"}, dns1);
            setDottedAddress(new String[]{"P25", "P26", "P27", "P28"}, dns2);
        } else {
            setParameter("P8", "0"); // DHCP Mode
        }
        setParameter("P51", net.getChildText("VlanPhone")); // VLAN Id
        setParameter("P229", net.getChildText("VlanPC")); // PC Port VLAN Id
        setParameter("P1552", net.getChildText("Proxy")); // HTTP Proxy
        setParameter("P1553", net.getChildText("ProxySSL")); // HTTPS Proxy
        if (net.getChildText("Proxy").length() > 0 || net.getChildText("ProxySSL").length() > 0) {
            setParameter("P22011", "127.0.0.1,localhost"); // No proxy
        }

        // Bluetooth
        String mode = configuration.getChild("Bluetooth").getAttributeValue("mode");
        String extension = configuration.getChild("Sip1").getChildText("Extension"); // Extension
        int bmode = Integer.parseInt(mode);
        if (bmode < 0 || bmode >= 3) {
            setParameter("P2910", "0"); // Reset Bluetooth status
            throw new UnsupportedOperationException("Bluetooth mode out of range.");
        }
        setParameter("P2910", bmode + ""); // 0:Enable, 1:Disable, 2:Disable all except LED indicators
        setParameter("P2911", "0"); // Bluetooth Display Names. 0: Device Names, 1: User Friendly Names
        setParameter("P8364", "telefono_" + extension); // Bluetooth Name

        Element sip = configuration.getChild("Sip1");
        setParameter("P270", sip.getChildText("Extension") + "| " + sip.getChildText("Name")); // Line Name Display
        setParameter("P271", "1"); // Activate
        setParameter("P47", sip.getChildText("Server")); // SIP Server
        setParameter("P2312", sip.getChildText("BackupServer")); // Secondary SIP Server
        setParameter("P48", sip.getChildText("OutboundProxy")); // Outbound Proxy
        setParameter("P2333", sip.getChildText("BackupProxy")); // Secondary Outbound Proxy
        setParameter("P2375", sip.getChildText("BlfServer")); // BLF Server
        setParameter("P35", sip.getChildText("Extension")); // SIP User Id
        setParameter("P36", sip.getChildText("AuthUserId")); // Authenticate ID
        setParameter("P34", sip.getChildText("Secret")); // Authenticate Password
        setParameter("P3", sip.getChildText("Name")); // Name

        setParameter("P290", "{ x+ | *x+ | *xx*x+ | **x+ }"); // Dial Plan, emergency call while DND on
        setParameter("P1488", "ring1"); // Ring 1 Tone
        setParameter("P1489", "1"); // Ring 1 Cadence
        setParameter("P1490", "ring2"); // Ring 2 Tone
        setParameter("P1491", "5"); // Ring 2 Cadence
        setParameter("P1492", "ring3"); // Ring 3 Tone
        setParameter("P1493", "3"); // Ring 3 Cadence
        setParameter("P2304", "1"); // Blind transfer when on-hook transfer enable
        setParameter("P26054", "0"); // NAT Traversal

        // Audio
        Element audio = configuration.getChild("Audio");

        String codecs = audio.getChildText("CodecPriority");
        int[] codecIds;
        switch (codecs) {
            case "g722,alaw,ulaw,g729,opus,ilbc,g723,g726":
                codecIds = new int[]{9, 8, 0, 18, 123, 98, 4, 2};
                break;
            case "alaw,ulaw,g729,g722,opus,ilbc,g723,g726":
                codecIds = new int[]{8, 0, 18, 9, 123, 98, 4, 2};
                break;
            case "alaw,ulaw,g722,g729,opus,ilbc,g723,g726":
                codecIds = new int[]{8, 0, 9, 18, 123, 98, 4, 2};
                break;
            case "g729,ilbc,opus,alaw,ulaw,g722,g723,g726":
                codecIds = new int[]{18, 98, 123, 8, 0, 9, 4, 2};
                break;
            case "ilbc,g729,opus,alaw,ulaw,g722,g723,g726":
                codecIds = new int[]{98, 18, 123, 8, 0, 9, 4, 2};
                break;
            case "opus,ilbc,g729,alaw,ulaw,g722,g723,g726":
                codecIds = new int[]{123, 98, 18, 8, 0, 9, 4, 2};
                break;
            default:
                codecIds = new int[]{8, 0, 18, 9, 123, 98, 4, 2};
                break;
        }
        // 8:PCMA/8000, 0:PCMU/8000, 18:G729/8000, 9:G722/8000, 123:OPUS, 98:iLBC, 4:G723/8000, 2:G726-32/8000
        setParameter("P57", codecIds[0] + "");
        setParameter("P58", codecIds[1] + "");
        setParameter("P59", codecIds[2] + "");
        setParameter("P60", codecIds[3] + "");
        setParameter("P61", codecIds[4] + "");
        setParameter("P62", codecIds[5] + "");
        setParameter("P46", codecIds[6] + "");
        setParameter("P98", codecIds[7] + "");

        // Headset
        Element headset = audio.getChild("Headset");
        if (!headset.getAttributeValue("plantronics").equals("0")) {
            setParameter("P1487", "1"); // HiD headsets supported
            setParameter("P6779", "1"); // HiD headsets mode: Plantronics
            setParameter("P1439", "1"); // Headset Type: On Hook
        }
        setParameter("P1301", headset.getChildText("TxGain")); // Talking Gain
        setParameter("P1302", headset.getChildText("RxGain")); // Listening Gain

        // Handset
        Element handset = audio.getChild("Handset");
        setParameter("P1464", handset.getChildText("TxGain")); // Talking Gain

        // Screen
        Element screen = configuration.getChild("Screen");
        setParameter("P1362", screen.getChildText("Lang")); // Language

        // Screensaver
        if (!screen.getChild("Screensaver").getAttributeValue("enabled").equals("0")) {
            int timeout;
            try {
                Element screensaver = screen.getChild("Screensaver");
                timeout = Integer.parseInt(screensaver.getAttributeValue("timeout"));
                if (timeout < 3) {
                    timeout = 3;
                } else if (timeout > 60) {
                    timeout = 60;
                }
                setScreensaver(true, timeout, screensaver.getAttributeValue("url"));
            } catch (Exception ex) {
                throw new UnsupportedOperationException("Screensaver Timeout not valid.");
            }
        } else {
            setScreensaver(false, 3, "");
        }

        // Brightness
        try {
            int brightnessActive = Integer.parseInt(screen.getChildText("BrightnessActive"));
            int brightnessIdle = Integer.parseInt(screen.getChildText("BrightnessIdle"));
            if (brightnessActive < this.minBrightness || brightnessActive > this.maxBrightness) {
                throw new UnsupportedOperationException("Active brightness level not supported: " + brightnessActive);
            } else if (brightnessIdle < this.minBrightness || brightnessIdle > this.maxBrightness) {
                throw new UnsupportedOperationException("Idle brightness level not supported: " + brightnessIdle);
            }
            setParameter("P334", brightnessActive + ""); // Brightness active
            setParameter("P335", brightnessIdle + ""); // Brightness idle
        } catch (Exception ex) {
            throw new UnsupportedOperationException("Brightness levels not valid.");
        }

        // Not available on GXP1628
        if (!screen.getChildText("LcdContrast").equals("")) {
            setParameter("P6771", screen.getChildText("LcdContrast")); // LCD Contrast
            setParameter("P8356", screen.getChildText("BacklightTimeout")); // Backlight Time Out
        }

        if (screen.getChildText("BackgroundFile").length() > 0) {
            String server = screen.getChildText("BackgroundTftp");
            String filename = screen.getChildText("BackgroundFile");

            setParameter("P2916", "1"); // Custom Background Picture Enable
            setParameter("P2917", "tftp://" + server + "/" + filename); // Custom Picture Path
        }
        setParameter("P8345", screen.getChildText("BackgroundLabels")); // Background color for Line/DSS buttons
        setParameter("P8346", screen.getChildText("LongLabels")); // Caller display
        if (!screen.getChildText("HideHistory").equals("0")) {
            setParameter("P8348", "history,redial"); // Hide LBA buttons
        }

        // Capabilities
        Element capabilities = configuration.getChild("Capabilities");
        if (!capabilities.getChildText("CallWaiting").equals("0")) {
            setParameter("P91", "0"); // CallWaiting registration
        }
        if (!capabilities.getChildText("CallCompletion").equals("0")) {
            setParameter("P8391", "1"); // Force setting CallPark registration
        }
        // Enabled by default if not set to "disabled" attribute
        if (capabilities.getChildText("AutoAttendedTransfer").equals("0")) {
            setParameter("P1376", "0"); // Attended transfer
        }
        // Enabled by default if not set to "disabled" attribute
        if (capabilities.getChildText("TransferOnHangup").equals("0")) {
            setParameter("P2304", "0"); // Transfer with on-hook
        }
        if (capabilities.getChildText("MissedCallBacklight").equals("0")) {
            setParameter("P351", "1"); // Power indicator light behavior
        }
        // Enabled by default if not set to "disabled" attribute
        if (capabilities.getChildText("PcPort").equals("0")) {
            setParameter("P1348", "1"); // PC port VLAN mode: Routing
        }
        try {
            int restrictedMode = Integer.parseInt(capabilities.getChildText("RestrictedMode"));
            boolean keyLockEnabled = !capabilities.getChild("KeyLock").getAttributeValue("enabled").equals("0");
            String keyLockCode = capabilities.getChild("KeyLock").getAttributeValue("code");

            if (restrictedMode < 0 || restrictedMode >= 3) {
                throw new UnsupportedOperationException("Invalid Keypad access code: " + restrictedMode);
            } else if (!keyLockCode.matches("^[0-9]+$")){
                throw new UnsupportedOperationException("Invalid Lock access code: " + keyLockCode);
            }
            setParameter("P1357", restrictedMode + ""); // Emergency Dial Plan
            setParameter("P1382", keyLockEnabled ? "1" : "0"); // Enable Lock
            setParameter("P1383", keyLockCode + ""); // Pattern value
            setParameter("P1650", "1"); // Restrict Keypad Access on Menu key
            setParameter("P276", "0"); // Lock Keypad at startup
            setParameter("P1683", "15"); // Lock Keyback At StartUp
        } catch (Exception ex) {
            throw new UnsupportedOperationException("Restricted mode not valid.");
        }

        // Setup Syslog
        try {
            String syslogServer = capabilities.getChild("Syslog").getChildText("Server");
            int logLevel = Integer.parseInt(capabilities.getChild("Syslog").getAttributeValue("mode"));
            boolean sipLog = capabilities.getChild("Syslog").getAttributeValue("siplog").equals("1");
            if (logLevel < 0 || logLevel >= 5) {
                throw new UnsupportedOperationException("logLevel " + logLevel + " not supported.");
            }
            setParameter("P8402", "0"); // Syslog transport protocol: UDP
            setParameter("P207", syslogServer); // Syslog Server
            setParameter("P208", logLevel + ""); // Syslog level
            setParameter("P1387", sipLog ? "1" : "0"); // Send SIP Log
        } catch (Exception ex) {
            throw new UnsupportedOperationException("Syslog log level not valid.");
        }

        // Setup LDAP
        Element ldap = capabilities.getChild("LDAP");
        if (!ldap.getAttributeValue("enabled").equals("0")) {
            setParameter("P8020", ldap.getChildText("Server")); // LDAP Server
            setParameter("P8021", ldap.getChildText("Port")); // LDAP Port
            setParameter("P8022", "ou=contactos,dc=acme,dc=example"); // LDAP Base
            setParameter("P8023", ldap.getChildText("User")); // LDAP User
            setParameter("P8024", ldap.getChildText("Password")); // LDAP Password
            setParameter("P8025", "(telephoneNumber=%)"); // LDAP Number Filter
            setParameter("P8026", "(cn=%)"); // LDAP Name Filter
            setParameter("P8028", "cn"); // LDAP Name Attributes
            setParameter("P8029", "telephoneNumber"); // LDAP Number Attributes
            setParameter("P8030", "cn"); // LDAP Display Name
            setParameter("P8031", "50"); // LDAP Max Hits
            setParameter("P8033", ldap.getAttributeValue("sortresults").equals("0") ? "0" : "1"); // LDAP Sorted Enable
            setParameter("P8034", ldap.getAttributeValue("searchOutgoing").equals("0") ? "0" : "1"); // LDAP Search for Outgoing Call
            setParameter("P8035", ldap.getAttributeValue("searchIncoming").equals("0") ? "0" : "1"); // LDAP Search for Incoming Call
            setParameter("P8036", "cn"); // LDAP Incoming Call Attributes
            setParameter("P8505", "1"); // LDAP Search
        }

        // XML Phonebook
        Element xmlphonebook = capabilities.getChild("XmlPhonebook");
        if (!xmlphonebook.getAttributeValue("enabled").equals("0")) {
            int phonebookMode = 0;
            switch (xmlphonebook.getAttributeValue("mode")) {
                case "http":
                    phonebookMode = 1;
                    break;
                case "tftp":
                    phonebookMode = 2;
                    break;
                case "https":
                    phonebookMode = 3;
                    break;
            }
            setParameter("P330", phonebookMode + ""); // Phonebook XML download protocol
            setParameter("P331", xmlphonebook.getChildText("ServerPath")); // Phonebook XML Server Path
            setParameter("P332", xmlphonebook.getAttributeValue("download_interval")); // Phonebook Download Interval
            setParameter("P6713", xmlphonebook.getChildText("User")); // Phonebook XML User
            setParameter("P6714", xmlphonebook.getChildText("Password")); // Phonebook XML Password
            setParameter("P2914", "1"); // Only call phonebook entry for HTTP(S)
            setParameter("P2970", "1"); // Call XML Phonebook in background
        }

        // Point these parameters at the SIP server of account 1
        String sipServer = configuration.getChild("Sip1").getChildText("Server");
        setParameter("P6767", "0");
        setParameter("P212", "0");
        setParameter("P192", sipServer);
        setParameter("P237", sipServer);
        // Bloqueo global/individual desactivado?
        setParameter("P6764", configuration.getChild("BlfKeys").getAttributeValue("disable_active"));
        // Generate BLF keys for models keys on grid mode
        if (model.matches("^GXP21[36]0$") || model.matches("^GXP1628$") || model.matches("^GRP26[013][46]")) {
            setBlfKeysGrid(configuration.getChild("BlfKeys"));
        } else if (model.matches("^GXP21(35|70)$")) {
            setBlfKeysSequential(configuration.getChild("BlfKeys"));
        }
        // Function Keys
        Element fkeys = configuration.getChild("FunctionKeys");
        setParameter("P1526", fkeys.getChildText("Phonebook")); // Phonebook result format
        // Screensaver Weather
        Element weather = configuration.getChild("Weather");
        setParameter("P8338", "0"); // Disable idleweather when idlescreen shows help message
        setParameter("P1402", weather.getAttributeValue("enabled")); // Enable idlescreen weather
        setParameter("P1405", "0"); // Center weather on Idle screen
        setParameter("P1377", weather.getChildText("City")); // City
        setParameter("P1378", weather.getAttributeValue("interval")); // Update Interval
        setParameter("P1379", "c"); // Degree units
    }

    private static byte[] computeChecksum(byte[] data, int startPosition, int size) {
        int sum = 0;
        byte[] checksum = new byte[2];
        for (int i = 0; i < (size / 2); i++) {
            sum += ((data[startPosition + (i << 1)] << 8) & 0xFF00) + (data[startPosition + (i << 1) + 1] & 0xFF);
            sum &= 0xFFFF;
        }
        sum = 0x00010000 - sum;
        checksum[0] = (byte) (sum >> 8);
        checksum[1] = (byte) (sum);
        return checksum;
    }

    public final byte[] buildKeyBytes() {
        String reversedHash;
        byte[] keyMap;
        char[] headCode;
        char[] tailCode;

        keyMap = new byte[18];
        reversedHash = new StringBuilder(mac).reverse().toString();

        headCode = new char[]{'X', 'X', 'X'};
        tailCode = new char[]{'Y', 'Y', 'Y'};

        byte[] headCodeBytes = new String(headCode).getBytes();
        byte[] tailCodeBytes = new String(tailCode).getBytes();
        byte[] hashCodeBytes = reversedHash.getBytes();

        System.arraycopy(headCodeBytes, 0, keyMap, 12, headCodeBytes.length);
        System.arraycopy(tailCodeBytes, 0, keyMap, 15, tailCodeBytes.length);
        System.arraycopy(hashCodeBytes, 0, keyMap, 0, hashCodeBytes.length);

        return keyMap;
    }

    private void setScreensaver(boolean enabled, int timeout, String url) {
        if (timeout <= 2 || timeout >= 61) {
            throw new UnsupportedOperationException("ScreenSaver Timeout not supported: " + timeout);
        }
        setParameter("P2918", enabled ? "2" : "0"); // Screensaver enable
        setParameter("P2919", "" + timeout); // Screensaver timeout
        // Si existe URL, se cargan fotos de la URL especificada
        if (url.length() > 0) {
            setParameter("P6759", "2"); // Picture source
            setParameter("P934", url); // Picture server URL
        }
    }

    private void setBlfKeysGrid(Element blfkeys) {
        // Button to assign the first key (B1) and increase for each button
        int i = 1;
        Point letter = new Point(323, 301);

        // Button parameters
        int parameters[];

        // Iterator to add mapkeys
        Iterator mapkeys = blfkeys.getChildren().iterator();

        // Buttons before B1 (for GXP2160)
        if (model.equals("GXP2160")) {
            parameters = new int[]{
                1369, 1371, 1373
            };
        } else {
            parameters = new int[]{};
        }
        // Remove leading buttons
        for (int id : parameters) {
            setParameter("P" + id, "-1");
        }

        // Add mapkeys
        while (mapkeys.hasNext()) {
            // Jump to the next parameter block at button B8 or B19
            if (i == 8) {
                letter.move(353, 354);
            } else if (i == 19) {
                letter.move(1440, 1441);
            }
            // Get mapkey from list
            Element mapkey = (Element) mapkeys.next();
            // Whether the button has a destination
            int offset = mapkey.getAttributeValue("dest").equals("") ? 0 : 1;
            // Add data to current button
            // P{b_i}={type}
            setParameter("P" + letter.x, offset == 1 ? mapkey.getAttributeValue("mode") : "-1");
            // P{b_i}={line}
            setParameter("P" + letter.y, "0");
            // P{b_i}={label}
            setParameter("P" + (letter.y + 1), mapkey.getAttributeValue("name"));
            // P{b_i}={phone}
            setParameter("P" + (letter.y + 2), mapkey.getAttributeValue("dest"));

            // For the next buttons
            if (i < 8) {
                letter.move(letter.x + 1, letter.y + 3);
            } else {
                letter.move(letter.x + 4, letter.y + 4);
            }

            i++;
        }
    }

    private void setBlfKeysSequential(Element blfkeys) {
        int buttonid = 23808;

        // Button parameters
        int parameters[];

        // Iterator to add mapkeys
        Iterator mapkeys = blfkeys.getChildren().iterator();

        // Buttons before B1
        if (model.equals("GXP2135")) {
            parameters = new int[]{
                1369, 1371, 1373,
                23800, 23804
            };
        } else if (model.equals("GXP2170")) {
            parameters = new int[]{
                1369, 1371, 1373,
                23800, 23804, 23808, 23812, 23816, 23820
            };
            buttonid = 23824;
        } else {
            parameters = new int[]{};
        }
        // Remove leading buttons
        for (int id : parameters) {
            setParameter("P" + id, "-1");
        }

        // Add mapkeys
        while (mapkeys.hasNext()) {
            // Get mapkey from list
            Element mapkey = (Element) mapkeys.next();
            // Whether the button has a destination
            int offset = mapkey.getAttributeValue("dest").equals("") ? 0 : 1;
            // Add data to current button
            // P{b_i}={type}
            setParameter("P" + buttonid++, offset == 1 ? mapkey.getAttributeValue("mode") : "-1");
            // P{b_i}={line}
            setParameter("P" + buttonid++, "0");
            // P{b_i}={label}
            setParameter("P" + buttonid++, mapkey.getAttributeValue("name"));
            // P{b_i}={phone}
            setParameter("P" + buttonid++, mapkey.getAttributeValue("dest"));
        }
    }

    public final byte[] buildEncryptedPacket(String mac, String xml, boolean reset) throws IOException {
        byte[] CRC;
        byte[] macBytes;
        IvParameterSpec iv;
        Cipher cipher;
        byte[] xmlBytesPadded;
        byte[] xmlBytes;
        byte[] cs1xor = new byte[16];
        int xmlLen, xmlPaddedLen;
        byte[] packet;
        SecretKeySpec secKey;
        int r;

        mac = DeviceConnection.normalizeKey(mac);
        try {
            // Add verification instruction
            xml += "&gnkey=0b82";
            // Change format from string to byte array
            xmlBytes = xml.getBytes("ISO-8859-1");
            // Random value for the header
            do {
                r = new Random().nextInt();
            } while ((r & 0xFFFF) == 0);

            // Convert mac to byte array
            macBytes = new byte[6];
            for (int i = 0; i < 6; i++) {
                macBytes[i] = (byte) Integer.parseInt(mac.substring(i << 1, (i << 1) + 2), 16);
            }

            // Getting xml size and format
            xmlLen = xmlBytes.length;
            xmlPaddedLen = ((15 + xmlLen) / 16) << 4;
            xmlBytesPadded = new byte[xmlPaddedLen];
            System.arraycopy(xmlBytes, 0, xmlBytesPadded, 0, xmlBytes.length);

            // Build package to send to device
            packet = new byte[16 + xmlBytesPadded.length]; // 16-byte header followed by the padded XML
            packet[0] = packet[4] = packet[5] = 0;
            packet[2] = (byte) ((packet.length / 2) >> 8);
            packet[3] = (byte) (packet.length / 2);
            packet[6] = (byte) 0xFF;
            packet[7] = 1;

            // Insert random value on the package
            packet[8] = (byte) (r >> 8);
            packet[9] = (byte) r;

            // Copy XML data
            System.arraycopy(xmlBytesPadded, 0, packet, 16, xmlPaddedLen);
            // Checksum of the XML data
            CRC = computeChecksum(packet, 16, xmlBytesPadded.length);
            // Copy checksum to package
            System.arraycopy(CRC, 0, packet, 10, CRC.length);
            // Header terminator
            packet[12] = 0x0D;
            packet[13] = 0x0A;
            packet[14] = 0x0D;
            packet[15] = 0x0A;

            // Create XOR for the IV
            String str1 = "IV_PLACEHOLDER_1";
            String str2 = "iv-placeholder-2";
            BigInteger i1 = new BigInteger(1, str1.getBytes());
            BigInteger i2 = new BigInteger(1, str2.getBytes());
            i1 = i1.xor(i2);
            byte[] xor = i1.toByteArray();
            iv = new IvParameterSpec(xor);

            // Encryption data
            cipher = Cipher.getInstance("AES/CBC/NoPadding", "BC");
            cs1xor[0] = packet[2];
            cs1xor[1] = packet[3];
            System.arraycopy(macBytes, 0, cs1xor, 2, macBytes.length);
            // Add header flags, random value and checksum
            System.arraycopy(packet, 6, cs1xor, 8, 6);
            // Last two key bytes: MAC remainder modulo the random value
            long l0 = (macBytes[2] << 24) & 0xFF000000L;
            long l1 = (macBytes[3] << 16) & 0x00FF0000L;
            long l2 = (macBytes[4] << 8) & 0x0000FF00L;
            long l3 = (macBytes[5]) & 0x000000FFL;
            long a = l0 + l1 + l2 + l3;
            int b = ((packet[8] << 8) & 0xFF00) + (packet[9] & 0xFF);
            long c = a % b;
            int md50 = (int) ((c >> 8) & 0xFF);
            int md51 = (int) (c & 0xFF);
            cs1xor[14] = (byte) md50;
            cs1xor[15] = (byte) md51;
            secKey = new SecretKeySpec(cs1xor, "AES/CBC/NoPadding");

            cipher.init(Cipher.ENCRYPT_MODE, secKey, iv);
            xmlBytesPadded = cipher.doFinal(packet, 16, xmlPaddedLen);
            if (xmlBytesPadded.length != xmlPaddedLen) {
                throw new RuntimeException("The encrypted data has different size than the original data");
            }
            System.arraycopy(xmlBytesPadded, 0, packet, 16, xmlBytesPadded.length);
            // Calculate packet checksum
            CRC = computeChecksum(packet, 0, packet.length);
            // Put checksum on the packet
            System.arraycopy(CRC, 0, packet, 4, CRC.length);

            return packet;
        } catch (Exception ex) {
            throw new IOException(ex.getMessage());
        }
    }

}
