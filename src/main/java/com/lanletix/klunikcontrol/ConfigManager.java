/*
 * Keeps the whole device configuration as one JDOM tree in static fields and gives the Swing
 * screens a single place to build, load, upgrade, edit, query and serialise it. A new instance
 * resets the feature flags and builds a default tree stamped with the current config version.
 * loadConfig instead parses XML and upgrades older versions one step at a time through
 * upgradeConfig. The write and save methods clear one section and refill it from a
 * DefaultTableModel row by row, while the rename, describe and find methods walk fixed section
 * paths to keep cross references consistent or to report where an item is used. Session values and
 * feature flags are static as well, so every caller shares one state, and any constructor call
 * discards the current tree.
 */
package com.lanletix.klunikcontrol;

import com.lanletix.klunikcontrol.auxiliar.ConfigElement;
import com.lanletix.klunikcontrol.auxiliar.PbxConfigElement;

import java.awt.Component;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.ListModel;
import javax.swing.table.DefaultTableModel;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

/**
 * The instance methods read and write the same static document and root as the static ones, so
 * instances carry no state of their own and any instance sees the tree last loaded or built.
 */
public final class ConfigManager {

    /**
     * Session values for the logged-in user; they start as empty strings rather than null so that
     * equals calls on them, such as in hasCurrentKey and isDeveloper, never meet a null before a
     * setter runs.
     */
    private static String currentUser = "";
    private static String currentDisplayName = "";
    /**
     * Compared against "developer" by isDeveloper; set directly through setCurrentUserType or
     * looked up from the Usuarios list by updateCurrentUserType.
     */
    private static String currentUserType = "";
    /**
     * Only its emptiness is tested inside this class, by hasCurrentKey; callers read the value
     * through getCurrentKey.
     */
    private static String currentKey = "";
    /**
     * Holds the tree built by buildDefaultDocument or parsed by loadConfig; null after a failed
     * parse or a rejected newer version, and toXmlString serialises whatever it holds at that
     * moment.
     */
    private static Document document;
    /**
     * Always the root element of document whenever both are set; every accessor and writer below
     * dereferences it without a null check, so callers must not use them after loadConfig returned
     * false with a cleared tree.
     */
    private static Element root;
    /**
     * Raw map from feature name to Boolean; the code casts every value to Boolean, which holds as
     * long as values are only written by initFeatures and enableFeature.
     */
    private static Map featureFlags = new HashMap();

    /**
     * Both steps overwrite static fields, so constructing a second instance turns every feature
     * off again and throws away any configuration loaded or edited through the first one.
     */
    public ConfigManager() {
        // Carga el mapa de características
        initFeatures();
        // Carga documento de configuración por defecto
        buildDefaultDocument();
    }

    // Inicializa el mapa con el diccionario de características
    public static void initFeatures() {
        // Each call resets every flag to false, because put replaces existing values;
        // enableFeature only accepts names registered here, so a new feature name has to be added
        // to this list first.
        featureFlags.put("NET_HOST", false);
        featureFlags.put("NET_NETWORK", false);
        featureFlags.put("NET_ROUTING", false);
        featureFlags.put("NET_DHCP", false);
        featureFlags.put("NET_QOS", false);
        featureFlags.put("NET_MODEM", false);
        featureFlags.put("NET_FAILOVER", false);
        featureFlags.put("FIREWALL", false);
        featureFlags.put("PBX_SIP", false);
        featureFlags.put("PBX_IAX", false);
        featureFlags.put("PBX_TRUNKS", false);
        featureFlags.put("PBX_DIALPLAN", false);
        featureFlags.put("PBX_CDR", false);
        featureFlags.put("PBX_DAHDI", false);
        featureFlags.put("PBX_RECORDING", false);
        featureFlags.put("PBX_TRANSPORT", false);
        featureFlags.put("PBX_ALL", false );
        featureFlags.put("PBX_REPORTS", false);
        featureFlags.put("PBX_RESTART", false );
        featureFlags.put("CFG_EMAIL", false );
        featureFlags.put("PROV_PHONES", false);
    }

    // Habilitar características en sistema
    public static void enableFeature(String feature) {
        // Unknown names are rejected instead of being inserted, so the key set always stays the
        // one defined by initFeatures and getEnabledFeatures never reports a name that was not
        // registered.
        if (featureFlags.containsKey(feature)) {
            featureFlags.put(feature,true);
        }
        else {
            // The error dialog is the only signal of a misspelled feature name; the method returns
            // normally and the flag map is left unchanged.
            JOptionPane.showMessageDialog(null, "Ha ocurrido un error. Código: 9355M", "Mensaje", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Builds the list by walking the map and appending each enabled name followed by "|", then the
     * trailing separator is cut off; for example, with only NET_HOST and FIREWALL enabled the walk
     * produces "NET_HOST|FIREWALL|" and the method returns "NET_HOST|FIREWALL".
     */
    public static String getEnabledFeatures() {
        // Reescribe características habilitadas como lista separada por "|"
        String cadena = "";
        // HashMap iteration order is unspecified, so the enabled names can appear in any order;
        // consumers of the joined string should not rely on a stable order, e.g. the two flags
        // above may also come out as "FIREWALL|NET_HOST".
        if ( !featureFlags.isEmpty() ) {
            for (Object item: featureFlags.entrySet()) {
                Map.Entry pairs = (Map.Entry)item;
                // Comparing the unboxed Boolean with true selects only enabled entries; a disabled
                // map and an empty map both leave cadena empty and lead to the ALL branch below.
                if ( (Boolean)pairs.getValue() == true ) 
                    cadena += pairs.getKey() + "|";
            }
        }
        // Si no hay ninguna habilitada se devuelve ALL
        if ( !cadena.equals("") ) return cadena.substring(0,cadena.length()-1);
        else return "ALL";
    }

    // Devuelve true cuando exista al menos una característica habilitada.
    public static boolean hasEnabledFeature() {
        // Stops at the first true flag and returns false for an empty or all-false map, so callers
        // can tell "nothing enabled" apart from the ALL string that getEnabledFeatures returns in
        // that same case.
        boolean result = false;
        if ( !featureFlags.isEmpty() ) {
            for (Object item: featureFlags.entrySet()) {
                Map.Entry pairs = (Map.Entry)item;
                if ( (Boolean)pairs.getValue() == true ) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    //Comprueba si el sistema tiene las características Network o Routing
    public static boolean hasNetworkFeature() {
        // Both lookups unbox the stored Boolean, so initFeatures must have run first; a missing
        // key yields null and the unboxing throws NullPointerException. The || short-circuits, so
        // NET_ROUTING is only read when NET_NETWORK is false.
        boolean xnet = (Boolean) featureFlags.get("NET_NETWORK") || (Boolean) featureFlags.get("NET_ROUTING");
        return xnet;
    }

    /**
     * Current schema version of the configuration tree. buildDefaultDocument stamps it into
     * ConfigVersion, loadConfig compares loaded files with it and upgradeConfig runs every step up
     * to it, so raising it needs a matching new case in upgradeConfig and the same additions in
     * buildDefaultDocument.
     */
    public static int getConfigVersion() {
        return 48;
    }

    public static boolean hasCurrentKey() {
        // True for any non-empty key, including whitespace; the key only changes through
        // setCurrentKey, and a null passed there would make this equals call throw.
        return (!currentKey.equals("") ? true : false);
    }

    /**
     * Builds the default tree for a new configuration and assigns it to the static root and
     * document. Because the tree is stamped with the current version, loadConfig never upgrades
     * it, so anything upgradeConfig adds to older files is only present in new trees if it is also
     * built here. The elementHelper variables are scratch references that are rebound before each
     * use; only the parent each is added to matters.
     */
    private static void buildDefaultDocument() {
        //Sección raíz
        root = new Element("DeltaConfig");
        //Artificios y variables
        Element
        elementHelper1, elementHelper2, elementHelper3;
        //Secciones principales
        Element
        network = new Element("Network"),
        firewall = new Element("Firewall"),
        pbx = new Element("PBX"),
        additionalCards = new Element("AdditionalCards"),
        license = new Element("License");
        //Construir documento usando la sección:
        //Versión de configuración
        root.addContent(new Element("ConfigVersion").setText(String.valueOf(getConfigVersion())));
        //Sección Network
        root.addContent(network);
        //Sección Firewall
        root.addContent(firewall);
        //Sección PBX
        root.addContent(pbx);
        //Sección AdditionalCards
        root.addContent(additionalCards);
        //Sección License
        root.addContent(license);
        /*************************************
         * SECCIÓN NETWORK
         **************************************/
        //Hostname
        network.addContent(new Element("Hostname"));
        //Domain
        network.addContent(new Element("Domain"));
        //Location
        network.addContent(new Element("Location"));
        //Description
        network.addContent(new Element("Description"));
        //Techinfo
        network.addContent(new Element("TechInfo"));
        //Interfaces
        Element interfaces = new Element("Interfaces");
        // Creates eth0 to eth5, all disabled; only eth2 gets tftp=1 and only eth1 gets external=1.
        // The same six names are used by the InternetAccess and DHCP blocks below and by the
        // version 31 upgrade, which all look interfaces up by these exact names.
        for (int i = 0; i < 6; i++) {
            Element eth = new Element("eth" + i).setAttribute("enabled", "0");
            eth.setAttribute("tftp", i == 2 ? "1" : "0");
            eth.setAttribute("external", i == 1 ? "1" : "0");
            String ifname = "";
            // Only the first three interfaces get a display name; eth3 to eth5 fall through the
            // empty default branch and keep an empty name attribute, the same result the version
            // 31 upgrade produces for them.
            switch (i) {
                case 0:
                    ifname = "Datos";
                    break;
                case 1:
                    ifname = "Internet";
                    break;
                case 2:
                    ifname = "Telefonos";
                    break;
                default:
            }
            eth.setAttribute("name", ifname);
            // IPAddress and Netmask start empty; the version 31 upgrade later reads eth0 and eth2
            // IPAddress text as the TFTP server of the matching DHCP block, so these children must
            // stay present even when unset.
            eth.addContent(new Element("IPAddress"));
            eth.addContent(new Element("Netmask"));
            interfaces.addContent(eth);
        }
        network.addContent(interfaces);
        //Routing
        Element routing = new Element("Routing");
        routing.addContent(new Element("DefaultGateway"));
        routing.addContent(new Element("OutputInterface"));
        Element internetAccess = new Element("InternetAccess");
        // Per-interface internet access flags: eth0 and eth2 get "1", the other four "0", which is
        // the same split the DataNetwork and PhoneNetwork entries below record with their own "1"
        // values.
        for ( int i=0 ; i<6 ; i++ ) internetAccess.addContent(new Element("eth" + i).setText(i == 0 || i == 2 ? "1" : "0"));
        // DataNetwork and PhoneNetwork are the network-level form that the version 31 upgrade
        // converts from; they are kept next to the per-interface entries and tagged compat=v2 so
        // both shapes are present in every tree.
        elementHelper1 = new Element("DataNetwork").setText("1");
        elementHelper1.setAttribute("compat", "v2");
        internetAccess.addContent(elementHelper1);
        elementHelper1 = new Element("PhoneNetwork").setText("1");
        elementHelper1.setAttribute("compat", "v2");
        internetAccess.addContent(elementHelper1);
        routing.addContent(internetAccess);
        // RoutedNetworks starts with both networks set to "0"; nothing in this class rewrites
        // these two texts after creation.
        Element routedNetworks = new Element("RoutedNetworks");
        routedNetworks.addContent(new Element("DataNetwork").setText("0"));
        routedNetworks.addContent(new Element("PhoneNetwork").setText("0"));
        routing.addContent(routedNetworks);
        network.addContent(routing);
        //DHCP
        Element dhcp = new Element("DHCP");
        // One DHCP block per interface with an empty pool, a DNS pair and a TFTPServer, all
        // disabled; writeDhcp later replaces the whole DHCP content and reads eth0 and eth2 back
        // by name to regenerate the compat entries.
        for (int i = 0; i < 6; i++) {
            elementHelper1 = new Element("eth" + i).setAttribute("enabled", "0");
            elementHelper2 = new Element("Pool");
            elementHelper2.addContent(new Element("StartAddress"));
            elementHelper2.addContent(new Element("Size"));
            elementHelper1.addContent(elementHelper2);
            elementHelper2 = new Element("DNS");
            elementHelper2.addContent(new Element("Primary"));
            elementHelper2.addContent(new Element("Secondary"));
            elementHelper1.addContent(elementHelper2);
            elementHelper1.addContent(new Element("TFTPServer"));
            dhcp.addContent(elementHelper1);
        }
        // Network-level DataNetwork, PhoneNetwork and shared DNS entries tagged compat=v2;
        // writeDhcp throws them away and rebuilds them from eth0 and eth2 each time the DHCP table
        // is saved, so their values here only matter until the first save.
        elementHelper1 = new Element("DataNetwork");
        elementHelper1.setAttribute("enabled", "0");
        elementHelper1.setAttribute("compat", "v2");
        elementHelper2 = new Element("Pool");
        elementHelper2.addContent(new Element("StartAddress"));
        elementHelper2.addContent(new Element("Size"));
        elementHelper1.addContent(elementHelper2);
        dhcp.addContent(elementHelper1);
        elementHelper1 = new Element("PhoneNetwork");
        elementHelper1.setAttribute("enabled", "0");
        elementHelper1.setAttribute("compat", "v2");
        elementHelper2 = new Element("Pool");
        elementHelper2.addContent(new Element("StartAddress"));
        elementHelper2.addContent(new Element("Size"));
        elementHelper1.addContent(elementHelper2);
        dhcp.addContent(elementHelper1);
        elementHelper1 = new Element("DNS");
        elementHelper1.setAttribute("compat", "v2");
        elementHelper1.addContent(new Element("Primary"));
        elementHelper1.addContent(new Element("Secondary"));
        dhcp.addContent(elementHelper1);
        network.addContent(dhcp);
        //NameServers
        Element nameservers = new Element("NameServers");
        // Default name server addresses stored as plain text; setNameServers overwrites both texts
        // in place, so the Primary and Secondary children must always exist under NameServers.
        nameservers.addContent(new Element("Primary").setText("8.8.8.8"));
        nameservers.addContent(new Element("Secondary").setText("8.8.4.4"));
        network.addContent(nameservers);
        //Modem4G
        Element modem4g = new Element("Modem4G").setAttribute("enabled", "0");
        modem4g.setAttribute("qmi", "0");
        modem4g.addContent(new Element("Provider"));
        Element customProvider = new Element("CustomProvider");
        customProvider.addContent(new Element("APN"));
        customProvider.addContent(new Element("User"));
        customProvider.addContent(new Element("Password"));
        customProvider.addContent(new Element("Phone"));
        customProvider.addContent(new Element("FixedIP"));
        modem4g.addContent(customProvider);
        network.addContent(modem4g);
        //Failover
        Element failover = new Element("Failover").setAttribute("enabled", "0");
        failover.setAttribute("mode", "full");
        failover.setAttribute("testmin", "5");
        failover.setAttribute("recovermin", "60");
        failover.addContent(new Element("DefaultGateway"));
        failover.addContent(new Element("NotifyEmail"));
        failover.addContent(new Element("OutputInterface"));
        Element testServers = new Element("TestServers");
        testServers.addContent(new Element("Primary"));
        testServers.addContent(new Element("Secondary"));
        failover.addContent(testServers);
        network.addContent(failover);
        //QoS
        Element qos = new Element("QoS").setAttribute("enabled", "0");
        qos.setAttribute("highSpeed", "0");
        qos.setAttribute("optimizeNonTCP", "1");
        qos.setAttribute("sfqForUpload", "1");
        qos.addContent(new Element("MaxDownload").setText("3000"));
        qos.addContent(new Element("MaxUpload").setText("500"));
        Element maxUsage = new Element("MaxUsage");
        maxUsage.addContent(new Element("Connection").setText("95"));
        maxUsage.addContent(new Element("Level1").setText("100"));
        maxUsage.addContent(new Element("Level2").setText("95"));
        maxUsage.addContent(new Element("Level3").setText("90"));
        maxUsage.addContent(new Element("Level4").setText("80"));
        qos.addContent(maxUsage);
        // Classification holds one container per direction and per level; writeRuleTable later
        // replaces the Rule children of whichever level container the caller passes in.
        Element clasification = new Element("Clasification");
        Element clasdl = new Element("Download");
        elementHelper1 = new Element("Level1");
        // Each rule is a ConfigElement with protocol, source, destination, port start and port
        // end, the same five values writeRuleTable reads from table columns 0 to 4; "*" is used as
        // the wildcard in every field.
        elementHelper1.addContent(new ConfigElement("udp", "*", "*", "*", "4569"));
        elementHelper1.addContent(new ConfigElement("udp", "*", "*", "*", "5060"));
        elementHelper1.addContent(new ConfigElement("udp", "*", "4569", "*", "*"));
        elementHelper1.addContent(new ConfigElement("udp", "*", "5060", "*", "*"));
        clasdl.addContent(elementHelper1);
        elementHelper1 = new Element("Level2");
        elementHelper1.addContent(new ConfigElement("tcp", "*", "*", "*", "22"));
        elementHelper1.addContent(new ConfigElement("tcp", "*", "*", "*", "3389"));
        elementHelper1.addContent(new ConfigElement("tcp", "*", "22", "*", "*"));
        elementHelper1.addContent(new ConfigElement("tcp", "*", "3389", "*", "*"));
        clasdl.addContent(elementHelper1);
        elementHelper1 = new Element("Level3");
        elementHelper1.addContent(new ConfigElement("tcp", "*", "80", "*", "*"));
        elementHelper1.addContent(new ConfigElement("tcp", "*", "443", "*", "*"));
        clasdl.addContent(elementHelper1);
        elementHelper1 = new Element("Level4");
        // Level4 holds one rule whose five fields are all "*", the only rule in either direction
        // with no protocol given.
        elementHelper1.addContent(new ConfigElement("*", "*", "*", "*", "*"));
        clasdl.addContent(elementHelper1);
        clasification.addContent(clasdl);
        // Upload rules mirror the download ones except at Level3, where the two TCP ports sit in
        // the last field instead of the third, so edits to one direction have to be made to the
        // other separately.
        Element clasup = new Element("Upload");
        elementHelper1 = new Element("Level1");
        elementHelper1.addContent(new ConfigElement("udp", "*", "*", "*", "4569"));
        elementHelper1.addContent(new ConfigElement("udp", "*", "*", "*", "5060"));
        elementHelper1.addContent(new ConfigElement("udp", "*", "4569", "*", "*"));
        elementHelper1.addContent(new ConfigElement("udp", "*", "5060", "*", "*"));
        clasup.addContent(elementHelper1);
        elementHelper1 = new Element("Level2");
        elementHelper1.addContent(new ConfigElement("tcp", "*", "*", "*", "22"));
        elementHelper1.addContent(new ConfigElement("tcp", "*", "*", "*", "3389"));
        elementHelper1.addContent(new ConfigElement("tcp", "*", "22", "*", "*"));
        elementHelper1.addContent(new ConfigElement("tcp", "*", "3389", "*", "*"));
        clasup.addContent(elementHelper1);
        elementHelper1 = new Element("Level3");
        elementHelper1.addContent(new ConfigElement("tcp", "*", "*", "*", "80"));
        elementHelper1.addContent(new ConfigElement("tcp", "*", "*", "*", "443"));
        clasup.addContent(elementHelper1);
        elementHelper1 = new Element("Level4");
        elementHelper1.addContent(new ConfigElement("*", "*", "*", "*", "*"));
        clasup.addContent(elementHelper1);
        clasification.addContent(clasup);
        qos.addContent(clasification);
        network.addContent(qos);
        /*************************************
         * SECCIÓN FIREWALL
         **************************************/
        //IncomingDataTraffic
        elementHelper1 = new Element("IncomingDataTraffic");
        // Firewall flags are stored as "0" or "1" text; AllowTeleprograming is also what the
        // version 31 upgrade appends under IncomingDataTraffic.
        elementHelper1.addContent(new Element("AllowTeleprograming").setText("0"));
        firewall.addContent(elementHelper1);
        //IncomingVoiceTraffic
        elementHelper1 = new Element("IncomingVoiceTraffic");
        // The voice traffic flags start off, and the empty Whitelist is the container that
        // writeWhitelist refills from its table.
        elementHelper1.addContent(new Element("AllowSIP").setText("0"));
        elementHelper1.addContent(new Element("AllowIAX").setText("0"));
        elementHelper1.addContent(new Element("AllowPING").setText("0"));
        elementHelper1.addContent(new Element("AllowAMI").setText("0"));
        elementHelper1.addContent(new Element("Whitelist"));
        firewall.addContent(elementHelper1);
        //PortForwarding
        elementHelper1 = new Element("PortForwarding");
        // PortForwarding and PortTriggering start disabled and empty; savePortForwarding and
        // savePortTriggering set the enabled flag and replace their Rule children in one call.
        elementHelper1.setAttribute("enabled", "0");
        firewall.addContent(elementHelper1);
        //PortTriggering
        elementHelper1 = new Element("PortTriggering");
        elementHelper1.setAttribute("enabled", "0");
        firewall.addContent(elementHelper1);
        //DMZ
        elementHelper1 = new Element("DMZ");
        elementHelper1.setAttribute("enabled", "0");
        elementHelper1.addContent(new Element("DestinationIP"));
        firewall.addContent(elementHelper1);
        /*************************************
         * SECCIÓN PBX
         **************************************/
        //Basic
        elementHelper1 = new Element("Basic");
        // SIPAccounts and IAXAccounts start empty; writeAccounts refills whichever of the two it
        // is given, and listAccountNames reads their Account children for the combo models.
        elementHelper1.addContent(new Element("SIPAccounts"));
        elementHelper1.addContent(new Element("IAXAccounts"));
        //DeltaTelecom
        elementHelper2 = new Element("DeltaTelecomAccount");
        // register and qualify are attributes here, the form that the version 5 upgrade converts
        // older files to from a Register child element.
        elementHelper2.setAttribute("register", "1");
        elementHelper2.setAttribute("qualify", "1");
        elementHelper2.addContent(new Element("Server"));
        elementHelper2.addContent(new Element("Account"));
        elementHelper2.addContent(new Element("Secret"));
        elementHelper2.addContent(new Element("Codecs").setText("aLaw"));
        elementHelper1.addContent(elementHelper2);
        //Trunks
        elementHelper1.addContent(new Element("Trunks"));
        //Rutas
        elementHelper2 = new Element("Routes");
        // The default outgoing route is named Salientes, the same text each default context below
        // lists as its route entry, so rename and describe methods that compare route names by
        // exact text find it.
        elementHelper2.addContent(new PbxConfigElement("Salientes", "", "", "", "", false, true, "0", "0"));
        elementHelper1.addContent(elementHelper2);
        //DialPatterns
        elementHelper1.addContent(new Element("DialPatterns"));
        //DialTransformations
        elementHelper2 = new Element("DialTransformations").setAttribute("parsercsv", "0");
        elementHelper1.addContent(elementHelper2);
        //NumbersDID
        elementHelper1.addContent(new Element("NumbersDID"));
        //Groups
        elementHelper1.addContent(new Element("Groups"));
        //TemporalConditions
        elementHelper1.addContent(new Element("TemporalConditions"));
        //BlackList
        elementHelper1.addContent(new Element("BlackList").setAttribute("blockanon", "0"));
        //AutoTransfer
        elementHelper2 = new Element("AutoTransfer");
        // AutoTransfer keeps Rules and Relations apart; writeTransferRules and
        // writeTransferRelations each clear and refill only their own child, and the rename and
        // describe methods read Destination1 to Destination3 under each rule.
        elementHelper2.addContent(new Element("Rules"));
        elementHelper2.addContent(new Element("Relations"));
        elementHelper1.addContent(elementHelper2);
        pbx.addContent(elementHelper1);
        //Advanced
        elementHelper1 = new Element("Advanced");
        elementHelper1.addContent(new Element("ExternalDestinations"));
        // The queue container carries notifyemail, reportEmail and reportHours as attributes, the
        // ones added by upgrade steps 27 and 48; writeQueues only removes child content, so these
        // attributes survive a save of the queue table.
        elementHelper1.addContent(new Element("Queues").setAttribute("notifyemail", "").setAttribute("reportEmail", "").setAttribute("reportHours", ""));
        elementHelper1.addContent(new Element("Prioritizers"));
        elementHelper1.addContent(new Element("IVR"));
        elementHelper1.addContent(new Element("Announcements"));
        elementHelper1.addContent(new Element("DISAs"));
        elementHelper1.addContent(new Element("CallBacks"));
        //Recordings
        elementHelper2 = new Element("Recordings");
        // Recording defaults: WAV format, nothing recorded, and cleanup enabled after 180 days;
        // the version 18 and 24 upgrade steps append the same children to older trees.
        elementHelper2.addContent(new Element("Format").setText("WAV"));
        elementHelper2.addContent(new Element("RecordIncomingCalls").setText("0"));
        elementHelper2.addContent(new Element("RecordOutgoingCalls").setText("0"));
        elementHelper2.addContent(new Element("OnlyBridgedChannels").setText("0"));
        elementHelper2.addContent(new Element("RecordFileUseUniqueID").setText("0"));
        Element cleanup = new Element("AutoCleanUp").setAttribute("enabled", "1");
        cleanup.setAttribute("days", "180");
        elementHelper2.addContent(cleanup);
        //Resto PBX/Advanced
        elementHelper1.addContent(elementHelper2);
        elementHelper1.addContent(new Element("VoiceSintetizer"));
        pbx.addContent(elementHelper1);
        //Config
        elementHelper1 = new Element("Config");
        //Capabilities
        elementHelper2 = new Element("Capabilities");
        // Capability values are all text: flags as "0" or "1", gains as decimal strings and
        // extension numbers as digits; callers parse them as needed.
        elementHelper2.addContent(new Element("BLF").setText("1"));
        elementHelper2.addContent(new Element("DnsManager").setText("1"));
        elementHelper2.addContent(new Element("DirectDialFromTrunks").setText("0"));
        elementHelper2.addContent(new Element("BlindTransferCallBack").setText("0"));
        elementHelper2.addContent(new Element("GenerateToneInternal").setText("0"));
        elementHelper2.addContent(new Element("GenerateToneExternal").setText("0"));
        elementHelper2.addContent(new Element("GenerateToneInbound").setText("0"));
        elementHelper2.addContent(new Element("GenerateToneDahdi").setText("0"));
        // VoicemailGain and RecordSoundGain keep their decimal point in the text, so readers must
        // parse them as decimals rather than integers.
        elementHelper2.addContent(new Element("VoicemailGain").setText("2.3"));
        elementHelper2.addContent(new Element("VoicemailAccessNumber").setText("299"));
        elementHelper2.addContent(new Element("VoicemailPlayInstructions").setText("1"));
        elementHelper2.addContent(new Element("RingTime").setText("59"));
        elementHelper2.addContent(new Element("RingTimeVoicemail").setText("25"));
        elementHelper2.addContent(new Element("MaxCallBitrate").setText("384"));
        elementHelper2.addContent(new Element("GrandsreamExternalTone").setText("0"));
        elementHelper2.addContent(new Element("BlfPickupNameSearch").setText("0").setAttribute("trim", "0"));
        elementHelper2.addContent(new Element("BlfPickupOdooSearch").setText("0").setAttribute("trim", "0"));
        elementHelper2.addContent(new Element("MonitorViaSipOptions").setText("0"));
        elementHelper2.addContent(new Element("UseLocalnetsACL").setText("1"));
        elementHelper2.addContent(new Element("RestrictSIPTransport").setText("1"));
        elementHelper2.addContent(new Element("SymultaneousGroupNeverBusy").setText("0"));
        elementHelper2.addContent(new Element("RecordSoundGain").setText("4.0"));
        elementHelper2.addContent(new Element("RecordSoundNumber").setText("298"));
        // RouteInternalCallsVia starts disabled with empty text; setInternalCallsRoute stores a
        // route name in it and describeRouteUsages compares that text with route names.
        elementHelper3 = new Element("RouteInternalCallsVia");
        elementHelper3.setAttribute("enabled", "0");
        elementHelper2.addContent(elementHelper3);
        elementHelper1.addContent(elementHelper2);
        //Contexts
        elementHelper2 = new Element("Contexts");
        // Three default contexts: the first array lists the internal contexts each may reach, the
        // second the routes it may use, the same split updateContext builds from its internal and
        // external check boxes; removeContext and renameContext then search Internal and External
        // children under each context.
        elementHelper2.addContent(new PbxConfigElement("usuarios", new String[]{"usuarios", "secretarias"}, new String[]{"Salientes"}));
        elementHelper2.addContent(new PbxConfigElement("secretarias", new String[]{"usuarios", "secretarias", "jefes"}, new String[]{"Salientes"}));
        elementHelper2.addContent(new PbxConfigElement("jefes", new String[]{"usuarios", "secretarias", "jefes"}, new String[]{"Salientes"}));
        elementHelper1.addContent(elementHelper2);
        //AvailableCodecs
        elementHelper2 = new Element("AvailableCodecs");
        // AvailableCodecs is a fixed catalogue built only here; AllowedCodecs below is the chosen
        // subset, and writeAllowedCodecs replaces it with whatever text the table holds, so no
        // check ties the two lists together.
        elementHelper2.addContent(new Element("Codec").setText("alaw - G711 PCM Audio (Europa)"));
        elementHelper2.addContent(new Element("Codec").setText("ulaw - G711 PCM Audio (USA)"));
        elementHelper2.addContent(new Element("Codec").setText("gsm - Global System for Mobile Communications"));
        elementHelper2.addContent(new Element("Codec").setText("lpc10 - Linear Predictive Codec 10"));
        elementHelper2.addContent(new Element("Codec").setText("ilbc - Internet Low Bitrate Codec"));
        elementHelper2.addContent(new Element("Codec").setText("speex - Free Codec for Free Speech"));
        elementHelper1.addContent(elementHelper2);
        //AllowedCodecs
        elementHelper2 = new Element("AllowedCodecs");
        elementHelper2.addContent(new Element("Codec").setText("alaw - G711 PCM Audio"));
        elementHelper1.addContent(elementHelper2);
        //ServiceCodes
        elementHelper2 = new Element("ServiceCodes");
        elementHelper1.addContent(elementHelper2);
        //EmailAccount
        elementHelper2 = new Element("EmailAccount");
        // EmailAccount starts empty apart from SmtpPort 25, which is also the value the version 2
        // upgrade adds to older trees.
        elementHelper2.addContent(new Element("Account"));
        elementHelper2.addContent(new Element("Password"));
        elementHelper2.addContent(new Element("SmtpServers"));
        elementHelper2.addContent(new Element("SmtpPort").setText("25"));
        elementHelper1.addContent(elementHelper2);
        //CdrODBC (incluido desde version 9)
        Element cdrOdbc = new Element("CdrODBC").setAttribute("enabled", "0");
        cdrOdbc.setAttribute("persistent", "1");
        Element cdrOdbcServer = new Element("Server").setAttribute("type", "");
        cdrOdbcServer.setAttribute("ip", "");
        cdrOdbcServer.setAttribute("port", "");
        cdrOdbc.addContent(cdrOdbcServer);
        Element cdrOdbcConn = new Element("Connection").setAttribute("database", "");
        cdrOdbcConn.setAttribute("table", "");
        cdrOdbcConn.setAttribute("user", "");
        cdrOdbcConn.setAttribute("pass", "");
        cdrOdbc.addContent(cdrOdbcConn);
        elementHelper1.addContent(cdrOdbc);
        //DAHDI (incluido desde version 10)
        Element dahdiCards = new Element("DAHDI").setAttribute("configured", "0");
        dahdiCards.setAttribute("grpmaxusage", "0");
        dahdiCards.addContent(new Element("Cards"));
        elementHelper1.addContent(dahdiCards);
        //Holidays (incluido en versión 15)
        elementHelper2 = new Element("Holidays");
        // Days is refilled by writeHolidays; Types holds one entry per holiday kind with the
        // internal names that writeHolidays translates the table labels into, and the rename and
        // describe methods read an Action or Message under each type.
        elementHelper2.addContent(new Element("Days"));
        //SysTypes
        elementHelper3 = new Element("Types");
        elementHelper3.addContent(new PbxConfigElement("National"));
        elementHelper3.addContent(new PbxConfigElement("Autonomic"));
        elementHelper3.addContent(new PbxConfigElement("Local"));
        elementHelper3.addContent(new PbxConfigElement("Special"));
        elementHelper2.addContent(elementHelper3);
        elementHelper1.addContent(elementHelper2);
        //SIPTransport (incluido desde version 37)
        elementHelper2 = new Element("SIPTransport");
        //Dirección externa del servidor
        elementHelper2.addContent(new Element("ExternalAddress"));
        //Transporte interno
        elementHelper3 = new Element("Internal").setAttribute("enabled", "1");
        // SIP transport: the internal one is enabled on 5060, the external and TLS ones start
        // disabled on their own ports; the external mode udp is what the version 39 step sets on
        // older trees.
        elementHelper3.addContent(new Element("Port").setText("5060"));
        elementHelper2.addContent(elementHelper3);
        //Transporte externo
        elementHelper3 = new Element("External").setAttribute("enabled", "0");
        elementHelper3.setAttribute("mode", "udp");
        elementHelper3.addContent(new Element("Port").setText("7227"));
        elementHelper2.addContent(elementHelper3);
        //Transporte TLS
        elementHelper3 = new Element("TLS").setAttribute("enabled", "0");
        elementHelper3.addContent(new Element("Port").setText("7228"));
        elementHelper2.addContent(elementHelper3);
        //Rango de puertos para RTP
        elementHelper3 = new Element("RTP");
        // The RTP range is stored as two port numbers in text, 10000 to 20000, with nothing here
        // checking that MinPort stays below MaxPort.
        elementHelper3.addContent(new Element("MinPort").setText("10000"));
        elementHelper3.addContent(new Element("MaxPort").setText("20000"));
        elementHelper2.addContent(elementHelper3);
        //STUN / TURN
        elementHelper3 = new Element("STUN").setAttribute("enabled", "0");
        elementHelper3.addContent(new Element("Address"));
        elementHelper3.addContent(new Element("Port"));
        elementHelper2.addContent(elementHelper3);
        elementHelper3 = new Element("TURN").setAttribute("enabled", "0");
        elementHelper3.addContent(new Element("Address"));
        elementHelper3.addContent(new Element("Port"));
        elementHelper3.addContent(new Element("User"));
        elementHelper3.addContent(new Element("Pass"));
        elementHelper2.addContent(elementHelper3);
        elementHelper1.addContent(elementHelper2);
        //AVANZADO -> Provisión
        elementHelper1.addContent(new Element("PhoneAutoConf")); //Provisión de telefonos
        // PhoneAutoConf, appended to Config just before this line, holds the per-phone entries
        // that upgrade steps 33, 34 and 42 to 45 walk, each expecting Screen, Capabilities, Net
        // and BlfKeys children on every phone.
        pbx.addContent(elementHelper1);
        //Documento completo
        document = new Document(root);
    }


    /**
     * Replaces the shared tree with the XML in config and brings it up to the current version.
     * Returns true when the document parses and is either current or upgraded; false on a parse
     * failure (document and root left null), on a newer version (both cleared after the dialog),
     * or when ConfigVersion is missing or not a number or an upgrade step throws, in which case
     * root still points at the partly processed tree. Callers must check the result before using
     * the static accessors.
     */
    public final boolean loadConfig(String config) {
        // Clearing first means a parse failure leaves both fields null instead of keeping the
        // previous configuration around.
        document = null;
        root = null;
        SAXBuilder builder = new SAXBuilder();
        //No resolver entidades externas
        builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
        builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        StringReader reader = new StringReader(config);
        try {
            // Set to true only on the two accepted paths, an upgrade or an already current
            // version, and returned as the method's result.
            boolean error = false;
            document = builder.build(reader);
            root = document.getRootElement();
            try {
                // A missing ConfigVersion makes getChildText return null and parseInt throw, which
                // the inner catch turns into an error dialog and a false result; for example, a
                // file at version 45 leads to upgradeConfig(45, 48).
                int cversion = Integer.parseInt(root.getChildText("ConfigVersion"));
                //Si la version es antigua se actualiza; si es más reciente se rechaza
                if ( cversion != getConfigVersion() ) {
                    if (cversion < getConfigVersion()) {
                        // upgradeConfig changes root in place, so document already holds the
                        // upgraded tree when true is returned; nothing is written back to the
                        // source.
                        upgradeConfig(cversion, getConfigVersion());
                        error = true;
                    } else {
                        // A file from a newer version is dropped entirely, so no screen works on
                        // elements this version does not know; callers then find root null.
                        root = null;
                        document = null;
                        JOptionPane.showMessageDialog(null, 
                            "La configuración que tratas de abrir está generada con una versión más reciente del programa.\n"
                            + "Para poder abrirla necesitas actualizar tu programa a una versión más reciente."
                            , "Mensaje", JOptionPane.ERROR_MESSAGE);
                    }
                 }
                else {
                    error = true;
                }
            } catch (Exception ex) {
                JOptionPane.showMessageDialog(null, "Ha ocurrido un error. Código: 9357U", "Mensaje", JOptionPane.ERROR_MESSAGE);
            }
            return error;
        } catch (Exception ex) {
            // Parse failures show nothing to ordinary users; only a user whose type is developer
            // gets the stack trace printed on standard output.
            if (isDeveloper()) {
                ex.printStackTrace(System.out);
            }
            return false;
        }
    }

    /**
     * Applies one migration per version from from+1 up to to, so upgrading from 45 to 48 runs
     * cases 46, 47 and 48 in that order; the order of the cases inside the switch plays no part.
     * Each step expects the tree shape of the version before it, and a missing parent makes
     * getChild return null and the step throw into loadConfig's handler. After the loop
     * ConfigVersion is set to getConfigVersion(), not to the to argument.
     */
    private void upgradeConfig(int from, int to) {
        for (int current = from + 1; current <= to; current++) {
            switch (current) {
                // Every step appends new children at the end of their parent, so element order in
                // upgraded trees differs from a default tree; readers look elements up by name,
                // which keeps this harmless.
                case 3:
                    root.getChild("PBX").getChild("Config").getChild("Capabilities").addContent(
                            new Element("VoicemailAccessNumber").setText("299"));
                    break;
                case 2:
                    root.getChild("PBX").getChild("Config").getChild("EmailAccount").addContent(
                            new Element("SmtpPort").setText("25"));
                    break;
                case 26:
                    // Every existing dial pattern gets transform=0, and the DialTransformations
                    // container is created with parsercsv=0, the same as a default tree.
                    List listp = root.getChild("PBX").getChild("Basic").getChild("DialPatterns").getChildren();
                    Iterator itp = listp.iterator();
                    while (itp.hasNext()) {
                        Element pattern = (Element) itp.next();
                        pattern.setAttribute("transform", "0");
                    }
                    root.getChild("PBX").getChild("Basic").addContent(
                            new Element("DialTransformations").setAttribute("parsercsv", "0"));
                    break;
                case 25:
                    // Each queue gets an empty ExitOn1 child and the capability list gains
                    // SymultaneousGroupNeverBusy set to "0".
                    List listq = root.getChild("PBX").getChild("Advanced").getChild("Queues").getChildren();
                    Iterator itq = listq.iterator();
                    while (itq.hasNext()) {
                        Element queue = (Element) itq.next();
                        queue.addContent(new Element("ExitOn1"));
                    }
                    root.getChild("PBX").getChild("Config").getChild("Capabilities").addContent(
                            new Element("SymultaneousGroupNeverBusy").setText("0"));
                    break;
                case 24:
                    root.getChild("PBX").getChild("Advanced").getChild("Recordings").addContent(
                            new Element("RecordFileUseUniqueID").setText("0"));
                    break;
                case 23:
                    List listr = root.getChild("PBX").getChild("Advanced").getChild("Queues").getChildren();
                    Iterator itr = listr.iterator();
                    while (itr.hasNext()) {
                        Element queue = (Element) itr.next();
                        // Each existing queue gets an empty MsgAgent child; queues written later
                        // by writeQueues get whatever PbxConfigElement builds instead.
                        queue.addContent(new Element("MsgAgent"));
                    }
                    break;
                case 22:
                    root.getChild("PBX").getChild("Config").getChild("Capabilities").addContent(
                            new Element("MonitorViaSipOptions").setText("0"));
                    root.getChild("Firewall").getChild("IncomingVoiceTraffic").addContent(
                            new Element("Whitelist"));
                    break;
                case 21:
                    // Four capability defaults are appended; their values match the ones
                    // buildDefaultDocument writes for new trees.
                    root.getChild("PBX").getChild("Config").getChild("Capabilities").addContent(
                            new Element("VoicemailPlayInstructions").setText("1"));
                    root.getChild("PBX").getChild("Config").getChild("Capabilities").addContent(
                            new Element("GrandsreamExternalTone").setText("0"));
                    root.getChild("PBX").getChild("Config").getChild("Capabilities").addContent(
                            new Element("RecordSoundGain").setText("4.0"));
                    root.getChild("PBX").getChild("Config").getChild("Capabilities").addContent(
                            new Element("RecordSoundNumber").setText("298"));
                    break;
                case 20:
                    // Every trunk gets trustrpid=0 and an empty CallPresentation child.
                    List listj = root.getChild("PBX").getChild("Basic").getChild("Trunks").getChildren();
                    Iterator itj = listj.iterator();
                    while (itj.hasNext()) {
                        Element trunk = (Element) itj.next();
                        trunk.setAttribute("trustrpid", "0");
                        Element cpres = new Element("CallPresentation");
                        trunk.addContent(cpres);
                    }
                    break;
                case 19:
                    // realmAuth becomes "1" only for a SIP trunk with a non-empty Realm; for
                    // example a trunk with Technology IAX and Realm "x" gets "0" and port 4569,
                    // and a SIP trunk with an empty Realm gets "0" and port 5060. Every trunk must
                    // have Technology and Realm children, or the text calls throw.
                    List listi = root.getChild("PBX").getChild("Basic").getChild("Trunks").getChildren();
                    Iterator iti = listi.iterator();
                    while (iti.hasNext()) {
                        Element trunk = (Element) iti.next();
                        boolean esSipD = trunk.getChildText("Technology").equals("SIP");
                        boolean realmD = trunk.getChildText("Realm").length() > 0;
                        String realmValue = (esSipD && realmD) ? "1" : "0";
                        trunk.setAttribute("realmAuth", realmValue);
                        trunk.addContent(new Element("Port").setText((esSipD) ? "5060" : "4569"));
                        trunk.addContent(new Element("IncomingCallsExt"));
                    }
                    break;
                case 18:
                    // Adds the recording defaults except RecordFileUseUniqueID, which step 24 adds
                    // later in the same loop.
                    Element recordings = root.getChild("PBX").getChild("Advanced").getChild("Recordings");
                    recordings.addContent(new Element("Format").setText("WAV"));
                    recordings.addContent(new Element("RecordIncomingCalls").setText("0"));
                    recordings.addContent(new Element("RecordOutgoingCalls").setText("0"));
                    recordings.addContent(new Element("OnlyBridgedChannels").setText("0"));
                    Element cleanup = new Element("AutoCleanUp").setAttribute("enabled", "1");
                    cleanup.setAttribute("days", "180");
                    recordings.addContent(cleanup);
                    break;
                case 17:
                    root.getChild("PBX").getChild("Config").getChild("Capabilities").addContent(
                            new Element("BlindTransferCallBack").setText("0"));
                    root.getChild("PBX").getChild("Config").getChild("Capabilities").addContent(
                            new Element("RingTime").setText("59"));
                    root.getChild("PBX").getChild("Config").getChild("Capabilities").addContent(
                            new Element("RingTimeVoicemail").setText("25"));
                    break;
                case 16:
                    //Version 16 -> Añadido AllowAMI en Firewall
                    root.getChild("Firewall").getChild("IncomingVoiceTraffic").addContent(
                            new Element("AllowAMI").setText("0"));
                    break;
                case 15:
                    // Moves holiday handling and phone provisioning under Config: builds the
                    // Holidays block with the four holiday types, adds an empty PhoneAutoConf,
                    // removes the old AutoConfPhones child from PBX and sets holidayControl=0 on
                    // every DID.
                    Element vholidays = new Element("Holidays");
                    vholidays.addContent(new Element("Days"));
                    //SysTypes
                    Element holidayTypes = new Element("Types");
                    holidayTypes.addContent(new PbxConfigElement("National"));
                    holidayTypes.addContent(new PbxConfigElement("Autonomic"));
                    holidayTypes.addContent(new PbxConfigElement("Local"));
                    holidayTypes.addContent(new PbxConfigElement("Special"));
                    vholidays.addContent(holidayTypes);
                    Element pbx = root.getChild("PBX");
                    pbx.getChild("Config").addContent(vholidays);
                    pbx.getChild("Config").addContent(new Element("PhoneAutoConf"));
                    pbx.removeContent(pbx.getChild("AutoConfPhones"));
                    //Parámetro holidayControl en los DIDs
                    List listm = root.getChild("PBX").getChild("Basic").getChild("NumbersDID").getChildren();
                    Iterator itm = listm.iterator();
                    Element number;
                    while (itm.hasNext()) {
                        number = (Element) itm.next();
                        number.setAttribute("holidayControl", "0");
                    }
                    break;
                case 14:
                    // Removes the default1 to default4 attributes that step 12 created and adds an
                    // empty Prioritizers container; a file older than version 8 runs steps 8, 12
                    // and 14 in turn and ends without any of these attributes.
                    Element vqueue = root.getChild("PBX").getChild("Advanced").getChild("Queues");
                    vqueue.removeAttribute("default1");
                    vqueue.removeAttribute("default2");
                    vqueue.removeAttribute("default3");
                    vqueue.removeAttribute("default4");
                    root.getChild("PBX").getChild("Advanced").addContent(new Element("Prioritizers"));
                    break;
                case 13:
                    root.getChild("PBX").getChild("Config").getChild("Capabilities").addContent(
                            new Element("GenerateToneDahdi").setText("0"));
                    break;
                case 12:
                    // Replaces the single default attribute with default1 to default4, all empty;
                    // the loop bound 5 gives exactly four names, default1 through default4.
                    Element dqueue = root.getChild("PBX").getChild("Advanced").getChild("Queues");
                    String temp;
                    dqueue.removeAttribute("default");
                    for (int i = 1; i < 5; i++) {
                        temp = "default" + i;
                        dqueue.setAttribute(temp, "");
                    }
                    break;
                case 11:
                    root.getChild("PBX").getChild("Config").getChild("Capabilities").addContent(
                            new Element("VoicemailGain").setText("2.3"));
                    break;
                case 10:
                    // Same DAHDI block as buildDefaultDocument: unconfigured, grpmaxusage "0",
                    // empty Cards list.
                    Element dahdiCards = new Element("DAHDI").setAttribute("configured", "0");
                    dahdiCards.setAttribute("grpmaxusage", "0");
                    Element cards = new Element("Cards");
                    dahdiCards.addContent(cards);
                    root.getChild("PBX").getChild("Config").addContent(dahdiCards);
                    break;
                case 9:
                    // Builds the same empty CdrODBC block as buildDefaultDocument and appends it
                    // to PBX Config.
                    Element cdrOdbc = new Element("CdrODBC").setAttribute("enabled", "0");
                    cdrOdbc.setAttribute("persistent", "1");
                    Element cdrOdbcServer = new Element("Server").setAttribute("type", "");
                    cdrOdbcServer.setAttribute("ip", "");
                    cdrOdbcServer.setAttribute("port", "");
                    cdrOdbc.addContent(cdrOdbcServer);
                    Element cdrOdbcConn = new Element("Connection").setAttribute("database", "");
                    cdrOdbcConn.setAttribute("table", "");
                    cdrOdbcConn.setAttribute("user", "");
                    cdrOdbcConn.setAttribute("pass", "");
                    cdrOdbc.addContent(cdrOdbcConn);
                    Element config = root.getChild("PBX").getChild("Config");
                    config.addContent(cdrOdbc);
                    break;
                case 8:
                    // The default attribute created here only lives until step 12 replaces it.
                    root.getChild("PBX").getChild("Advanced").getChild("Queues").setAttribute("default", "");
                    break;
                case 7:
                    // RouteInternalCallsVia is appended disabled and without text, the same state
                    // buildDefaultDocument gives new trees.
                    Element capabilities = root.getChild("PBX").getChild("Config").getChild("Capabilities");
                    Element routeInternal = new Element("RouteInternalCallsVia");
                    routeInternal.setAttribute("enabled", "0");
                    capabilities.addContent(routeInternal);
                    break;
                case 6:
                    root.getChild("PBX").getChild("Config").getChild("Capabilities").addContent(
                            new Element("MaxCallBitrate").setText("384"));
                    break;
                case 5:
                    // Moves the Register child's text into a register attribute, then deletes the
                    // child; the attribute is set before removeChild so the text is still there to
                    // read. qualify is set to "1" for every upgraded file.
                    Element dtela = root.getChild("PBX").getChild("Basic").getChild("DeltaTelecomAccount");
                    dtela.setAttribute("register",
                            dtela.getChildText("Register"));
                    dtela.setAttribute("qualify", "1");
                    dtela.removeChild("Register");
                    break;
                case 4:
                    // Adds the empty DISAs container that writeDisas, getDisasModel and
                    // renameUserReferences rely on.
                    root.getChild("PBX").getChild("Advanced").addContent(
                            new Element("DISAs"));
                    break;
                case 31:
                    // Converts the network-level layout into per-interface entries: adds
                    // NameServers, names and external flags on the existing interfaces, six
                    // per-interface DHCP blocks, Modem4G, Failover and IncomingDataTraffic. The
                    // old DataNetwork and PhoneNetwork data are copied into eth0 and eth2 and then
                    // kept, tagged compat=v2.
                    Element nameservers = new Element("NameServers");
                    nameservers.addContent(new Element("Primary").setText("8.8.8.8"));
                    nameservers.addContent(new Element("Secondary").setText("8.8.4.4"));
                    root.getChild("Network").addContent(nameservers);
                    Element interfaces = root.getChild("Network").getChild("Interfaces");
                    String ifname;
                    String external;
                    Iterator itinterfaces = interfaces.getChildren().iterator();
                    while (itinterfaces.hasNext()) {
                        ifname = "";
                        external = "0";
                        Element eth = (Element) itinterfaces.next();
                        // Same naming as buildDefaultDocument: eth0 is Datos, eth1 is Internet
                        // with external=1, eth2 is Telefonos, and any other interface gets an
                        // empty name with external=0.
                        if (eth.getName().equals("eth0")) {
                            ifname = "Datos";
                        } else {
                            if (eth.getName().equals("eth1")) {
                                ifname = "Internet";
                                external = "1";
                            } else {
                                if (eth.getName().equals("eth2")) {
                                    ifname = "Telefonos";
                                }
                            }
                        }
                        eth.setAttribute("name", ifname);
                        eth.setAttribute("external", external);
                    }
                    Element dhcp = root.getChild("Network").getChild("DHCP");
                    // These six blocks are appended after the existing DataNetwork, PhoneNetwork
                    // and DNS children, which stay in place and are read back right below.
                    for (int i = 0; i < 6; i++) {
                        Element eth = new Element("eth" + i).setAttribute("enabled", "0");
                        Element pool = new Element("Pool");
                        pool.addContent(new Element("StartAddress"));
                        pool.addContent(new Element("Size"));
                        eth.addContent(pool);
                        Element eth0dns = new Element("DNS");
                        eth0dns.addContent(new Element("Primary"));
                        eth0dns.addContent(new Element("Secondary"));
                        eth.addContent(eth0dns);
                        /* TFTP */
                        eth.addContent(new Element("TFTPServer"));
                        dhcp.addContent(eth);
                    }
                    // Any enabled value other than "0" counts as enabled; eth0 then takes its pool
                    // from DataNetwork, its DNS pair from the shared DNS block and its TFTP server
                    // from eth0's own IPAddress, so the old DHCP and interface children must all
                    // exist.
                    if (!dhcp.getChild("DataNetwork").getAttributeValue("enabled").equals("0")) {
                        Element eth0 = dhcp.getChild("eth0");
                        eth0.setAttribute("enabled", "1");
                        eth0.getChild("Pool").getChild("StartAddress").setText(dhcp.getChild("DataNetwork").getChild("Pool").getChildText("StartAddress"));
                        eth0.getChild("Pool").getChild("Size").setText(dhcp.getChild("DataNetwork").getChild("Pool").getChildText("Size"));
                        eth0.getChild("DNS").getChild("Primary").setText(dhcp.getChild("DNS").getChildText("Primary"));
                        eth0.getChild("DNS").getChild("Secondary").setText(dhcp.getChild("DNS").getChildText("Secondary"));
                        eth0.getChild("TFTPServer").setText(root.getChild("Network").getChild("Interfaces").getChild("eth0").getChildText("IPAddress"));
                    }
                    // Same copy for eth2 from PhoneNetwork, again taking the DNS pair from the
                    // shared block and the TFTP server from eth2's IPAddress.
                    if (!dhcp.getChild("PhoneNetwork").getAttributeValue("enabled").equals("0")) {
                        Element eth2 = dhcp.getChild("eth2");
                        eth2.setAttribute("enabled", "1");
                        eth2.getChild("Pool").getChild("StartAddress").setText(dhcp.getChild("PhoneNetwork").getChild("Pool").getChildText("StartAddress"));
                        eth2.getChild("Pool").getChild("Size").setText(dhcp.getChild("PhoneNetwork").getChild("Pool").getChildText("Size"));
                        eth2.getChild("DNS").getChild("Primary").setText(dhcp.getChild("DNS").getChildText("Primary"));
                        eth2.getChild("DNS").getChild("Secondary").setText(dhcp.getChild("DNS").getChildText("Secondary"));
                        eth2.getChild("TFTPServer").setText(root.getChild("Network").getChild("Interfaces").getChild("eth2").getChildText("IPAddress"));
                    }
                    dhcp.getChild("DataNetwork").setAttribute("compat", "v2");
                    dhcp.getChild("PhoneNetwork").setAttribute("compat", "v2");
                    dhcp.getChild("DNS").setAttribute("compat", "v2");
                    //Sección Modem 4G
                    Element vmodem4g = new Element("Modem4G").setAttribute("enabled", "0");
                    vmodem4g.addContent(new Element("Provider"));
                    Element vcustomProvider = new Element("CustomProvider");
                    vcustomProvider.addContent(new Element("APN"));
                    vcustomProvider.addContent(new Element("User"));
                    vcustomProvider.addContent(new Element("Password"));
                    vcustomProvider.addContent(new Element("Phone"));
                    vcustomProvider.addContent(new Element("FixedIP"));
                    vmodem4g.addContent(vcustomProvider);
                    root.getChild("Network").addContent(vmodem4g);
                    // InternetAccess gets per-interface flags: eth0 copies the DataNetwork value
                    // and eth2 the PhoneNetwork value, so for example DataNetwork "1" and
                    // PhoneNetwork "0" give eth0 "1" and eth1 to eth5 "0".
                    Element internetAccess = root.getChild("Network").getChild("Routing").getChild("InternetAccess");
                    //Conservar el acceso de la red de datos
                    internetAccess.addContent(new Element("eth0").setText(internetAccess.getChildText("DataNetwork")));
                    internetAccess.addContent(new Element("eth1").setText("0"));
                    //Conservar el acceso de la red de teléfonos
                    internetAccess.addContent(new Element("eth2").setText(internetAccess.getChildText("PhoneNetwork")));
                    for (int i = 3; i < 6; i++) {
                        internetAccess.addContent(new Element("eth" + i).setText("0"));
                    }
                    internetAccess.getChild("DataNetwork").setAttribute("compat", "v2");
                    internetAccess.getChild("PhoneNetwork").setAttribute("compat", "v2");
                    // Same Failover block as buildDefaultDocument, appended at the end of Network.
                    Element vfailover = new Element("Failover").setAttribute("enabled", "0");
                    vfailover.setAttribute("mode", "full");
                    vfailover.setAttribute("testmin", "5");
                    vfailover.setAttribute("recovermin", "60");
                    vfailover.addContent(new Element("DefaultGateway"));
                    vfailover.addContent(new Element("NotifyEmail"));
                    vfailover.addContent(new Element("OutputInterface"));
                    Element vtestServers = new Element("TestServers");
                    vtestServers.addContent(new Element("Primary"));
                    vtestServers.addContent(new Element("Secondary"));
                    vfailover.addContent(vtestServers);
                    root.getChild("Network").addContent(vfailover);
                    // Adds the IncomingDataTraffic section with teleprogramming off at the end of
                    // Firewall.
                    Element vitraffic = root.getChild("Firewall");
                    Element itraffic = new Element("IncomingDataTraffic");
                    itraffic.addContent(new Element("AllowTeleprograming").setText("0"));
                    vitraffic.addContent(itraffic);
                    break;
                case 30:
                    String section;
                    // Every SIP and IAX account gets aors=1 and ten new children with fixed
                    // defaults; UseLocalnetsACL is appended as "0" here, whereas a default tree
                    // starts it at "1".
                    String[] numarr = {"SIPAccounts", "IAXAccounts"};
                    for (int j = 0; j < 2; j++) {
                        section = numarr[j];
                        List list = root.getChild("PBX").getChild("Basic").getChild(section).getChildren();
                        Iterator it = list.iterator();
                        while (it.hasNext()) {
                            Element account = (Element) it.next();
                            account.setAttribute("aors", "1");
                            account.addContent(new Element("StreamsAudio").setText("1"));
                            account.addContent(new Element("StreamsVideo").setText("0"));
                            account.addContent(new Element("OverlapDialing").setText("no"));
                            account.addContent(new Element("DirectMedia").setText("no"));
                            account.addContent(new Element("SupportICE").setText("no"));
                            account.addContent(new Element("WebRTC").setText("no"));
                            account.addContent(new Element("SendRPID").setText("yes"));
                            account.addContent(new Element("SendPAI").setText("no"));
                            account.addContent(new Element("TrustIdInbound").setText("yes"));
                            account.addContent(new Element("TrustIdOutbound").setText("no"));
                        }
                    }
                    root.getChild("PBX").getChild("Config").getChild("Capabilities").addContent(new Element("UseLocalnetsACL").setText("0"));
                    break;
                case 29:
                    // Sets tftp to "1" on eth2 and "0" on every other interface, matching the
                    // default tree.
                    Element vinterfaces = root.getChild("Network").getChild("Interfaces");
                    String val;
                    List vlist = vinterfaces.getChildren();
                    Iterator vit = vlist.iterator();
                    while (vit.hasNext()) {
                        Element iface = (Element) vit.next();
                        val = (iface.getName().equals("eth2")) ? "1" : "0";
                        iface.setAttribute("tftp", val);
                    }
                    break;
                case 28:
                    // Adds the BlackList container with anonymous blocking off.
                    Element blackList = new Element("BlackList").setAttribute("blockanon", "0");
                    root.getChild("PBX").getChild("Basic").addContent(blackList);
                    break;
                case 27:
                    // Adds an empty notifyemail attribute to the queue container; step 36 adds
                    // per-queue NotifyEmail children separately.
                    Element vqueue27 = root.getChild("PBX").getChild("Advanced").getChild("Queues");
                    vqueue27.setAttribute("notifyemail", "");
                    break;
                case 32: {
                    // Every trunk gets sendPAI=0; the braces scope the iterator variable to this
                    // case.
                    Iterator itTrunks = root.getChild("PBX").getChild("Basic").getChild("Trunks").getChildren().iterator();
                    while (itTrunks.hasNext()) {
                        Element trunk = (Element) itTrunks.next();
                        trunk.setAttribute("sendPAI", "0");
                    }
                    break;
                }
                case 33: {
                    // Each provisioned phone must already have a Screen child, otherwise
                    // addContent on null throws and the whole load fails.
                    Iterator itPhones = root.getChild("PBX").getChild("Config").getChild("PhoneAutoConf").getChildren().iterator();
                    while (itPhones.hasNext()) {
                        Element phone = (Element) itPhones.next();
                        Element screen = phone.getChild("Screen");
                        screen.addContent(new Element("LongLabels").setText("0"));
                        screen.addContent(new Element("HideHistory").setText("0"));
                    }
                    break;
                }
                case 34: {
                    // Each phone needs Screen and Screensaver children; the screensaver gets an
                    // empty url attribute.
                    Iterator itPhones = root.getChild("PBX").getChild("Config").getChild("PhoneAutoConf").getChildren().iterator();
                    while (itPhones.hasNext()) {
                        Element phone = (Element) itPhones.next();
                        phone.getChild("Screen").getChild("Screensaver").setAttribute("url", "");
                    }
                    break;
                }
                case 35: {
                    // Each queue gets enableRules=0 and TimeRing, TimeRetry and an empty Rules
                    // child, with ring and retry stored as numeric text.
                    Iterator itQueues = root.getChild("PBX").getChild("Advanced").getChild("Queues").getChildren().iterator();
                    while (itQueues.hasNext()) {
                        Element queue = (Element) itQueues.next();
                        queue.setAttribute("enableRules", "0");
                        queue.addContent(new Element("TimeRing").setText("15"));
                        queue.addContent(new Element("TimeRetry").setText("1"));
                        queue.addContent(new Element("Rules"));
                    }
                    break;
                }
                case 36: {
                    // Each queue gets an empty NotifyEmail child.
                    Iterator itQueues = root.getChild("PBX").getChild("Advanced").getChild("Queues").getChildren().iterator();
                    while (itQueues.hasNext()) {
                        Element queue = (Element) itQueues.next();
                        queue.addContent(new Element("NotifyEmail").setText(""));
                    }
                    break;
                }
                case 37: {
                    // Builds the same SIPTransport block as a default tree except for the External
                    // mode attribute, which step 39 sets right after in the same loop.
                    Element pbxConfig = root.getChild("PBX").getChild("Config");
                    Element transport = new Element("SIPTransport");
                    transport.addContent(new Element("ExternalAddress"));
                    Element transportPart = new Element("Internal").setAttribute("enabled", "1");
                    transportPart.addContent(new Element("Port").setText("5060"));
                    transport.addContent(transportPart);
                    transportPart = new Element("External").setAttribute("enabled", "0");
                    transportPart.addContent(new Element("Port").setText("7227"));
                    transport.addContent(transportPart);
                    transportPart = new Element("TLS").setAttribute("enabled", "0");
                    transportPart.addContent(new Element("Port").setText("7228"));
                    transport.addContent(transportPart);
                    transportPart = new Element("RTP");
                    transportPart.addContent(new Element("MinPort").setText("10000"));
                    transportPart.addContent(new Element("MaxPort").setText("20000"));
                    transport.addContent(transportPart);
                    transportPart = new Element("STUN").setAttribute("enabled", "0");
                    transportPart.addContent(new Element("Address"));
                    transportPart.addContent(new Element("Port"));
                    transport.addContent(transportPart);
                    transportPart = new Element("TURN").setAttribute("enabled", "0");
                    transportPart.addContent(new Element("Address"));
                    transportPart.addContent(new Element("Port"));
                    transportPart.addContent(new Element("User"));
                    transportPart.addContent(new Element("Pass"));
                    transport.addContent(transportPart);
                    pbxConfig.addContent(transport);
                    break;
                }
                case 38: {
                    // Every SIP and IAX account gets a TLS child with text "no".
                    String[] accountSections = {"SIPAccounts", "IAXAccounts"};
                    for (int k = 0; k < 2; k++) {
                        Iterator itAccounts = root.getChild("PBX").getChild("Basic").getChild(accountSections[k]).getChildren().iterator();
                        while (itAccounts.hasNext()) {
                            Element account = (Element) itAccounts.next();
                            account.addContent(new Element("TLS").setText("no"));
                        }
                    }
                    break;
                }
                case 39:
                    // Needs the SIPTransport block from step 37; also appends RestrictSIPTransport
                    // with "1".
                    root.getChild("PBX").getChild("Config").getChild("SIPTransport").getChild("External")
                            .setAttribute("mode", "udp");
                    root.getChild("PBX").getChild("Config").getChild("Capabilities").addContent(
                            new Element("RestrictSIPTransport").setText("1"));
                    break;
                case 40:
                    // Needs the Modem4G block from step 31; adds qmi=0.
                    root.getChild("Network").getChild("Modem4G").setAttribute("qmi", "0");
                    break;
                case 41:
                    // Appends BlfPickupNameSearch off, with trim=0 as an attribute rather than a
                    // child.
                    root.getChild("PBX").getChild("Config").getChild("Capabilities").addContent(
                            new Element("BlfPickupNameSearch").setText("0").setAttribute("trim", "0"));
                    break;
                case 42: {
                    // Each phone gets two screen settings and an LDAP section with search flags,
                    // port 389 and empty credentials; every phone needs Screen and
                    // Capabilities/LDAP children.
                    Iterator itPhones = root.getChild("PBX").getChild("Config").getChild("PhoneAutoConf").getChildren().iterator();
                    while (itPhones.hasNext()) {
                        Element phone = (Element) itPhones.next();
                        Element screen = phone.getChild("Screen");
                        screen.addContent(new Element("LcdContrast"));
                        screen.addContent(new Element("BacklightTimeout").setText("1"));
                        Element ldap = phone.getChild("Capabilities").getChild("LDAP");
                        ldap.setAttribute("searchIncoming", "1");
                        ldap.setAttribute("searchOutgoing", "1");
                        ldap.addContent(new Element("Port").setText("389"));
                        ldap.addContent(new Element("User"));
                        ldap.addContent(new Element("Password"));
                    }
                    break;
                }
                case 43: {
                    // Adds an empty Router to each of the six DHCP interface blocks by name, so
                    // eth0 to eth5 must exist there, as step 31 creates them; each phone also gets
                    // proxy and VLAN fields and disable_active=0 on its BlfKeys.
                    Element dhcpSection = root.getChild("Network").getChild("DHCP");
                    for (int i = 0; i < 6; i++) {
                        dhcpSection.getChild("eth" + i).addContent(new Element("Router"));
                    }
                    Iterator itPhones = root.getChild("PBX").getChild("Config").getChild("PhoneAutoConf").getChildren().iterator();
                    while (itPhones.hasNext()) {
                        Element phone = (Element) itPhones.next();
                        Element net = phone.getChild("Net");
                        net.addContent(new Element("Proxy"));
                        net.addContent(new Element("ProxySSL"));
                        net.addContent(new Element("VlanPhone").setText("0"));
                        net.addContent(new Element("VlanPC").setText("0"));
                        phone.getChild("BlfKeys").setAttribute("disable_active", "0");
                    }
                    break;
                }
                case 44: {
                    // Every BLF key of every phone gets mode=1.
                    Iterator itPhones = root.getChild("PBX").getChild("Config").getChild("PhoneAutoConf").getChildren().iterator();
                    while (itPhones.hasNext()) {
                        Element phone = (Element) itPhones.next();
                        Iterator itKeys = phone.getChild("BlfKeys").getChildren().iterator();
                        while (itKeys.hasNext()) {
                            Element blfKey = (Element) itKeys.next();
                            blfKey.setAttribute("mode", "1");
                        }
                    }
                    break;
                }
                case 45: {
                    // Each phone gets CallCompletion, a disabled XML phonebook, a FunctionKeys
                    // block and an Audio block with a codec priority string and zero gains.
                    Iterator itPhones = root.getChild("PBX").getChild("Config").getChild("PhoneAutoConf").getChildren().iterator();
                    while (itPhones.hasNext()) {
                        Element phone = (Element) itPhones.next();
                        phone.getChild("Capabilities").addContent(new Element("CallCompletion").setText("0"));
                        Element phonebook = new Element("XmlPhonebook").setAttribute("enabled", "0")
                                .setAttribute("mode", "tftp").setAttribute("download_interval", "0");
                        phonebook.addContent(new Element("ServerPath"));
                        phonebook.addContent(new Element("User"));
                        phonebook.addContent(new Element("Password"));
                        phone.getChild("Capabilities").addContent(phonebook);
                        Element functionKeys = new Element("FunctionKeys");
                        functionKeys.addContent(new Element("Phonebook").setText("0"));
                        phone.addContent(functionKeys);
                        Element audio = new Element("Audio");
                        audio.addContent(new Element("CodecPriority").setText("g722,alaw,ulaw,g729,opus,ilbc,g723,g726"));
                        Element headset = new Element("Headset").setAttribute("plantronics", "0");
                        headset.addContent(new Element("RxGain").setText("0"));
                        headset.addContent(new Element("TxGain").setText("0"));
                        audio.addContent(headset);
                        audio.addContent(new Element("Handset").addContent(new Element("TxGain").setText("0")));
                        phone.addContent(audio);
                    }
                    break;
                }
                case 46: {
                    // Each DID and each route gets an Audio child with both gains at "0".
                    Iterator itDids = root.getChild("PBX").getChild("Basic").getChild("NumbersDID").getChildren().iterator();
                    while (itDids.hasNext()) {
                        Element did = (Element) itDids.next();
                        Element audio = new Element("Audio");
                        audio.addContent(new Element("TxGain").setText("0"));
                        audio.addContent(new Element("RxGain").setText("0"));
                        did.addContent(audio);
                    }
                    Iterator itRoutes = root.getChild("PBX").getChild("Basic").getChild("Routes").getChildren().iterator();
                    while (itRoutes.hasNext()) {
                        Element route = (Element) itRoutes.next();
                        Element audio = new Element("Audio");
                        audio.addContent(new Element("TxGain").setText("0"));
                        audio.addContent(new Element("RxGain").setText("0"));
                        route.addContent(audio);
                    }
                    break;
                }
                case 47:
                    // Appends a second pickup search flag, also with trim=0 as an attribute.
                    root.getChild("PBX").getChild("Config").getChild("Capabilities").addContent(
                            new Element("BlfPickupOdooSearch").setText("0").setAttribute("trim", "0"));
                    break;
                case 48: {
                    // Adds empty reportEmail and reportHours attributes to the queue container,
                    // the last step for version 48.
                    Element queues48 = root.getChild("PBX").getChild("Advanced").getChild("Queues");
                    queues48.setAttribute("reportEmail", "");
                    queues48.setAttribute("reportHours", "");
                    break;
                }
                default:
                    // An unknown step number only shows a dialog; the loop goes on and the version
                    // is still raised at the end.
                    JOptionPane.showMessageDialog(null, "Upgrade config: Versión desconocida --> " + current,
                            "Actualización", JOptionPane.ERROR_MESSAGE);
                    break;
            }
        }
        //Actualizar el número de versión
        root.getChild("ConfigVersion").setText(String.valueOf(getConfigVersion()));
    }

    /**
     * Pretty-prints the shared document; any exception is reported on standard output and an empty
     * string is returned, so an empty result is the only sign that serialising failed.
     */
    public static String toXmlString() {
        // Sacar la cadena XML
        String strg = "";
        try {
            XMLOutputter out = new XMLOutputter();
            out.setFormat(Format.getPrettyFormat());
            strg = out.outputString(document);
        } catch (Exception e) {
            System.out.println("No puedo mostrar el XML");
        }
        return strg;
    }

    /**
     * Returns the live element from the shared tree, so changes made by the caller edit the
     * configuration directly; null when no direct child of root has that name.
     */
    public static Element getSection(String section) {
        return root.getChild(section);
    }

    /**
     * Live interface element looked up by name, e.g. "eth1"; null when no interface of that name
     * exists, but a missing Network or Interfaces parent throws instead.
     */
    public static Element getInterface(String iface) {
        return root.getChild("Network").getChild("Interfaces").getChild(iface);
    }

    /**
     * Same lookup in the DHCP section; the DHCP block for an interface exists independently of the
     * interface entry itself.
     */
    public static Element getDhcpInterface(String iface) {
        return root.getChild("Network").getChild("DHCP").getChild(iface);
    }

    /**
     * Text of the routing OutputInterface; getChildText returns an empty string when the child is
     * present but unset.
     */
    public static String getOutputInterface() {
        return root.getChild("Network").getChild("Routing").getChildText("OutputInterface");
    }

    public static String getHostname() {
        return root.getChild("Network").getChildText("Hostname");
    }

    /**
     * Only stores the name; updateCurrentUserType must be called afterwards to derive the user
     * type from the loaded Usuarios list.
     */
    public static void setCurrentUser(String usuario) {
        currentUser = usuario;
    }

    public static void setCurrentDisplayName(String dname) {
        currentDisplayName = dname;
    }

    /**
     * Sets the type directly, bypassing the lookup in updateCurrentUserType; isDeveloper reads
     * this value.
     */
    public static void setCurrentUserType(String type) {
        currentUserType = type;
    }

    public static void setCurrentKey(String key) {
        currentKey = key;
    }

    public static String getCurrentUser() {
        return currentUser;
    }

    public static String getCurrentDisplayName() {
        return currentDisplayName;
    }

    public static String getCurrentKey() {
        return currentKey;
    }

    /**
     * Exact, case-sensitive comparison with "developer"; loadConfig uses it to decide whether
     * parse failures print a stack trace.
     */
    public static boolean isDeveloper() {
        return currentUserType.equals("developer");
    }

    /**
     * Compares the SysInfo version of the loaded tree with the given one part by part: major, then
     * minor, then patch. For example, system 2.4.1 against 2.3.9 is true at the minor step and
     * against 2.4.2 false at the patch step. Any parse failure, such as fewer than three parts or
     * a non-numeric part, shows the error dialog and returns false; a tree without SysInfo shows
     * two dialogs, one from getSysInfoVersion and one here.
     */
    public final boolean isVersionAtLeast(String version) {
        try {
            int[] thisversion = parseVersion(getSysInfoVersion());
            int[] refversion = parseVersion(version);
            //check
            if (thisversion[0] > refversion[0]) {
                return true;
            } else {
                if (thisversion[0] == refversion[0]) {
                    if (thisversion[1] > refversion[1]) {
                        return true;
                    } else {
                        if (thisversion[1] == refversion[1]) {
                            if (thisversion[2] >= refversion[2]) {
                                return true;
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, "Ha ocurrido un error. Code: 4886E", "Error", JOptionPane.ERROR_MESSAGE);
        }
        return false;
    }

    private static int[] parseVersion(String version) {
        int[] check = new int[3];
        String[] partes = version.split("\\.");
        for (int i = 0; i < 3; i++) {
            check[i] = Integer.parseInt(partes[i]);
        }
        return check;
    }

    /**
     * Removes only children named Rule, so other content of the container stays, then appends one
     * ConfigElement per row. Columns 0 to 4 are protocol, source, destination, port start and port
     * end; the protocol is lower-cased, so "UDP" is stored as "udp". A null cell makes toString
     * throw after the old rules were already removed.
     */
    public static void writeRuleTable(DefaultTableModel table, Element container) {
        //Limpiar
        container.removeChildren("Rule");
        String
                proto,
                src,
                dst, dpstart, dpend;
        int i;
        for (i = 0; i < table.getRowCount(); i++) {
            proto = table.getValueAt(i, 0).toString().toLowerCase();
            src = table.getValueAt(i, 1).toString();
            dst = table.getValueAt(i, 2).toString();
            dpstart = table.getValueAt(i, 3).toString();
            dpend = table.getValueAt(i, 4).toString();
            container.addContent(new ConfigElement(proto, src, dst, dpstart, dpend));
        }
    }

    /**
     * Sets enabled to "1" or "0", removes children named Rule and appends one entry per row,
     * lower-casing the protocol in column 1. Column 5 is the range flag and may be null, which
     * counts as false; the other columns must be non-null.
     */
    public static void savePortForwarding(DefaultTableModel table, boolean enabled) {
        String
                from, proto, extport, dstip, dstport;
        int i;
        Element up = root.getChild("Firewall").getChild("PortForwarding");
        //Activar PortForwarding
        String value = enabled ? "1" : "0";
        up.setAttribute("enabled", value);
        up.removeChildren("Rule");
        //Obtener valores de las reglas
        boolean srange;
        Object ob;
        for (i = 0; i < table.getRowCount(); i++) {
            ob = table.getValueAt(i, 5);    //La columna puede estar vacía
            // A non-null flag cell must be a Boolean or the cast throws ClassCastException,
            // leaving the rules removed above unrestored.
            if (ob != null) {
                srange = ((Boolean) ob).booleanValue();
            } else {
                srange = false;
            }
            from = table.getValueAt(i, 0).toString();
            proto = table.getValueAt(i, 1).toString().toLowerCase();
            extport = table.getValueAt(i, 2).toString();
            dstip = table.getValueAt(i, 3).toString();
            dstport = table.getValueAt(i, 4).toString();
            up.addContent(new PbxConfigElement(from, proto, extport, dstip, dstport, srange));
        }
    }

    /**
     * Same flow as savePortForwarding for the PortTriggering section, with the same column 5 rule,
     * but each row becomes a ConfigElement instead of a PbxConfigElement.
     */
    public static void savePortTriggering(DefaultTableModel table, boolean enabled) {
        String
                from, proto, oport, enumber, iport;
        int i;
        Element up = root.getChild("Firewall").getChild("PortTriggering");
        //Activar PortTriggering
        String value = enabled ? "1" : "0";
        up.setAttribute("enabled", value);
        up.removeChildren("Rule");
        //Obtener valores de las reglas
        boolean srange;
        Object ob;
        for (i = 0; i < table.getRowCount(); i++) {
            ob = table.getValueAt(i, 5);    //La columna puede estar vacía
            if (ob != null) {
                srange = ((Boolean) ob).booleanValue();
            } else {
                srange = false;
            }
            from = table.getValueAt(i, 0).toString();
            proto = table.getValueAt(i, 1).toString().toLowerCase();
            oport = table.getValueAt(i, 2).toString();
            enumber = table.getValueAt(i, 3).toString();
            iport = table.getValueAt(i, 4).toString();
            up.addContent(new ConfigElement(from, proto, oport, enumber, iport, srange));
        }
    }

    /**
     * Clears all content of the given container, SIPAccounts or IAXAccounts, and rebuilds it from
     * 44 columns, 0 to 43, passed positionally to PbxConfigElement, so the column order must
     * follow the constructor's argument order. Text columns go through toString and flag columns
     * through DeviceConnection.toBoolean; only column 3 may be null and becomes an empty string.
     */
    public static void writeAccounts(DefaultTableModel table, Element accounts) {
        //Limpiar
        accounts.removeContent();
        int i;
        for (i = 0; i < table.getRowCount(); i++) {
            accounts.addContent(new PbxConfigElement(
                    table.getValueAt(i, 0).toString(), table.getValueAt(i, 1).toString(),
                    table.getValueAt(i, 2).toString(),
                    //La columna 3 puede estar vacía
                    ((table.getValueAt(i, 3)) != null) ? table.getValueAt(i, 3).toString() : "",
                    table.getValueAt(i, 4).toString(), table.getValueAt(i, 5).toString(),
                    table.getValueAt(i, 6).toString(),
                    DeviceConnection.toBoolean(table.getValueAt(i, 7)), DeviceConnection.toBoolean(table.getValueAt(i, 8)),
                    DeviceConnection.toBoolean(table.getValueAt(i, 9)), DeviceConnection.toBoolean(table.getValueAt(i, 10)),
                    table.getValueAt(i, 11).toString(), table.getValueAt(i, 12).toString(),
                    DeviceConnection.toBoolean(table.getValueAt(i, 13)), DeviceConnection.toBoolean(table.getValueAt(i, 14)),
                    DeviceConnection.toBoolean(table.getValueAt(i, 15)),
                    table.getValueAt(i, 16).toString(), table.getValueAt(i, 17).toString(),
                    DeviceConnection.toBoolean(table.getValueAt(i, 18)), DeviceConnection.toBoolean(table.getValueAt(i, 19)),
                    DeviceConnection.toBoolean(table.getValueAt(i, 20)), DeviceConnection.toBoolean(table.getValueAt(i, 21)),
                    DeviceConnection.toBoolean(table.getValueAt(i, 22)),
                    table.getValueAt(i, 23).toString(), table.getValueAt(i, 24).toString(),
                    table.getValueAt(i, 25).toString(), table.getValueAt(i, 26).toString(),
                    table.getValueAt(i, 27).toString(), table.getValueAt(i, 28).toString(),
                    table.getValueAt(i, 29).toString(), table.getValueAt(i, 30).toString(),
                    table.getValueAt(i, 31).toString(), table.getValueAt(i, 32).toString(),
                    table.getValueAt(i, 33).toString(), table.getValueAt(i, 34).toString(),
                    DeviceConnection.toBoolean(table.getValueAt(i, 35)), DeviceConnection.toBoolean(table.getValueAt(i, 36)),
                    DeviceConnection.toBoolean(table.getValueAt(i, 37)), DeviceConnection.toBoolean(table.getValueAt(i, 38)),
                    DeviceConnection.toBoolean(table.getValueAt(i, 39)), DeviceConnection.toBoolean(table.getValueAt(i, 40)),
                    DeviceConnection.toBoolean(table.getValueAt(i, 41)), DeviceConnection.toBoolean(table.getValueAt(i, 42)),
                    DeviceConnection.toBoolean(table.getValueAt(i, 43))));
        }
    }

    /**
     * Clears the Trunks section and rebuilds it from 21 columns: 0 to 10 and 18 to 19 as text, 11
     * to 17 and 20 through DeviceConnection.toBoolean. removeContent drops child content only, so
     * attributes on the Trunks element itself stay.
     */
    public static void writeTrunks(DefaultTableModel table) {
        Element trunks = root.getChild("PBX").getChild("Basic").getChild("Trunks");
        //Limpiar
        trunks.removeContent();
        int i;
        for (i = 0; i < table.getRowCount(); i++) {
            trunks.addContent(new PbxConfigElement(
                    table.getValueAt(i, 0).toString(), table.getValueAt(i, 1).toString(), table.getValueAt(i, 2).toString(),
                    table.getValueAt(i, 3).toString(), table.getValueAt(i, 4).toString(), table.getValueAt(i, 5).toString(), table.getValueAt(i, 6).toString(),
                    table.getValueAt(i, 7).toString(), table.getValueAt(i, 8).toString(),
                    table.getValueAt(i, 9).toString(), table.getValueAt(i, 10).toString(),
                    DeviceConnection.toBoolean(table.getValueAt(i, 11)), DeviceConnection.toBoolean(table.getValueAt(i, 12)), DeviceConnection.toBoolean(table.getValueAt(i, 13)), DeviceConnection.toBoolean(table.getValueAt(i, 14)), DeviceConnection.toBoolean(table.getValueAt(i, 15)), DeviceConnection.toBoolean(table.getValueAt(i, 16)), DeviceConnection.toBoolean(table.getValueAt(i, 17)),
                    table.getValueAt(i, 18).toString(), table.getValueAt(i, 19).toString(),
                    DeviceConnection.toBoolean(table.getValueAt(i, 20))
                    ));
        }
    }

    /**
     * Values come from columns 0 to 4 and 6 to 9: columns 6 and 7 are flags and 8 and 9 go through
     * DeviceConnection.toText, while column 5 is never read.
     */
    public static void writeRoutes(DefaultTableModel table) {
        Element routes = root.getChild("PBX").getChild("Basic").getChild("Routes");
        //Limpiar
        routes.removeContent();
        int i;
        for (i = 0; i < table.getRowCount(); i++) {
            //La columna 5 no se guarda
            routes.addContent(new PbxConfigElement(
                    table.getValueAt(i, 0).toString(), table.getValueAt(i, 1).toString(), table.getValueAt(i, 2).toString(),
                    table.getValueAt(i, 3).toString(), table.getValueAt(i, 4).toString(),
                    DeviceConnection.toBoolean(table.getValueAt(i, 6)), DeviceConnection.toBoolean(table.getValueAt(i, 7)),
                    DeviceConnection.toText(table.getValueAt(i, 8)), DeviceConnection.toText(table.getValueAt(i, 9))));
        }
    }

    /**
     * Clears DialPatterns and stores three text columns and two flags per row;
     * renameRouteReferences and describeRouteUsages later read a Route child on every pattern.
     */
    public static void writeDialPatterns(DefaultTableModel table) {
        Element patterns = root.getChild("PBX").getChild("Basic").getChild("DialPatterns");
        patterns.removeContent();
        int i;
        for (i = 0; i < table.getRowCount(); i++) {
            patterns.addContent(new PbxConfigElement(table.getValueAt(i, 0).toString(),
                    table.getValueAt(i, 1).toString(),
                    table.getValueAt(i, 2).toString(),
                    DeviceConnection.toBoolean(table.getValueAt(i, 3)),
                    DeviceConnection.toBoolean(table.getValueAt(i, 4))));
        }
    }

    /**
     * Clears Groups and stores five text columns per row; renameAccounts and describeUsages later
     * search the DialPattern child of each group.
     */
    public static void writeGroups(DefaultTableModel table) {
        Element groups = root.getChild("PBX").getChild("Basic").getChild("Groups");
        groups.removeContent();
        for (int i = 0; i < table.getRowCount(); i++) {
            groups.addContent(new PbxConfigElement(table.getValueAt(i, 0).toString(),
                    table.getValueAt(i, 1).toString(),
                    table.getValueAt(i, 2).toString(),
                    table.getValueAt(i, 3).toString(),
                    table.getValueAt(i, 4).toString()));
        }
    }

    /**
     * Column 1 is converted by DeviceConnection.toInternalType before storage, column 3 is a flag
     * and columns 4 and 5 go through toText.
     */
    public static void writeNumbersDID(DefaultTableModel table) {
        Element numbers = root.getChild("PBX").getChild("Basic").getChild("NumbersDID");
        numbers.removeContent();
        int i;
        for (i = 0; i < table.getRowCount(); i++) {
            numbers.addContent(new PbxConfigElement(
                    table.getValueAt(i, 0).toString(),
                    DeviceConnection.toInternalType(table.getValueAt(i, 1).toString()),
                    table.getValueAt(i, 2).toString(),
                    DeviceConnection.toBoolean(table.getValueAt(i, 3)),
                    DeviceConnection.toText(table.getValueAt(i, 4)),
                    DeviceConnection.toText(table.getValueAt(i, 5))
                    ));
        }

    }

    /**
     * Column 0 must hold an Integer, stored as its decimal string. Any failure, such as a
     * non-Integer first cell or a null cell, stops the loop with an error dialog: rows before the
     * failing one stay written and later rows are lost, because the section was cleared first.
     */
    public static void writeTransferRules(DefaultTableModel table) {
        Element rules = root.getChild("PBX").getChild("Basic").getChild("AutoTransfer").getChild("Rules");
        //Limpiar
        rules.removeContent();
        int i = 0;
        try {
            for (i = 0; i < table.getRowCount(); i++) {
                rules.addContent(new PbxConfigElement(
                        String.valueOf(((Integer) table.getValueAt(i, 0)).intValue()), table.getValueAt(i, 1).toString(), table.getValueAt(i, 2).toString(), table.getValueAt(i, 3).toString(), table.getValueAt(i, 4).toString(),
                        table.getValueAt(i, 5).toString(), table.getValueAt(i, 6).toString(),
                        table.getValueAt(i, 7).toString(), table.getValueAt(i, 8).toString(),
                        table.getValueAt(i, 9).toString()));
            }
        } catch (Exception p) {
            JOptionPane.showMessageDialog(null, "Ha ocurrido un error. Código: 9357O", "Mensaje", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Clears Relations and stores six text columns per row; a null cell throws after the old
     * relations are gone.
     */
    public static void writeTransferRelations(DefaultTableModel table) {
        Element relations = root.getChild("PBX").getChild("Basic").getChild("AutoTransfer").getChild("Relations");
        relations.removeContent();
        for (int i = 0; i < table.getRowCount(); i++) {
            relations.addContent(new PbxConfigElement(table.getValueAt(i, 0).toString(),
                    table.getValueAt(i, 1).toString(),
                    table.getValueAt(i, 2).toString(),
                    table.getValueAt(i, 3).toString(),
                    table.getValueAt(i, 4).toString(),
                    table.getValueAt(i, 5).toString()));
        }
    }

    /**
     * Stores 18 columns, with only column 2 converted as a flag; renameDestinationTargets later
     * expects each entry to carry Default, Invalid and Key0 to Key9 children.
     */
    public static void writeIvr(DefaultTableModel table) {
        Element ivr = root.getChild("PBX").getChild("Advanced").getChild("IVR");
        ivr.removeContent();
        int i;
        for (i = 0; i < table.getRowCount(); i++) {
            ivr.addContent(new PbxConfigElement(table.getValueAt(i, 0).toString(),
                    table.getValueAt(i, 1).toString(),
                    DeviceConnection.toBoolean(table.getValueAt(i, 2)),
                    table.getValueAt(i, 3).toString(),
                    table.getValueAt(i, 4).toString(),
                    table.getValueAt(i, 5).toString(), table.getValueAt(i, 6).toString(),
                    table.getValueAt(i, 7).toString(), table.getValueAt(i, 8).toString(),
                    table.getValueAt(i, 9).toString(), table.getValueAt(i, 10).toString(),
                    table.getValueAt(i, 11).toString(), table.getValueAt(i, 12).toString(),
                    table.getValueAt(i, 13).toString(), table.getValueAt(i, 14).toString(),
                    table.getValueAt(i, 15).toString(), table.getValueAt(i, 16).toString(),
                    table.getValueAt(i, 17).toString()
                    ));
        }
    }

    /**
     * Stores 18 columns, with columns 6 and 15 as flags; the attributes on the Queues element
     * itself are kept because only content is removed.
     */
    public static void writeQueues(DefaultTableModel table) {
        Element queues = root.getChild("PBX").getChild("Advanced").getChild("Queues");
        queues.removeContent();
        int i;
        for (i = 0; i < table.getRowCount(); i++) {
            queues.addContent(new PbxConfigElement(table.getValueAt(i, 0).toString(),
                    table.getValueAt(i, 1).toString(),
                    table.getValueAt(i, 2).toString(),
                    table.getValueAt(i, 3).toString(),
                    table.getValueAt(i, 4).toString(),
                    table.getValueAt(i, 5).toString(),
                    DeviceConnection.toBoolean(table.getValueAt(i, 6)),
                    table.getValueAt(i, 7).toString(),
                    table.getValueAt(i, 8).toString(),
                    table.getValueAt(i, 9).toString(),
                    table.getValueAt(i, 10).toString(),
                    table.getValueAt(i, 11).toString(),
                    table.getValueAt(i, 12).toString(),
                    table.getValueAt(i, 13).toString(),
                    table.getValueAt(i, 14).toString(),
                    DeviceConnection.toBoolean(table.getValueAt(i, 15)),
                    table.getValueAt(i, 16).toString(),
                    table.getValueAt(i, 17).toString()));
        }
    }

    /**
     * Four text columns per row; renameSound and describeSoundUsages later read a Message child on
     * each announcement.
     */
    public static void writeAnnouncements(DefaultTableModel table) {
        Element announcements = root.getChild("PBX").getChild("Advanced").getChild("Announcements");
        announcements.removeContent();
        int i;
        for (i = 0; i < table.getRowCount(); i++) {
            //Escribir los valores al documento
            announcements.addContent(new PbxConfigElement(table.getValueAt(i, 0).toString(),
                    table.getValueAt(i, 1).toString(),
                    table.getValueAt(i, 2).toString(),
                    table.getValueAt(i, 3).toString()));
        }
    }

    /**
     * Four text columns per row, stored as ConfigElement; renameRouteReferences later reads a
     * Route child on each destination.
     */
    public static void writeExternalDestinations(DefaultTableModel table) {
        Element destinations = root.getChild("PBX").getChild("Advanced").getChild("ExternalDestinations");
        destinations.removeContent();
        int i;
        for (i = 0; i < table.getRowCount(); i++) {
            //Escribir los valores al documento
            destinations.addContent(new ConfigElement(table.getValueAt(i, 0).toString(),
                    table.getValueAt(i, 1).toString(),
                    table.getValueAt(i, 2).toString(),
                    table.getValueAt(i, 3).toString()));
        }
    }

    /**
     * Rebuilds one context from two panels of check boxes: the selected texts in internal become
     * its internal list, those in external its external list. removeChild drops only the first
     * child with that name, and the new element is appended at the end, so the context moves to
     * the last position.
     */
    public final void updateContext(String context, Component[] internal, Component[] external) {
        //Obtener lista
        Element contexts = root.getChild("PBX").getChild("Config").getChild("Contexts");
        //Limpiar registro y reescribir
        contexts.removeChild(context);
        String[] vu = getSelectedCheckBoxes(internal);
        String[] vs = getSelectedCheckBoxes(external);
        contexts.addContent(new PbxConfigElement(context, vu, vs));
    }

    /**
     * describeRouteUsages compares this text with route names, so the value stored must be the
     * route's name exactly.
     */
    public static void setInternalCallsRoute(String route) {
        Element cap = root.getChild("PBX").getChild("Config").getChild("Capabilities");
        cap.getChild("RouteInternalCallsVia").setText(route);
    }

    /**
     * Translates the type label in column 1 into an internal name, e.g. "Autonómico" becomes
     * "Autonomic". An unknown label shows a dialog but the row is still written with an empty
     * type; column 2 is stored as a flag.
     */
    public static void writeHolidays(DefaultTableModel table) {
        Element days = root.getChild("PBX").getChild("Config").getChild("Holidays").getChild("Days");
        days.removeContent();
        Element day;
        String name, type, internalType;
        int i;
        for (i = 0; i < table.getRowCount(); i++) {
            name = table.getValueAt(i, 0).toString();
            type = table.getValueAt(i, 1).toString();
            internalType = "";
            if (type.equals("Nacional")) {
                internalType = "National";
            } else {
                if (type.equals("Autonómico")) {
                    internalType = "Autonomic";
                } else {
                    if (type.equals("Local")) {
                        internalType = "Local";
                    } else if (type.equals("Especial")) {
                        internalType = "Special";
                    } else {
                        JOptionPane.showMessageDialog(null, "Ha ocurrido un error. Código: 9753O", "Mensaje", JOptionPane.ERROR_MESSAGE);
                    }
                }
            }
            day = new PbxConfigElement(name, internalType, DeviceConnection.toBoolean(table.getValueAt(i, 2)));
            days.addContent(day);
        }
    }

    /**
     * Column 1 is passed before column 0, so the constructor's first argument comes from the
     * second table column; column 2 is a flag.
     */
    public static void writeWhitelist(DefaultTableModel table) {
        Element whitelist = root.getChild("Firewall").getChild("IncomingVoiceTraffic").getChild("Whitelist");
        whitelist.removeContent();
        int i;
        for (i = 0; i < table.getRowCount(); i++) {
            whitelist.addContent(new ConfigElement(
                    table.getValueAt(i, 1).toString(),
                    table.getValueAt(i, 0).toString(),
                    DeviceConnection.toBoolean(table.getValueAt(i, 2))
                    ));
        }
    }

    /**
     * Components that are not check boxes are skipped; selected texts keep the order of the array,
     * and an empty array is returned when nothing is selected.
     */
    private static String[] getSelectedCheckBoxes(Component[] boxes) {
        ArrayList temp = new ArrayList();
        String r[];
        for (Component c : boxes) {
            if (c instanceof JCheckBox) {
                JCheckBox box = (JCheckBox) c;
                if (box.isSelected()) {
                    temp.add(box.getText());
                }
            }
        }
        r = (String[]) temp.toArray(new String[temp.size()]);
        return r;
    }

    /**
     * Takes the type of the first user whose uname equals currentUser; with no match the previous
     * type stays. A missing Usuarios element or a user without uname throws NullPointerException.
     */
    public static void updateCurrentUserType() {
        Element users = root.getChild("Usuarios");
        for (Object user : users.getChildren()) {
            Element child = (Element) user;
            if (child.getAttributeValue("uname").equals(currentUser)) {
                currentUserType = child.getAttributeValue("type");
                break;
            }
        }
    }

    /**
     * With internal true, removes the context element itself (the first child with that name) and
     * then the name from every remaining context's Internal list; with internal false only
     * External lists lose the name. In each list only the first matching item is removed, so a
     * duplicated entry keeps one copy. Every context must have the Internal or External child
     * searched.
     */
    public final void removeContext(String elementn, boolean internal) {
        Element contexts, context, item, temp;
        contexts = root.getChild("PBX").getChild("Config").getChild("Contexts");
        String type;
        if (internal) {
            type = "Internal";
            contexts.removeChild(elementn);
        } else {
            type = "External";
        }
        //Internal/External contexts nodes
        List list = contexts.getChildren();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            context = (Element) it.next();
            temp = context.getChild(type);
            String compared = elementn;
            //Items list
            Element helper = temp;
            List list2 = helper.getChildren();
            Iterator it2 = list2.iterator();
            while (it2.hasNext()) {
                item = (Element) it2.next();
                // Leaving the inner loop right after the removal means the iterator is not
                // advanced again over the list that was just changed.
                if (item.getText().equals(compared)) {
                    helper.removeContent(item);
                    //Salir del loop de items
                    break;
                }
            }
        }
    }

    /**
     * For an internal context the element itself is renamed with setName, and in every context
     * only the first matching list item is rewritten. Example: renaming usuarios to staff with
     * internal true renames that context element and changes "usuarios" in each Internal list;
     * with internal false only External items change.
     */
    public static void renameContext(String vold, String vnew, boolean internal) {
        String type;
        Element contexts, context, item, temp;
        contexts = root.getChild("PBX").getChild("Config").getChild("Contexts");
        type = (internal) ? "Internal" : "External";
        //Internal/External contexts nodes
        List list = contexts.getChildren();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            context = (Element) it.next();
            if (internal) {
                if (context.getName().equals(vold)) {
                    context.setName(vnew);
                }
            }
            temp = context.getChild(type);
            //Items list
            List list2 = temp.getChildren();
            Iterator it2 = list2.iterator();
            while (it2.hasNext()) {
                item = (Element) it2.next();
                if (item.getText().equals(vold)) {
                    item.setText(vnew);
                    break;
                }
            }
        }
    }

    /**
     * Rewrites an exact route name in three places: the Route child of each dial pattern, the
     * route attribute of Destination1 to Destination3 in each transfer rule, and the Route child
     * of each external destination. Every entry must have those children.
     */
    public static void renameRouteReferences(String rold, String rnew) {
        Element structure;
        Element helper;
        Element helper2;
        structure = root.getChild("PBX").getChild("Basic").getChild("DialPatterns");
        List list = structure.getChildren();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            helper2 = (Element) it.next();
            helper = helper2.getChild("Route");
            if (helper.getText().equals(rold)) {
                helper.setText(rnew);
            }
        }
        //Reglas de salto
        structure = root.getChild("PBX").getChild("Basic").getChild("AutoTransfer").getChild("Rules");
        List lista = structure.getChildren();
        Iterator it2 = lista.iterator();
        while (it2.hasNext()) {
            Element rule = (Element) it2.next();
            for (int i = 1; i < 4; i++) {
                if (rule.getChild("Destination" + i).getAttributeValue("route").equals(rold)) {
                    rule.getChild("Destination" + i).setAttribute("route", rnew);
                }
            }
        }
        //Destinos externos
        structure = root.getChild("PBX").getChild("Advanced").getChild("ExternalDestinations");
        List lista2 = structure.getChildren();
        Iterator it3 = lista2.iterator();
        while (it3.hasNext()) {
            helper2 = (Element) it3.next();
            helper = helper2.getChild("Route");
            if (helper.getText().equals(rold)) {
                helper.setText(rnew);
            }
        }
    }

    /**
     * Rewrites the trunk name as a whole word inside each route's Trunks text; for example
     * renaming T1 to X turns "T1,T10" into "X,T10", because the word boundary keeps T10 from
     * matching. The old name is placed into the pattern unquoted and the new one is a replaceAll
     * replacement, where $ and backslash have special meaning.
     */
    public static void renameTrunkReferences(String told, String tnew) {
        List list1;
        Iterator it2;
        Element elementh, rules;
        rules = root.getChild("PBX").getChild("Basic").getChild("Routes");
        list1 = rules.getChildren();
        it2 = list1.iterator();
        while (it2.hasNext()) {
            elementh = (Element) it2.next();
            //Buscar el troncal como palabra completa en la lista de troncales
            String texto = elementh.getChildText("Trunks");
            String expf = "\\b" + told + "\\b";
            Pattern pe = Pattern.compile(".*" + expf + ".*");
            Matcher ae = pe.matcher(texto);
            if (ae.matches()) {
                //Si existe, realizar el swap
                String s = elementh.getChild("Trunks").getText();
                String st2 = s.replaceAll(expf, tnew);
                elementh.getChild("Trunks").setText(st2);
            }
        }
    }

    /**
     * For each name in inconfig with no key in definedContexts, removes references from External
     * lists only through removeContext(name, false); context elements themselves are never deleted
     * here.
     */
    public final void removeContextsNotIn(Map definedContexts, List inconfig) {
        String vitem;
        int j;
        for (j = 0; j < inconfig.size(); j++) {
            vitem = (String) inconfig.get(j);
            if (!definedContexts.containsKey(vitem)) {
                removeContext(vitem, false);
            }
        }
    }

    /**
     * Rewrites the Context child of SIP accounts, IAX accounts and DISAs wherever it equals told
     * exactly.
     */
    public final void renameUserReferences(String told, String tnew) {
        Element section = root.getChild("PBX").getChild("Basic").getChild("SIPAccounts");
        renameContextReferences(section, told, tnew);

        section = root.getChild("PBX").getChild("Basic").getChild("IAXAccounts");
        renameContextReferences(section, told, tnew);

        section = root.getChild("PBX").getChild("Advanced").getChild("DISAs");
        renameContextReferences(section, told, tnew);
    }

    /**
     * Every child of the section must have a Context child, otherwise getChildText returns null
     * and equals throws.
     */
    private static void renameContextReferences(Element section, String told, String tnew) {
        List list;
        Iterator it;
        Element elementh;
        list = section.getChildren();
        it = list.iterator();
        while (it.hasNext()) {
            elementh = (Element) it.next();
            if (elementh.getChildText("Context").equals(told)) {
                elementh.getChild("Context").setText(tnew);
            }
        }
       
    }

    /**
     * Null when License has no id attribute; a default tree creates License without any
     * attributes.
     */
    public static String getLicenseId() {
        return root.getChild("License").getAttributeValue("id");
    }

    /**
     * Replaces the allowed codecs with the texts of table column 0, without checking them against
     * AvailableCodecs.
     */
    public static void writeAllowedCodecs(DefaultTableModel table) {
        Element codecs = root.getChild("PBX").getChild("Config").getChild("AllowedCodecs");
        codecs.removeContent();
        for (int i = 0; i < table.getRowCount(); i++) {
            codecs.addContent(new Element("Codec").setText(table.getValueAt(i, 0).toString()));
        }
    }

    /**
     * Columns 4, 5, 8 and 9 hold day or month names and are stored as three-letter abbreviations,
     * e.g. "Miércoles" becomes "wed" and "Diciembre" becomes "dec"; a label missing from the map
     * is passed as null. The remaining columns are stored as text.
     */
    public static void writeTemporalConditions(DefaultTableModel table) {
        Element conditions = root.getChild("PBX").getChild("Basic").getChild("TemporalConditions");
        //Traducción de días y meses a su abreviatura interna
        Map mapper = new HashMap();
        mapper.put("Lunes", "mon");
        mapper.put("Martes", "tue");
        mapper.put("Miércoles", "wed");
        mapper.put("Jueves", "thu");
        mapper.put("Viernes", "fri");
        mapper.put("Sábado", "sat");
        mapper.put("Domingo", "sun");
        mapper.put("Enero", "jan");
        mapper.put("Febrero", "feb");
        mapper.put("Marzo", "mar");
        mapper.put("Abril", "apr");
        mapper.put("Mayo", "may");
        mapper.put("Junio", "jun");
        mapper.put("Julio", "jul");
        mapper.put("Agosto", "aug");
        mapper.put("Septiembre", "sep");
        mapper.put("Octubre", "oct");
        mapper.put("Noviembre", "nov");
        mapper.put("Diciembre", "dec");
        conditions.removeContent();
        for (int i = 0; i < table.getRowCount(); i++) {
            conditions.addContent(new PbxConfigElement(table.getValueAt(i, 0).toString(),
                    table.getValueAt(i, 1).toString(),
                    table.getValueAt(i, 2).toString(),
                    table.getValueAt(i, 3).toString(),
                    (String) mapper.get(table.getValueAt(i, 4).toString()),
                    (String) mapper.get(table.getValueAt(i, 5).toString()),
                    table.getValueAt(i, 6).toString(),
                    table.getValueAt(i, 7).toString(),
                    (String) mapper.get(table.getValueAt(i, 8).toString()),
                    (String) mapper.get(table.getValueAt(i, 9).toString()),
                    table.getValueAt(i, 10).toString(),
                    table.getValueAt(i, 11).toString()
                    ));
        }
    }

    /**
     * Four text columns and two flags per row; renameUserReferences later reads a Context child on
     * each entry.
     */
    public static void writeDisas(DefaultTableModel table) {
        Element disas = root.getChild("PBX").getChild("Advanced").getChild("DISAs");
        //Limpiar
        disas.removeContent();
        for (int i = 0; i < table.getRowCount(); i++) {
            disas.addContent(new PbxConfigElement(
                    table.getValueAt(i, 0).toString(),
                    table.getValueAt(i, 1).toString(),
                    table.getValueAt(i, 2).toString(),
                    table.getValueAt(i, 3).toString(),
                    DeviceConnection.toBoolean(table.getValueAt(i, 4)),
                    DeviceConnection.toBoolean(table.getValueAt(i, 5))));
        }
    }

    /**
     * Clears Interfaces and rebuilds one entry per row: column 0 becomes the name that
     * getInterface looks up, columns 1 to 4 go through toText and 5 to 7 are flags.
     */
    public static void writeInterfaces(DefaultTableModel table) {
        //Limpiar
        Element interfaces = root.getChild("Network").getChild("Interfaces");
        interfaces.removeContent();
        for (int i = 0; i < table.getRowCount(); i++) {
            //Obtener la informacion de la tabla
            interfaces.addContent(new PbxConfigElement(
                    table.getValueAt(i, 0).toString(),
                    DeviceConnection.toText(table.getValueAt(i, 1)),
                    DeviceConnection.toText(table.getValueAt(i, 2)),
                    DeviceConnection.toText(table.getValueAt(i, 3)),
                    DeviceConnection.toText(table.getValueAt(i, 4)),
                    DeviceConnection.toBoolean(table.getValueAt(i, 5)),
                    DeviceConnection.toBoolean(table.getValueAt(i, 6)),
                    DeviceConnection.toBoolean(table.getValueAt(i, 7))));
        }
    }

    /**
     * Overwrites both texts in place; a missing NameServers element, as in trees older than
     * version 31 that were not upgraded, makes this throw.
     */
    public static void setNameServers(String primary, String secondary) {
        Element nameservers = root.getChild("Network").getChild("NameServers");
        nameservers.getChild("Primary").setText(primary);
        nameservers.getChild("Secondary").setText(secondary);
    }

    /**
     * After rebuilding the per-interface blocks, regenerates the compat=v2 DataNetwork,
     * PhoneNetwork and DNS children from eth0 and eth2: DataNetwork copies eth0's enabled flag and
     * pool, PhoneNetwork eth2's. The table must therefore produce blocks named eth0 and eth2 with
     * Pool and DNS children, or the getChild calls return null and throw.
     */
    public static void writeDhcp(DefaultTableModel table) {
        //Limpiar
        Element dhcp = root.getChild("Network").getChild("DHCP");
        dhcp.removeContent();
        for (int i = 0; i < table.getRowCount(); i++) {
            //Obtener la informacion de la tabla
            dhcp.addContent(new PbxConfigElement(
                    table.getValueAt(i, 0).toString(),
                    DeviceConnection.toText(table.getValueAt(i, 1)),
                    DeviceConnection.toText(table.getValueAt(i, 2)),
                    DeviceConnection.toText(table.getValueAt(i, 3)),
                    DeviceConnection.toText(table.getValueAt(i, 4)),
                    DeviceConnection.toText(table.getValueAt(i, 5)),
                    DeviceConnection.toText(table.getValueAt(i, 6)),
                    DeviceConnection.toBoolean(table.getValueAt(i, 7))));
        }
        Element xDataNetwork = new Element("DataNetwork").setAttribute("enabled", dhcp.getChild("eth0").getAttributeValue("enabled"));
        xDataNetwork.setAttribute("compat", "v2");
        Element pool = new Element("Pool");
        pool.addContent(new Element("StartAddress").setText(dhcp.getChild("eth0").getChild("Pool").getChildText("StartAddress")));
        pool.addContent(new Element("Size").setText(dhcp.getChild("eth0").getChild("Pool").getChildText("Size")));
        xDataNetwork.addContent(pool);
        dhcp.addContent(xDataNetwork);
        Element xPhoneNetwork = new Element("PhoneNetwork").setAttribute("enabled", dhcp.getChild("eth2").getAttributeValue("enabled"));
        xPhoneNetwork.setAttribute("compat", "v2");
        Element pool2 = new Element("Pool");
        pool2.addContent(new Element("StartAddress").setText(dhcp.getChild("eth2").getChild("Pool").getChildText("StartAddress")));
        pool2.addContent(new Element("Size").setText(dhcp.getChild("eth2").getChild("Pool").getChildText("Size")));
        xPhoneNetwork.addContent(pool2);
        dhcp.addContent(xPhoneNetwork);
        //DNS de eth0, o de eth2 si está vacío
        String primary = dhcp.getChild("eth0").getChild("DNS").getChildText("Primary");
        String secondary = dhcp.getChild("eth0").getChild("DNS").getChildText("Secondary");
        // Each field falls back on its own: with eth0's primary empty and eth2's primary "A", the
        // compat primary is "A"; if eth0 has "B" it wins, whatever eth2 holds.
        if (primary.length() <= 0) {
            primary = dhcp.getChild("eth2").getChild("DNS").getChildText("Primary");
        }
        if (secondary.length() <= 0) {
            secondary = dhcp.getChild("eth2").getChild("DNS").getChildText("Secondary");
        }
        //Crear los datos de compatibilidad
        Element xDNS = new Element("DNS");
        xDNS.setAttribute("compat", "v2");
        xDNS.addContent(new Element("Primary").setText(primary));
        xDNS.addContent(new Element("Secondary").setText(secondary));
        dhcp.addContent(xDNS);
    }

    /**
     * Collects "number - name" for each Account child whose enabled value is not "0"; with
     * getOnlyVM it also requires a VoiceMail child whose enabled value is not "0". A missing
     * attribute or child throws, the catch shows a dialog and the names gathered so far are
     * returned.
     */
    private static ArrayList listAccountNames(String section, boolean getOnlyVM) {
        ArrayList temp = new ArrayList();
        try {
            Element accounts = root.getChild("PBX").getChild("Basic").getChild(section);
            List r = accounts.getChildren("Account");
            Iterator ir = r.iterator();
            Element account;
            while (ir.hasNext()) {
                account = (Element) ir.next();
                if (!account.getAttributeValue("enabled").equals("0")) {
                    if (getOnlyVM) {
                        if (!account.getChild("VoiceMail").getAttributeValue("enabled").equals("0")) {
                            temp.add(account.getChildText("Number") + " - " + account.getChildText("Name"));
                        }
                    } else {
                        temp.add(account.getChildText("Number") + " - " + account.getChildText("Name"));
                    }
                }
            }
        } catch (Exception es) {
            JOptionPane.showMessageDialog(null, "Ha ocurrido un error. Código: 9359T", "Mensaje", JOptionPane.ERROR_MESSAGE);
        }
        return temp;
    }

    /**
     * Sorts the caller's list in place in natural String order, character by character, so "100 -
     * A" comes before "20 - B". A blank first entry gives combos an empty choice; every element
     * must be a String for the sort and the loop.
     */
    private static ComboBoxModel toComboModel(List data) {
        Collections.sort(data);
        DefaultComboBoxModel model = new DefaultComboBoxModel();
        model.addElement("");
        for (String datos : (List<String>) data) {
            model.addElement(datos);
        }
        return model;
    }

    /**
     * Accounts of one section only, with disabled accounts left out by listAccountNames.
     */
    public final ComboBoxModel getAccountComboModel(String section) {
        List data = listAccountNames(section, false);
        return toComboModel(data);
    }

    /**
     * SIP and IAX names are merged before sorting, so both kinds appear interleaved in one
     * alphabetical list.
     */
    public final ComboBoxModel getAllAccountsModel(boolean getOnlyVM) {
        List data = listAccountNames("SIPAccounts", getOnlyVM);
        data.addAll(listAccountNames("IAXAccounts", getOnlyVM));
        return toComboModel(data);
    }

    /**
     * Every group is listed as "extension - name", with no enabled filter, unlike the account and
     * route models.
     */
    public final ComboBoxModel getGroupsModel() {
        ArrayList data = new ArrayList();
        Element groups = root.getChild("PBX").getChild("Basic").getChild("Groups");
        Iterator ixx = groups.getChildren().iterator();
        Element group;
        while (ixx.hasNext()) {
            group = (Element) ixx.next();
            data.add(group.getChildText("Extension") + " - " + group.getChildText("Name"));
        }
        return toComboModel(data);
    }

    /**
     * External destinations are labelled by InternalNumber rather than Extension.
     */
    public final ComboBoxModel getExternalDestinationsModel() {
        ArrayList data = new ArrayList();
        Element destinations = root.getChild("PBX").getChild("Advanced").getChild("ExternalDestinations");
        Iterator ixx = destinations.getChildren().iterator();
        Element destination;
        while (ixx.hasNext()) {
            destination = (Element) ixx.next();
            data.add(destination.getChildText("InternalNumber") + " - " + destination.getChildText("Name"));
        }
        return toComboModel(data);
    }

    public final ComboBoxModel getTemporalConditionsModel() {
        ArrayList data = new ArrayList();
        Element conditions = root.getChild("PBX").getChild("Basic").getChild("TemporalConditions");
        Iterator ixx = conditions.getChildren().iterator();
        Element condition;
        while (ixx.hasNext()) {
            condition = (Element) ixx.next();
            data.add(condition.getChildText("Extension") + " - " + condition.getChildText("Name"));
        }
        return toComboModel(data);
    }

    /**
     * DISAs are labelled by Identifier rather than Extension.
     */
    public final ComboBoxModel getDisasModel() {
        ArrayList data = new ArrayList();
        Element disas = root.getChild("PBX").getChild("Advanced").getChild("DISAs");
        Iterator ixx = disas.getChildren().iterator();
        Element disa;
        while (ixx.hasNext()) {
            disa = (Element) ixx.next();
            data.add(disa.getChildText("Identifier") + " - " + disa.getChildText("Name"));
        }
        return toComboModel(data);
    }

    public final ComboBoxModel getIvrModel() {
        ArrayList data = new ArrayList();
        Element ivr = root.getChild("PBX").getChild("Advanced").getChild("IVR");
        Iterator ixx = ivr.getChildren().iterator();
        Element element;
        while (ixx.hasNext()) {
            element = (Element) ixx.next();
            data.add(element.getChildText("Extension") + " - " + element.getChildText("Name"));
        }
        return toComboModel(data);
    }

    public final ComboBoxModel getQueuesModel() {
        ArrayList data = new ArrayList();
        Element queues = root.getChild("PBX").getChild("Advanced").getChild("Queues");
        Iterator ixx = queues.getChildren().iterator();
        Element element;
        while (ixx.hasNext()) {
            element = (Element) ixx.next();
            data.add(element.getChildText("Extension") + " - " + element.getChildText("Name"));
        }
        return toComboModel(data);
    }

    /**
     * Routes whose enabled value is not "0" are listed by Name alone, without a number part; a
     * route without an enabled attribute throws.
     */
    public final ComboBoxModel getRoutesModel() {
        ArrayList data = new ArrayList();
        Element routes = root.getChild("PBX").getChild("Basic").getChild("Routes");
        Iterator ixx = routes.getChildren().iterator();
        Element route;
        while (ixx.hasNext()) {
            route = (Element) ixx.next();
            if (!route.getAttributeValue("enabled").equals("0")) {
                data.add(route.getChildText("Name"));
            }
        }
        return toComboModel(data);
    }

    public final ComboBoxModel getAnnouncementsModel() {
        ArrayList data = new ArrayList();
        Element announcements = root.getChild("PBX").getChild("Advanced").getChild("Announcements");
        Iterator ixx = announcements.getChildren().iterator();
        Element element;
        while (ixx.hasNext()) {
            element = (Element) ixx.next();
            data.add(element.getChildText("Extension") + " - " + element.getChildText("Name"));
        }
        return toComboModel(data);
    }

    /**
     * A missing Sonidos element is caught, leaving a model with only the blank entry.
     */
    public final ComboBoxModel getSoundsModel() {
        ArrayList data = new ArrayList();
        try {
            Element sounds = root.getChild("Sonidos");
            Iterator ixx = sounds.getChildren().iterator();
            Element sound;
            while (ixx.hasNext()) {
                sound = (Element) ixx.next();
                data.add(sound.getText());
            }
        } catch (NullPointerException e) {
            /* No hay elemento Sonidos */
        }
        return toComboModel(data);
    }

    /**
     * Uses "extension (name)", the form that renamePrioritizers and describePrioritizerUsages
     * match for prioritized items, not the "extension - name" form of the combo models; the list
     * is sorted but has no blank entry.
     */
    public static List getQueueLabels() {
        ArrayList data = new ArrayList();
        Element queues = root.getChild("PBX").getChild("Advanced").getChild("Queues");
        Iterator ixx = queues.getChildren().iterator();
        Element element;
        while (ixx.hasNext()) {
            element = (Element) ixx.next();
            data.add(element.getChildText("Extension") + " (" + element.getChildText("Name") + ")");
        }
        Collections.sort(data);
        return data;
    }

    /* Devuelve los sonidos definidos en el sistema en un ListModel ordenado */
    public static ListModel getSoundsListModel() {
        // Unlike toComboModel, no blank entry is added; a missing Sonidos element gives an empty
        // model.
        ArrayList data = new ArrayList();
        try {
            Element sounds = root.getChild("Sonidos");
            Iterator ixx = sounds.getChildren().iterator();
            Element sound;
            while (ixx.hasNext()) {
                sound = (Element) ixx.next();
                data.add(sound.getText());
            }
        } catch (NullPointerException e) {
            /* No hay elemento Sonidos */
        }
        Collections.sort(data);
        DefaultListModel model = new DefaultListModel();
        for (String datos : (List<String>) data) {
            model.addElement(datos);
        }
        return model;
    }

    /* Los siguientes métodos permiten leer, modificar y grabar los Sonidos configurados en el sistema */
    public static boolean soundExists(String sound) {
        // Exact text match against each Sound entry; a tree without Sonidos reports false instead
        // of throwing.
        boolean c = false;
        try {
            Element sounds = root.getChild("Sonidos");
            Iterator ixx = sounds.getChildren().iterator();
            Element current;
            while (ixx.hasNext()) {
                current = (Element) ixx.next();
                if (current.getText().equals(sound)) {
                    c = true;
                    break;
                }
            }
        } catch (NullPointerException r) {
            /* No hay elemento Sonidos */
        }
        return c;
    }

    /**
     * Appends without checking for duplicates, so callers check soundExists first if names must
     * stay unique; a tree without Sonidos throws NullPointerException here, unlike the readers
     * above.
     */
    public static void addSound(String soundID) {
        Element sounds = root.getChild("Sonidos");
        sounds.addContent(new Element("Sound").setText(soundID));
    }

    /**
     * Removes only the first entry with that exact text and reports whether one was found;
     * references in other sections are left untouched.
     */
    public static boolean removeSound(String sound) {
        boolean c = false;
        Element sounds = root.getChild("Sonidos");
        Iterator ixx = sounds.getChildren().iterator();
        Element current;
        while (ixx.hasNext()) {
            current = (Element) ixx.next();
            if (current.getText().equals(sound)) {
                sounds.removeContent(current);
                c = true;
                break;
            }
        }
        return c;
    }

    /**
     * Renames the first matching sound entry and returns whether one was found.
     */
    public static boolean renameSound(String sound, String newname) {
        boolean c = false;
        Element sounds = root.getChild("Sonidos");
        Iterator ixx = sounds.getChildren().iterator();
        Element current;
        while (ixx.hasNext()) {
            current = (Element) ixx.next();
            if (current.getText().equals(sound)) {
                current.setText(newname);
                c = true;
                break;
            }
        }
        // References are only rewritten when the sound was found: Message in announcements, IVRs
        // and holiday types, and MsgWelcome and MsgPatience in queues. Every entry must have the
        // child being read, or equals on a null text throws.
        if (c) {
            Element remsk;
            //Anuncios Avanzado
            Element announcements = root.getChild("PBX").getChild("Advanced").getChild("Announcements");
            ixx = announcements.getChildren().iterator();
            while (ixx.hasNext()) {
                remsk = (Element) ixx.next();
                if (remsk.getChildText("Message").equals(sound)) {
                    remsk.getChild("Message").setText(newname);
                }
            }
            //Operadoras Automáticas Avanzado
            Element ivr = root.getChild("PBX").getChild("Advanced").getChild("IVR");
            ixx = ivr.getChildren().iterator();
            while (ixx.hasNext()) {
                remsk = (Element) ixx.next();
                if (remsk.getChildText("Message").equals(sound)) {
                    remsk.getChild("Message").setText(newname);
                }
            }
            //Colas Avanzado
            Element queues = root.getChild("PBX").getChild("Advanced").getChild("Queues");
            ixx = queues.getChildren().iterator();
            while (ixx.hasNext()) {
                remsk = (Element) ixx.next();
                if (remsk.getChildText("MsgWelcome").equals(sound)) {
                    remsk.getChild("MsgWelcome").setText(newname);
                }
                if (remsk.getChildText("MsgPatience").equals(sound)) {
                    remsk.getChild("MsgPatience").setText(newname);
                }
            }
            //Comportamiento en Días Festivos Avanzado
            Element holidayTypes = root.getChild("PBX").getChild("Config").getChild("Holidays").getChild("Types");
            ixx = holidayTypes.getChildren().iterator();
            while (ixx.hasNext()) {
                remsk = (Element) ixx.next();
                if (remsk.getChildText("Message").equals(sound)) {
                    remsk.getChild("Message").setText(newname);
                }
            }
        }
        return c;
    }

    /* Los siguientes métodos permiten  modificar la musica configurada en el sistema */
    public static ListModel getMusicListModel() {
        // Same sorted model as getSoundsListModel, built from the Musicas section instead; a
        // missing section gives an empty model.
        ArrayList data = new ArrayList();
        try {
            Element sounds = root.getChild("Musicas");
            Iterator ixx = sounds.getChildren().iterator();
            Element sound;
            while (ixx.hasNext()) {
                sound = (Element) ixx.next();
                data.add(sound.getText());
            }
        } catch (NullPointerException e) {
            /* No hay elemento Musicas */
        }
        Collections.sort(data);
        DefaultListModel model = new DefaultListModel();
        for (String datos : (List<String>) data) {
            model.addElement(datos);
        }
        return model;
    }

    /**
     * Exact text match against each music entry; a tree without Musicas reports false.
     */
    public static boolean musicExists(String sound) {
        boolean c = false;
        try {
            Element sounds = root.getChild("Musicas");
            Iterator ixx = sounds.getChildren().iterator();
            Element current;
            while (ixx.hasNext()) {
                current = (Element) ixx.next();
                if (current.getText().equals(sound)) {
                    c = true;
                    break;
                }
            }
        } catch (NullPointerException r) {
            /* No hay elemento Musicas */
        }
        return c;
    }

    /**
     * Appends a MoH entry without a duplicate check; throws when the tree has no Musicas element.
     */
    public static void addMusic(String soundID) {
        Element sounds = root.getChild("Musicas");
        sounds.addContent(new Element("MoH").setText(soundID));
    }

    /**
     * Removes only the first entry with that exact text and reports whether one was found.
     */
    public static boolean removeMusic(String sound) {
        boolean c = false;
        Element sounds = root.getChild("Musicas");
        Iterator ixx = sounds.getChildren().iterator();
        Element current;
        while (ixx.hasNext()) {
            current = (Element) ixx.next();
            if (current.getText().equals(sound)) {
                sounds.removeContent(current);
                c = true;
                break;
            }
        }
        return c;
    }

    /**
     * Unlike renameSound, only the Musicas entry changes; no other section is searched for the old
     * name.
     */
    public static boolean renameMusic(String sound, String newname) {
        boolean c = false;
        Element sounds = root.getChild("Musicas");
        Iterator ixx = sounds.getChildren().iterator();
        Element current;
        while (ixx.hasNext()) {
            current = (Element) ixx.next();
            if (current.getText().equals(sound)) {
                current.setText(newname);
                c = true;
                break;
            }
        }
        return c;
    }

    /**
     * Lists only users whose type is exactly "admin"; the password cell always holds the fixed
     * mask, so stored values never reach the table. A missing Usuarios element or type attribute
     * triggers the caught NullPointerException, shows a dialog and returns the rows added so far.
     */
    public final DefaultTableModel getUsersTableModel() {
        DefaultTableModel dtm = new NonEditableTableModel(this,
                new String[]{"Usuario", "Password", "Role"}, 0);
        try {
            Element users = root.getChild("Usuarios");
            List list = users.getChildren();
            Iterator li = list.iterator();
            Element current;
            while (li.hasNext()) {
                current = (Element) li.next();
                if (!current.getAttributeValue("type").equals("admin")) {
                    continue;
                }
                String name = current.getAttributeValue("uname");
                String password = "************";
                String role = "Administrador";
                dtm.addRow(new String[]{name, password, role});
            }
        } catch (NullPointerException e) {
            JOptionPane.showMessageDialog(null, "Ha ocurrido un error. Código: 97I4M", "Mensaje", JOptionPane.ERROR_MESSAGE);
        }
        return dtm;
    }

    /**
     * Returns the key of the pending rename whose new number (element 0 of a list value, or the
     * value itself) equals current, which is the number the configuration still uses; current
     * itself when it has no such entry.
     */
    public static String savedNumber(Map pendingChanges, String current) {
        for (Object object : pendingChanges.entrySet()) {
            Map.Entry entry = (Map.Entry) object;
            Object value = entry.getValue() instanceof List ? ((List) entry.getValue()).get(0) : entry.getValue();
            if (current.equals(value)) {
                return (String) entry.getKey();
            }
        }
        return current;
    }

    /**
     * Each map entry is old extension mapped to a list of new number and new name. In every group
     * the first occurrence of item/old in DialPattern is replaced, e.g. with item "SIP", old 201
     * and new 301 a pattern containing "SIP/201" gets "SIP/301", while "SIP/2010" is left alone by
     * the word boundary. Internal transfer destinations and Extension or VoiceMail destinations
     * are then renamed too.
     */
    public final void renameAccounts(Map accounts, String item) {
        Element groupDevices = root.getChild("PBX").getChild("Basic").getChild("Groups");
        Map.Entry pairs;
        String oext, nname, nnumber;
        for (Object object : accounts.entrySet()) {
            pairs = (Map.Entry) object;
            oext = (String) pairs.getKey();
            nnumber = (String) ((List) pairs.getValue()).get(0);
            nname = (String) ((List) pairs.getValue()).get(1);
            //Actualizar el número en los patrones de marcación de los grupos
            Matcher matcher;
            Pattern pattern = Pattern.compile("\\b" + item + "/" + oext + "\\b");
            for (Object object2 : groupDevices.getChildren()) {
                Element group = (Element) object2;
                matcher = pattern.matcher(group.getChildText("DialPattern"));
                if (matcher.find()) {
                    group.getChild("DialPattern").setText(matcher.replaceFirst(item + "/" + nnumber));
                }
            }
            renameTransferDestinations(oext, nnumber);
            renameDestinationTargets("Extension", oext, nnumber, nname);
        }
    }

    /**
     * Same map shape as renameAccounts; renames internal transfer destinations and destinations
     * whose Type is exactly Group, without touching any dial patterns.
     */
    public final void renameGroupReferences(Map groups) {
        String oext, nname, nnumber;
        for (Object object : groups.entrySet()) {
            Map.Entry pairs = (Map.Entry) object;
            oext = (String) pairs.getKey();
            nnumber = (String) ((List) pairs.getValue()).get(0);
            nname = (String) ((List) pairs.getValue()).get(1);
            renameTransferDestinations(oext, nnumber);
            renameDestinationTargets("Group", oext, nnumber, nname);
        }
    }

    /* Renombra los destinos del tipo indicado que apunten a los objetos del mapa */
    public final void renameDestinations(Map items, String group) {
        // group is the destination Type to match; passing "Extension" also covers VoiceMail
        // through renameDestinationTargets, any other value matches only that exact Type.
        Map.Entry pairs;
        String oext, nname, nnumber;
        for (Object object : items.entrySet()) {
            pairs = (Map.Entry) object;
            oext = (String) pairs.getKey();
            nnumber = (String) ((List) pairs.getValue()).get(0);
            nname = (String) ((List) pairs.getValue()).get(1);
            renameDestinationTargets(group, oext, nnumber, nname);
        }
    }

    /* Actualiza las referencias en los priorizadores: el destino por defecto
     * ("numero - nombre") y los elementos priorizados ("numero (nombre)")
     */
    public static void renamePrioritizers(Map items) {
        // For each old number, rewrites a prioritizer's default attribute when it starts with "old
        // -", and its first child whose text starts with "old (". Example: old 200 renamed to 300
        // Support turns "200 - Sales" into "300 - Support" and "200 (Sales)" into "300 (Support)".
        // Every prioritizer must have a default attribute.
        Map.Entry pairs;
        String oext, nname, nnumber;
        Matcher matcher, matcher2;
        Pattern pattern;
        Element prioritizers;
        Iterator ixx, ixx2;
        for (Object object : items.entrySet()) {
            //Iterar mapa
            pairs = (Map.Entry) object;
            oext = (String) pairs.getKey();
            nnumber = (String) ((List) pairs.getValue()).get(0);
            nname = (String) ((List) pairs.getValue()).get(1);
            pattern = Pattern.compile("^" + oext + "\\s\\-");    //Formato "NUMERO -"
            Pattern pattern2 = Pattern.compile("^" + oext + "\\s\\(");    //Formato "NUMERO ("
            prioritizers = root.getChild("PBX").getChild("Advanced").getChild("Prioritizers");
            ixx = prioritizers.getChildren().iterator();
            Element group;
            Element agent;
            while (ixx.hasNext()) {
                agent = (Element) ixx.next();
                matcher = pattern.matcher(agent.getAttributeValue("default"));
                //Comprobar el destino predeterminado
                if (matcher.find()) {
                    agent.setAttribute("default", nnumber + " - " + nname);
                }
                //Comprobar elementos priorizados
                if (agent.getContentSize() > 0) {
                    ixx2 = agent.getChildren().iterator();
                    while (ixx2.hasNext()) {
                        group = (Element) ixx2.next();
                        matcher2 = pattern2.matcher(group.getText());
                        if (matcher2.find()) {
                            group.setText(nnumber + " (" + nname + ")");
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Only destinations with an empty route attribute are internal references; their text is
     * rewritten when it equals the old number exactly, while destinations with a route are handled
     * by renameRouteReferences.
     */
    private static void renameTransferDestinations(String item, String newname) {
        //DestinosSaltos Avanzado
        Element rules = root.getChild("PBX").getChild("Basic").getChild("AutoTransfer").getChild("Rules");
        Iterator ixx = rules.getChildren().iterator();
        Element rule;
        Element destination;
        while (ixx.hasNext()) {
            rule = (Element) ixx.next();
            for (int i = 1; i < 4; i++) {
                destination = rule.getChild("Destination" + i);
                //Si tiene la ruta vacia, la referencia es interna
                if (destination.getAttributeValue("route").equals("")) {
                    if (destination.getText().equals(item)) {
                        destination.setText(newname);
                    }
                }
            }
        }
    }

    /**
     * A destination is rewritten when its Type matches and its Number starts with the old number
     * followed by whitespace and "-". Example: old 200 renamed to 300 Support turns "200 - Sales"
     * into "300 - Support", while "2001 - X" does not match. Sections searched: DIDs,
     * announcements, queues, temporal conditions, IVRs and holiday types.
     */
    private static void renameDestinationTargets(String rowin, String oext, String nnumber, String nname) {
        String compareName = rowin;
        //Esta expresion compara únicamente el número del elemento
        Pattern pattern = Pattern.compile("^" + oext + "\\s\\-");
        Pattern comparePattern;
        if (compareName.equals("Extension")) {
            //Un destino de tipo Extension también puede aparecer como VoiceMail
            comparePattern = Pattern.compile("^(Extension|VoiceMail)$");
        } else {
            comparePattern = Pattern.compile("^" + compareName + "$");
        }
        Element destination;
        Element helper;
        List list;
        Iterator it;
        //DIDs
        Element didNodes = root.getChild("PBX").getChild("Basic").getChild("NumbersDID");
        list = didNodes.getChildren();
        it = list.iterator();
        while (it.hasNext()) {
            helper = (Element) it.next();
            destination = helper.getChild("Action");
            // DID actions are not checked for a Type child, so every DID must have an Action with
            // Type and Number; the other sections skip entries whose destination has no Type.
            if (comparePattern.matcher(destination.getChildText("Type")).matches()
                    && pattern.matcher(destination.getChildText("Number")).find()) {
                destination.getChild("Number").setText(nnumber + " - " + nname);
            }
        }
        //Anuncios
        Element announcementNodes = root.getChild("PBX").getChild("Advanced").getChild("Announcements");
        list = announcementNodes.getChildren();
        it = list.iterator();
        while (it.hasNext()) {
            helper = (Element) it.next();
            destination = helper.getChild("Action");
            //Si no se definieron entonces omitir
            if (destination.getChild("Type") != null
                    && comparePattern.matcher(destination.getChildText("Type")).matches()
                    && pattern.matcher(destination.getChildText("Number")).find()) {
                destination.getChild("Number").setText(nnumber + " - " + nname);
            }
        }
        //Colas
        Element queueNodes = root.getChild("PBX").getChild("Advanced").getChild("Queues");
        list = queueNodes.getChildren();
        it = list.iterator();
        while (it.hasNext()) {
            helper = (Element) it.next();
            destination = helper.getChild("FailBack");
            //Si no se definieron entonces omitir
            if (destination.getChild("Type") != null
                    && comparePattern.matcher(destination.getChildText("Type")).matches()
                    && pattern.matcher(destination.getChildText("Number")).find()) {
                destination.getChild("Number").setText(nnumber + " - " + nname);
            }
        }
        //Condiciones temporales
        List wordList = new ArrayList(Arrays.asList("Comply", "NotComply"));
        Element conditionNodes = root.getChild("PBX").getChild("Basic").getChild("TemporalConditions");
        list = conditionNodes.getChildren();
        it = list.iterator();
        // Both the Comply and the NotComply branch of a condition are checked, so both can be
        // rewritten in one pass; every condition needs both children with Type and Number.
        while (it.hasNext()) {
            helper = (Element) it.next();
            Iterator listiterator2 = wordList.iterator();
            while (listiterator2.hasNext()) {
                destination = helper.getChild((String) listiterator2.next());
                if (comparePattern.matcher(destination.getChildText("Type")).matches()
                        && pattern.matcher(destination.getChildText("Number")).find()) {
                    destination.getChild("Number").setText(nnumber + " - " + nname);
                }
            }
        }
        wordList.clear();
        //Operadoras avanzado
        List keyList = new ArrayList(Arrays.asList("Default", "Invalid"));
        // Twelve IVR destinations are checked: Default, Invalid and Key0 to Key9; every IVR entry
        // must have all twelve children, since getChild is dereferenced directly.
        for (int i = 0; i < 10; i++) {
            keyList.add("Key" + i);
        }
        Element ivrNodes = root.getChild("PBX").getChild("Advanced").getChild("IVR");
        list = ivrNodes.getChildren();
        it = list.iterator();
        while (it.hasNext()) {
            helper = (Element) it.next();
            Iterator listiterator2 = keyList.iterator();
            while (listiterator2.hasNext()) {
                destination = helper.getChild((String) listiterator2.next());
                if (destination.getChild("Type") != null
                        && comparePattern.matcher(destination.getChildText("Type")).matches()
                        && pattern.matcher(destination.getChildText("Number")).find()) {
                    destination.getChild("Number").setText(nnumber + " - " + nname);
                }
            }
        }
        keyList.clear();
        //Dias Festivos
        Element holidayTypeNodes = root.getChild("PBX").getChild("Config").getChild("Holidays").getChild("Types");
        list = holidayTypeNodes.getChildren();
        it = list.iterator();
        while (it.hasNext()) {
            helper = (Element) it.next();
            // Each holiday type needs an Action child; entries without a Type inside it are
            // skipped.
            destination = helper.getChild("Action");
            if (destination.getChild("Type") != null
                    && comparePattern.matcher(destination.getChildText("Type")).matches()
                    && pattern.matcher(destination.getChildText("Number")).find()) {
                destination.getChild("Number").setText(nnumber + " - " + nname);
            }
        }
    }

    //Comprobación de usos PBX/Cuentas
    public final String describeUsages(String extension) {
        // Short form covering DIDs, announcements, queues, temporal conditions, IVRs and holidays,
        // without the group and transfer-rule checks.
        return describeUsages(extension, false, false);
    }

    /* Los marcadores booleanos permiten incluir también los usos en Grupos y en Reglas de salto */
    public static String describeUsages(String extension, boolean includeGroups, boolean includeRules) {
        // Builds a multi-line report with one line per section that references the extension, each
        // starting with three spaces and a dash, e.g. "   - DIDs: 5001, 5002" and then "   - Colas
        // de espera: 600"; an empty string means no references were found. stemp collects one
        // section's names and is reset after every section that produced output.
        String r = "";
        String stemp = "";
        boolean found;
        Matcher matcher;
        //Esta expresion compara únicamente el número del elemento
        Pattern compare = Pattern.compile("^" + extension + "\\s\\-");
        //DIDs
        Element helper, DID;
        Element didNodes = root.getChild("PBX").getChild("Basic").getChild("NumbersDID");
        List list = didNodes.getChildren();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            helper = (Element) it.next();
            DID = helper.getChild("Action");
            // A DID is listed by its own Number when its Action number starts with the extension
            // followed by whitespace and "-".
            matcher = compare.matcher(DID.getChildText("Number"));
            if (matcher.find()) {
                r += helper.getChildText("Number") + ", ";
            }
        }
        if (r.length() > 0) {
            // The pattern ",\s$" removes only the trailing separator of the collected list, so
            // "5001, 5002, " becomes "5001, 5002".
            r = "   - DIDs: " + r.replaceFirst(",\\s$", "");
        }
        if (includeGroups) {
            //Grupos
            Pattern groupCompare = Pattern.compile("/" + extension + "\\b");
            didNodes = root.getChild("PBX").getChild("Basic").getChild("Groups");
            list = didNodes.getChildren();
            it = list.iterator();
            while (it.hasNext()) {
                helper = (Element) it.next();
                matcher = groupCompare.matcher(helper.getChildText("DialPattern"));
                if (matcher.find()) {
                    stemp += helper.getChildText("Extension") + ", ";
                }
            }
            if (stemp.length() > 0) {
                r += (r.length() > 0) ? "\n" : "";
                r += "   - Grupos: " + stemp.replaceFirst(",\\s$", "");
                stemp = "";
            }
        }
        if (includeRules) {
            //Reglas de salto
            Element rule;
            didNodes = root.getChild("PBX").getChild("Basic").getChild("AutoTransfer").getChild("Rules");
            list = didNodes.getChildren();
            it = list.iterator();
            while (it.hasNext()) {
                rule = (Element) it.next();
                for (int i = 1; i < 4; i++) {
                    // Rules compare the Destination text with the extension exactly and list the
                    // rule's Number once, even when several destinations match.
                    if (rule.getChildText("Destination" + i).equals(extension)) {
                        stemp += rule.getChildText("Number") + ", ";
                        break;
                    }
                }
            }
            if (stemp.length() > 0) {
                r += (r.length() > 0) ? "\n" : "";
                r += "   - Saltos: " + stemp.replaceFirst(",\\s$", "");
                stemp = "";
            }
        }
        //Anuncios
        didNodes = root.getChild("PBX").getChild("Advanced").getChild("Announcements");
        list = didNodes.getChildren();
        it = list.iterator();
        while (it.hasNext()) {
            helper = (Element) it.next();
            // Announcements whose Action has no Type (hang up) are skipped; for the others the
            // number compared is the one under Action.
            if (helper.getChild("Action").getChild("Type") != null) {
                matcher = compare.matcher(helper.getChild("Action").getChildText("Number"));
                if (matcher.find()) {
                    stemp += helper.getChildText("Extension") + ", ";
                }
            }
        }
        if (stemp.length() > 0) {
            r += (r.length() > 0) ? "\n" : "";
            r += "   - Anuncios: " + stemp.replaceFirst(",\\s$", "");
            stemp = "";
        }
        //Colas
        didNodes = root.getChild("PBX").getChild("Advanced").getChild("Queues");
        list = didNodes.getChildren();
        it = list.iterator();
        while (it.hasNext()) {
            helper = (Element) it.next();
            if (helper.getChild("FailBack").getChild("Type") != null) {
                matcher = compare.matcher(helper.getChild("FailBack").getChildText("Number"));
                if (matcher.find()) {
                    stemp += helper.getChildText("Extension") + ", ";
                }
            }
        }
        if (stemp.length() > 0) {
            r += (r.length() > 0) ? "\n" : "";
            r += "   - Colas de espera: " + stemp.replaceFirst(",\\s$", "");
            stemp = "";
        }
        //Condiciones temporales
        List wordList = new ArrayList(Arrays.asList("Comply", "NotComply"));
        didNodes = root.getChild("PBX").getChild("Basic").getChild("TemporalConditions");
        list = didNodes.getChildren();
        it = list.iterator();
        while (it.hasNext()) {
            helper = (Element) it.next();
            Iterator listiterator2 = wordList.iterator();
            while (listiterator2.hasNext()) {
                // A condition is listed once, as soon as either its Comply or its NotComply number
                // matches.
                matcher = compare.matcher(helper.getChild((String) listiterator2.next()).getChildText("Number"));
                if (matcher.find()) {
                    stemp += helper.getChildText("Extension") + ", ";
                    break;
                }
            }
        }
        wordList.clear();
        if (stemp.length() > 0) {
            r += (r.length() > 0) ? "\n" : "";
            r += "   - Condiciones temporales: " + stemp.replaceFirst(",\\s$", "");
            stemp = "";
        }
        //Operadoras automáticas
        wordList.clear();
        // The emptied list is reused for the twelve IVR destination names; an IVR is listed once
        // on its first matching key.
        wordList.add("Default");
        wordList.add("Invalid");
        for (int i = 0; i < 10; i++) {
            wordList.add("Key" + i);
        }
        didNodes = root.getChild("PBX").getChild("Advanced").getChild("IVR");
        list = didNodes.getChildren();
        it = list.iterator();
        while (it.hasNext()) {
            helper = (Element) it.next();
            Iterator listiterator2 = wordList.iterator();
            while (listiterator2.hasNext()) {
                DID = helper.getChild((String) listiterator2.next());
                if (DID.getChild("Type") != null) {
                    matcher = compare.matcher(DID.getChildText("Number"));
                    if (matcher.find()) {
                        stemp += helper.getChildText("Extension") + ", ";
                        break;
                    }
                }
            }
        }
        wordList.clear();
        if (stemp.length() > 0) {
            r += (r.length() > 0) ? "\n" : "";
            r += "   - Operadoras automáticas: " + stemp.replaceFirst(",\\s$", "");
            stemp = "";
        }
        //Dias Festivos
        didNodes = root.getChild("PBX").getChild("Config").getChild("Holidays").getChild("Types");
        list = didNodes.getChildren();
        it = list.iterator();
        while (it.hasNext()) {
            helper = (Element) it.next();
            // Holiday use is reported as a single line without names, as soon as any holiday
            // type's action number matches.
            if ((DID = helper.getChild("Action").getChild("Number")) != null) {
                matcher = compare.matcher(DID.getText());
                found = matcher.find() ? true : false;
                if (found) {
                    stemp += "En uso";
                    break;
                }
            }
        }
        if (stemp.length() > 0) {
            r += (r.length() > 0) ? "\n" : "";
            r += "   - Comportamiento en días festivos.";
        }
        //Fin
        return r;
    }

    //Comprobación de usos de audios en el sistema
    public static String describeSoundUsages(String sound) {
        // Reports where a sound name is used, by exact text: queues whose MsgWelcome or
        // MsgPatience equals it, IVRs and announcements whose Message equals it, and a single
        // holiday line. The result has the same line format as describeUsages and is empty when
        // the sound is unused.
        String r = "";
        String stemp = "";
        Iterator it;
        Element helper, DID;
        List list;
        //Colas
        Element didNodes = root.getChild("PBX").getChild("Advanced").getChild("Queues");
        list = didNodes.getChildren();
        it = list.iterator();
        while (it.hasNext()) {
            helper = (Element) it.next();
            if (!helper.getChildText("MsgWelcome").equals(sound) && !helper.getChildText("MsgPatience").equals(sound)) {
                continue;
            }
            stemp += helper.getChildText("Extension") + ", ";
        }
        if (stemp.length() > 0) {
            r = "   - Colas de espera: " + stemp.replaceFirst(",\\s$", "");
        }
        stemp = "";
        //Operadoras automáticas
        didNodes = root.getChild("PBX").getChild("Advanced").getChild("IVR");
        list = didNodes.getChildren();
        it = list.iterator();
        while (it.hasNext()) {
            helper = (Element) it.next();
            DID = helper.getChild("Message");
            if (DID.getText().equals(sound)) {
                stemp += helper.getChildText("Extension") + ", ";
            }
        }
        if (stemp.length() > 0) {
            r += (r.length() > 0) ? "\n" : "";
            r += "   - Operadoras automáticas: " + stemp.replaceFirst(",\\s$", "");
            stemp = "";
        }
        //Anuncios Avanzado
        didNodes = root.getChild("PBX").getChild("Advanced").getChild("Announcements");
        list = didNodes.getChildren();
        it = list.iterator();
        while (it.hasNext()) {
            helper = (Element) it.next();
            DID = helper.getChild("Message");
            if (DID.getText().equals(sound)) {
                stemp += helper.getChildText("Extension") + ", ";
            }
        }
        if (stemp.length() > 0) {
            r += (r.length() > 0) ? "\n" : "";
            r += "   - Anuncios: " + stemp.replaceFirst(",\\s$", "");
            stemp = "";
        }
        //DIAS Festivos
        didNodes = root.getChild("PBX").getChild("Config").getChild("Holidays").getChild("Types");
        list = didNodes.getChildren();
        it = list.iterator();
        while (it.hasNext()) {
            helper = (Element) it.next();
            if (helper.getChildText("Message").equals(sound)) {
                stemp += "En uso";
                break;
            }
        }
        if (stemp.length() > 0) {
            r += (r.length() > 0) ? "\n" : "";
            r += "   - Comportamiento en días festivos.";
            stemp = "";
        }
        //Fin
        return r;
    }

    //Mostrar los priorizadores que usan el elemento indicado
    public static String describePrioritizerUsages(String extension) {
        // Lists the no attribute of every prioritizer whose default starts with "extension -" or
        // one of whose children starts with "extension ("; each prioritizer is listed once thanks
        // to continue and break.
        String r = "";
        Matcher matcher;
        Pattern compare;
        Pattern compare2;
        List list;
        Iterator it;
        Element didNodes;
        Element helper;
        //Esta expresion compara únicamente el número del elemento
        compare = Pattern.compile("^" + extension + "\\s\\-");
        //Formato de los elementos priorizados
        compare2 = Pattern.compile("^" + extension + "\\s\\(");
        //PRIORIZADORES
        didNodes = root.getChild("PBX").getChild("Advanced").getChild("Prioritizers");
        list = didNodes.getChildren();
        it = list.iterator();
        while (it.hasNext()) {
            helper = (Element) it.next();
            matcher = compare.matcher(helper.getAttributeValue("default"));
            if (matcher.find()) {
                r += helper.getAttributeValue("no") + ", ";
                continue;
            }
            if (helper.getContentSize() > 0) {
                List lista1x = helper.getChildren();
                Iterator itx = lista1x.iterator();
                while (itx.hasNext()) {
                    Matcher ma4;
                    Element helper4 = (Element) itx.next();
                    ma4 = compare2.matcher(helper4.getText());
                    if (ma4.find()) {
                        r += helper.getAttributeValue("no") + ", ";
                        break;
                    }
                }

            }
        }
        if (r.length() > 0) {
            r = "   - Priorizadores número: " + r.replaceFirst(",\\s$", "");
        }
        return r;
    }

    //**************************& MÉTODOS DE INFORMACIÓN DEL SISTEMA ****************
    public static String getSysInfoVersion() {
        // Returns "" after a dialog when SysInfo is absent; a SysInfo element without a version
        // attribute returns null with no dialog.
        String version = "";
        try {
            version = root.getChild("SysInfo").getAttributeValue("version");
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, "Ha ocurrido un error. Code: 4853T", "Error", JOptionPane.ERROR_MESSAGE);
        }
        return version;
    }

    //**************************& MÉTODOS PARA CONEXIONES DE TRONCALES *******
    public static String describeRoutesUsingTrunk(String trunkname) {
        // Lists the Name of every Route child whose Trunks text contains the trunk as a whole
        // word, ending with a full stop, e.g. "Salientes, Otra."; the empty string means no route
        // uses it.
        String r = "";
        Matcher matcher;
        Pattern compare;
        List list;
        Iterator it;
        Element didNodes;
        Element helper;
        //El troncal se busca como palabra completa
        compare = Pattern.compile("\\b" + trunkname + "\\b");
        //Rutas
        didNodes = root.getChild("PBX").getChild("Basic").getChild("Routes");
        list = didNodes.getChildren("Route");
        it = list.iterator();
        while (it.hasNext()) {
            helper = (Element) it.next();
            matcher = compare.matcher(helper.getChildText("Trunks"));
            if (matcher.find()) {
                r += helper.getChildText("Name") + ", ";
            }
        }
        if (r.length() > 0) {
            r = r.replaceAll(",\\s$", ".");
        }
        return r;
    }

    /**
     * Lists trunks whose IncomingCallsExt equals the given text exactly; every trunk needs that
     * child, which the version 19 upgrade adds.
     */
    public static String describeTrunkByIncomingExt(String ia) {
        String r = "";
        List list;
        Iterator it;
        Element didNodes;
        Element help = null;
        didNodes = root.getChild("PBX").getChild("Basic").getChild("Trunks");
        list = didNodes.getChildren();
        it = list.iterator();
        while (it.hasNext()) {
            help = (Element) it.next();
            if (help.getChildText("IncomingCallsExt").equals(ia)) {
                r += help.getChildText("Name") + ", ";
            }
        }
        if (r.length() > 0) {
            r = r.replaceFirst(",\\s$", ".");
        }
        return r;
    }

    //**************************& MÉTODOS PARA CONEXIONES DE RUTAS ***************
    public static String describeRouteUsages(String route) {
        // Reports dial patterns by Prefix, the internal-calls route setting, transfer rules by
        // Number and external destinations by InternalNumber wherever the route name matches
        // exactly, using the same line format as describeUsages.
        String r = "";
        String stemp = "";
        List list;
        Iterator it;
        int i;
        Element didNodes;
        Element helper;

        //Patrones
        didNodes = root.getChild("PBX").getChild("Basic").getChild("DialPatterns");
        list = didNodes.getChildren();
        it = list.iterator();
        while (it.hasNext()) {
            helper = (Element) it.next();
            if (helper.getChildText("Route").equals(route)) {
                r += helper.getChildText("Prefix") + ", ";
            }
        }
        if (r.length() > 0) {
            r = "   - Prefijos: " + r.replaceFirst(",\\s$", "");
        }
        Element conf = root.getChild("PBX").getChild("Config").getChild("Capabilities");
        // RouteInternalCallsVia stores a route name, so this line appears when
        // setInternalCallsRoute stored this route.
        if (conf.getChildText("RouteInternalCallsVia").equals(route)) {
            r += (r.length() > 0) ? "\n" : "";
            r += "   - Enrutamiento de enlaces internos.";
        }
        //Reglas de salto
        Element rule;
        didNodes = root.getChild("PBX").getChild("Basic").getChild("AutoTransfer").getChild("Rules");
        list = didNodes.getChildren();
        it = list.iterator();
        while (it.hasNext()) {
            rule = (Element) it.next();
            for (i = 1; i < 4; i++) {
                if (rule.getChild("Destination" + i).getAttributeValue("route").equals(route)) {
                    stemp += rule.getChildText("Number") + ", ";
                    break;
                }
            }
        }
        if (stemp.length() > 0) {
            r += (r.length() > 0) ? "\n" : "";
            r += "   - Reglas de salto: " + stemp.replaceFirst(",\\s$", "");
            stemp = "";
        }
        //Destinos Externos
        didNodes = root.getChild("PBX").getChild("Advanced").getChild("ExternalDestinations");
        list = didNodes.getChildren();
        it = list.iterator();
        while (it.hasNext()) {
            helper = (Element) it.next();
            if (helper.getChildText("Route").equals(route)) {
                stemp += helper.getChildText("InternalNumber") + ", ";
            }
        }
        if (stemp.length() > 0) {
            r += (r.length() > 0) ? "\n" : "";
            r += "   - Destinos externos: " + stemp.replaceFirst(",\\s$", "");
        }
        //Fin
        return r;
    }

    /**
     * Searches sections in a fixed order and returns the label of the first one where the number
     * is already taken, or "" when it is free. source names the section being edited and that
     * section is skipped, so an item does not clash with itself; e.g. "grupos" skips Groups. nn
     * stays true until a hit and gates every later section.
     */
    public static String findUsage(String extension, String source) {
        String result = "";
        Iterator it;
        Element element;
        boolean nn = true;
        Element sipaccount_block = null;
        if (!source.equals("cuentasSIP")) {
            sipaccount_block = root.getChild("PBX").getChild("Basic").getChild("SIPAccounts");
            it = sipaccount_block.getChildren().iterator();
            while (it.hasNext()) {
                element = (Element) it.next();
                if (element.getChildText("Number").equals(extension)) {
                    nn = false;
                    result = "Cuentas SIP";
                    break;
                }
            }
        }
        if (nn) {
            if (!source.equals("cuentasIAX")) {
                sipaccount_block = root.getChild("PBX").getChild("Basic").getChild("IAXAccounts");
                it = sipaccount_block.getChildren().iterator();
                while (it.hasNext()) {
                    element = (Element) it.next();

                    if (element.getChildText("Number").equals(extension)) {
                        nn = false;
                        result = "Cuentas IAX";
                        break;
                    }

                }

            }
        }
        if (nn) {
            if (!source.equals("grupos")) {
                sipaccount_block = root.getChild("PBX").getChild("Basic").getChild("Groups");
                it = sipaccount_block.getChildren().iterator();
                while (it.hasNext()) {
                    element = (Element) it.next();

                    if (element.getChildText("Extension").equals(extension)) {
                        nn = false;
                        result = "Grupos";
                        break;
                    }

                }

            }
        }
        if (nn) {
            if (!source.equals("condicionesTemporales")) {
                sipaccount_block = root.getChild("PBX").getChild("Basic").getChild("TemporalConditions");
                it = sipaccount_block.getChildren().iterator();
                while (it.hasNext()) {
                    element = (Element) it.next();

                    if (element.getChildText("Extension").equals(extension)) {
                        nn = false;
                        result = "Condiciones Temporales";
                        break;
                    }

                }

            }
        }
        if (nn) {
            if (!source.equals("destinosExternos")) {
                sipaccount_block = root.getChild("PBX").getChild("Advanced").getChild("ExternalDestinations");
                it = sipaccount_block.getChildren().iterator();
                while (it.hasNext()) {
                    element = (Element) it.next();

                    if (element.getChildText("InternalNumber").equals(extension)) {
                        nn = false;
                        result = "Destinos Externos";
                        break;
                    }

                }

            }
        }
        if (nn) {
            if (!source.equals("colasEspera")) {
                sipaccount_block = root.getChild("PBX").getChild("Advanced").getChild("Queues");
                it = sipaccount_block.getChildren().iterator();
                while (it.hasNext()) {
                    element = (Element) it.next();

                    if (element.getChildText("Extension").equals(extension)) {
                        nn = false;
                        result = "Colas de espera";
                        break;
                    }

                }

            }
        }
        if (nn) {
            if (!source.equals("operadorasAutomaticas")) {
                sipaccount_block = root.getChild("PBX").getChild("Advanced").getChild("IVR");
                it = sipaccount_block.getChildren().iterator();
                while (it.hasNext()) {
                    element = (Element) it.next();

                    if (element.getChildText("Extension").equals(extension)) {
                        nn = false;
                        result = "Operadoras automaticas";
                        break;
                    }

                }

            }
        }
        if (nn) {
            if (!source.equals("anuncios")) {
                sipaccount_block = root.getChild("PBX").getChild("Advanced").getChild("Announcements");
                it = sipaccount_block.getChildren().iterator();
                while (it.hasNext()) {
                    element = (Element) it.next();
                    if (element.getChildText("Extension").equals(extension)) {
                        nn = false;
                        result = "Anuncios";
                        break;
                    }

                }

            }
        }
        return result;
    }

    /**
     * Any value other than exactly "0" counts as enabled, an empty string included; a missing
     * enabled attribute throws.
     */
    public static boolean isQosEnabled() {
        Element qos = root.getChild("Network").getChild("QoS");
        return (qos.getAttributeValue("enabled").equals("0")) ? false : true;
    }

    /**
     * Same rule as isQosEnabled, applied to the Failover section.
     */
    public static boolean isFailoverEnabled() {
        Element qos = root.getChild("Network").getChild("Failover");
        return (qos.getAttributeValue("enabled").equals("0")) ? false : true;
    }

    /**
     * Only checks whether the element is present, not its content; a tree without SysInfo throws
     * NullPointerException.
     */
    public static boolean hasRecordingDevice() {
        Element recordingDevice = root.getChild("SysInfo").getChild("RecordingDevice");
        if ( recordingDevice != null ) {
            return true;
        }
        return false;
    }

}
