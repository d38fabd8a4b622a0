/*
 * Builds JDOM elements that each describe one PBX configuration entry. Every overloaded
 * constructor picks the root tag, then appends child elements and attributes in a fixed order.
 * Java chooses the constructor only by parameter count and types, so two entry kinds can never
 * share a signature, and callers must pass arguments in exactly the order each constructor
 * expects. Booleans become "1"/"0" text, except several account flags, which become "yes"/"no".
 * Some children come from DeviceConnection.createEntryElement and the rest hold the given strings
 * unchanged. Because the class extends Element, each instance can be added directly to a larger
 * document tree.
 */
package com.lanletix.klunikcontrol.auxiliar;

import org.jdom.Element;

import com.lanletix.klunikcontrol.DeviceConnection;

public class PbxConfigElement extends Element {

    /**
     * Announcement entry: the four arguments become Extension, Name, Message and an Action entry,
     * in that order. Any other entry kind that needs four Strings would clash with this signature.
     */
    public PbxConfigElement(String st1, String st2, String st3, String st4) // Announcements
    {
	super("Announcement");
	this.addContent(new Element("Extension").setText(st1));
	this.addContent(new Element("Name").setText(st2));
	this.addContent(new Element("Message").setText(st3));
	this.addContent(DeviceConnection.createEntryElement("Action", st4));
    }

    /**
     * Attendant entry: st6 to st15 fill Key1 to Key9 and then Key0, so the tenth key argument is
     * digit 0, not 10. st16 and st17 fill Invalid and Default. bool1 becomes DirectDial as "1" or
     * "0".
     */
    public PbxConfigElement(String st1, String st2, boolean bool1, String st3, String st4, String st5, String st6, String st7, String st8, String st9, String st10, String st11, String st12, String st13, String st14, String st15, String st16, String st17) { // Attendants
	super("Attendant");
	this.addContent(new Element("Extension").setText(st1));
	this.addContent(new Element("Name").setText(st2));
	this.addContent(new Element("DirectDial").setText(bool1 ? "1" : "0"));
	this.addContent(new Element("Wait").setText(st3));
	this.addContent(new Element("Message").setText(st4));
	this.addContent(new Element("Repeat").setText(st5));
	this.addContent(DeviceConnection.createEntryElement("Key1", st6));
	this.addContent(DeviceConnection.createEntryElement("Key2", st7));
	this.addContent(DeviceConnection.createEntryElement("Key3", st8));
	this.addContent(DeviceConnection.createEntryElement("Key4", st9));
	this.addContent(DeviceConnection.createEntryElement("Key5", st10));
	this.addContent(DeviceConnection.createEntryElement("Key6", st11));
	this.addContent(DeviceConnection.createEntryElement("Key7", st12));
	this.addContent(DeviceConnection.createEntryElement("Key8", st13));
	this.addContent(DeviceConnection.createEntryElement("Key9", st14));
	this.addContent(DeviceConnection.createEntryElement("Key0", st15));
	this.addContent(DeviceConnection.createEntryElement("Invalid", st16));
	this.addContent(DeviceConnection.createEntryElement("Default", st17));
    }

    /**
     * Relation entry: the six Strings fill ExtNumber, Name, Day, Night, Internal and Type in
     * argument order. The NAT constructor differs only because its sixth parameter is a boolean,
     * and that difference alone keeps the two overloads apart.
     */
    public PbxConfigElement(String st1, String st2, String st3, String st4, String st5, String st6)
    {
	// Relations
	super("Relation");
	this.addContent(new Element("ExtNumber").setText(st1));
	this.addContent(new Element("Name").setText(st2));
	this.addContent(new Element("Day").setText(st3));
	this.addContent(new Element("Night").setText(st4));
	this.addContent(new Element("Internal").setText(st5));
	this.addContent(new Element("Type").setText(st6));
    }

    /**
     * Rule entry: after Number, each group of three arguments is (number, route, time) for one
     * destination. For example, st2="200", st3="R1", st4="30" produces <Destination1 route="R1"
     * time="30">200</Destination1>. The NAT constructor also produces a "Rule" root, but with
     * different children.
     */
    public PbxConfigElement(String st1, String st2, String st3, String st4, String st5, String st6, String st7, String st8, String st9, String st10) // Rules with three destinations
    {
	super("Rule");
	this.addContent(new Element("Number").setText(st1));
	this.addContent(createDestinationElement("Destination1", st3, st4, st2));
	this.addContent(createDestinationElement("Destination2", st6, st7, st5));
	this.addContent(createDestinationElement("Destination3", st9, st10, st8));
    }

    /**
     * The number goes into the element text and route and time go into attributes. The helper
     * keeps no state; the calling constructor appends the returned element.
     */
    private static Element createDestinationElement(String name, String route, String time, String number) {
	Element element = new Element(name);
	element.setText(number);
	element.setAttribute("route", route);
	element.setAttribute("time", time);
	return element;
    }

    /**
     * Number entry with Source and Name. The three-String transformation constructor also produces
     * a "Number" root but puts Replacement between them, so readers can tell the two apart only by
     * their children.
     */
    public PbxConfigElement(String st1, String st2) // Numbers
    {
	super("Number");
	this.addContent(new Element("Source").setText(st1));
	this.addContent(new Element("Name").setText(st2));
    }

    /**
     * The root tag comes from st1 instead of being fixed.
     */
    public PbxConfigElement(String st1, String[] st2, String[] st3) // Context
    {
	super(st1);
	Element Internal = new Element("Internal");
	Element External = new Element("External");
	// Each entry of st2 becomes an Include under Internal, and each entry of st3 becomes one under
	// External, in array order. An empty array still leaves its container present but empty. A
	// null array throws NullPointerException in the for-each loop.
	for (String tmpInt : st2) {
	    Internal.addContent(new Element("Include").setText(tmpInt));
	}
	for (String tmpExt : st3) {
	    External.addContent(new Element("Include").setText(tmpExt));
	}
	this.addContent(Internal);
	this.addContent(External);
    }

    /**
     * DID entry: bool sets the holidayControl attribute. st2 and st3 are grouped under Action as
     * Type and Number, and st4 and st5 are grouped under Audio as the transmit and receive gains.
     */
    public PbxConfigElement(String st1, String st2, String st3, boolean bool, String st4, String st5) // Dids
    {
	super("DID");
	this.setAttribute("holidayControl", bool ? "1" : "0");
	this.addContent(new Element("Number").setText(st1));
	Element Action = new Element("Action");
	Action.addContent(new Element("Type").setText(st2));
	Action.addContent(new Element("Number").setText(st3));
	this.addContent(Action);
	Element Audio = new Element("Audio");
	Audio.addContent(new Element("TxGain").setText(st4));
	Audio.addContent(new Element("RxGain").setText(st5));
	this.addContent(Audio);
    }

    /**
     * bool1 drives the "enabled" attribute and bool2 drives "transform". The root and its first
     * child are both named Prefix.
     */
    public PbxConfigElement(String st1, String st2, String st3, boolean bool1, boolean bool2) // Prefixes
    {
	super("Prefix");
	this.setAttribute("enabled", bool1 ? "1" : "0");
	this.setAttribute("transform", bool2 ? "1" : "0");
	this.addContent(new Element("Prefix").setText(st1));
	this.addContent(new Element("Name").setText(st2));
	this.addContent(new Element("Route").setText(st3));
    }

    public PbxConfigElement(String st1, String st2, String st3) // Transformations
    {
	super("Number");
	this.addContent(new Element("Source").setText(st1));
	this.addContent(new Element("Replacement").setText(st2));
	this.addContent(new Element("Name").setText(st3));
    }

    /**
     * Disa entry: the four Strings become plain children, and the two flags become InternalCalls
     * and ExternalCalls as "1" or "0".
     */
    public PbxConfigElement(String st1, String st2, String st3, String st4, boolean bool1, boolean bool2) // Disas
    {
	super("Disa");
	this.addContent(new Element("Identifier").setText(st1));
	this.addContent(new Element("Name").setText(st2));
	this.addContent(new Element("Password").setText(st3));
	this.addContent(new Element("Context").setText(st4));
	this.addContent(new Element("InternalCalls").setText(bool1 ? "1" : "0"));
	this.addContent(new Element("ExternalCalls").setText(bool2 ? "1" : "0"));
    }

    /**
     * Group entry: the five Strings fill Extension, Name, Type, JumpTime and DialPattern in
     * argument order.
     */
    public PbxConfigElement(String st1, String st2, String st3, String st4, String st5) // Groups
    {
	super("Group");
	this.addContent(new Element("Extension").setText(st1));
	this.addContent(new Element("Name").setText(st2));
	this.addContent(new Element("Type").setText(st3));
	this.addContent(new Element("JumpTime").setText(st4));
	this.addContent(new Element("DialPattern").setText(st5));
    }

    /**
     * Day entry with no children: date, type and repeat are all stored as attributes.
     */
    public PbxConfigElement(String st1, String st2, boolean bool) // Schedule days
    {
	super("Day");
	this.setAttribute("date", st1);
	this.setAttribute("type", st2);
	this.setAttribute("repeat", bool ? "1" : "0");
    }

    /**
     * The root tag is taken from st1. Message and Action are appended with no text or children.
     */
    public PbxConfigElement(String st1) // Empty element with Message and Action
    {
	super(st1);
	this.addContent(new Element("Message"));
	this.addContent(new Element("Action"));
    }

    /**
     * The root tag comes from st1. The argument order differs from the child order: st4 becomes
     * TFTPServer after the DNS block, st5 and st6 fill DNS Primary and Secondary, and st7 becomes
     * Router.
     */
    public PbxConfigElement(String st1, String st2, String st3, String st4, String st5, String st6, String st7, boolean bool) // Network server
    {
	super(st1);
	this.setAttribute("enabled", bool ? "1" : "0");
	Element Pool = new Element("Pool");
	Pool.addContent(new Element("StartAddress").setText(st2));
	Pool.addContent(new Element("Size").setText(st3));
	this.addContent(Pool);
	Element DNS = new Element("DNS");
	DNS.addContent(new Element("Primary").setText(st5));
	DNS.addContent(new Element("Secondary").setText(st6));
	this.addContent(DNS);
	this.addContent(new Element("TFTPServer").setText(st4));
	this.addContent(new Element("Router").setText(st7));
    }

    /**
     * The root tag comes from st1, and the interface name st2 is stored as an attribute. bool3
     * sets enabled, bool1 sets tftp and bool2 sets external.
     */
    public PbxConfigElement(String st1, String st2, String st3, String st4, String st5, boolean bool1, boolean bool2, boolean bool3) // Network interfaces
    {
	super(st1);
	this.setAttribute("enabled", bool3 ? "1" : "0");
	this.setAttribute("tftp", bool1 ? "1" : "0");
	this.setAttribute("external", bool2 ? "1" : "0");
	this.setAttribute("name", st2);
	this.addContent(new Element("IPAddress").setText(st3));
	this.addContent(new Element("Netmask").setText(st4));
	// st5 is a comma-separated list of "address/netmask" pairs; for example, "a/m,b/n" yields two
	// Alias elements. The length check skips an empty st5, where split would return one empty
	// string and the index-1 access below would throw. A null st5 throws NullPointerException.
	if (st5.length() > 0) {
	    String[] collection = st5.split(",");
	    for (String aliase : collection) {
		// Each alias must contain "/", or aliase_data has length 1 and index 1 throws
		// ArrayIndexOutOfBoundsException. Any parts after a second "/" are ignored.
		String[] aliase_data = aliase.split("/");
		Element Alias = new Element("Alias");
		Alias.addContent(new Element("IPAddress").setText(aliase_data[0]));
		Alias.addContent(new Element("Netmask").setText(aliase_data[1]));
		this.addContent(Alias);
	    }
	}
    }

    /**
     * NAT rule: bool3 sets the enabled attribute, and the five Strings fill Name, Protocol, Port,
     * DestinationIP and DestinationPort in order.
     */
    public PbxConfigElement(String st1, String st2, String st3, String st4, String st5, boolean bool3) // NAT
    {
	super("Rule");
	this.setAttribute("enabled", bool3 ? "1" : "0");
	this.addContent(new Element("Name").setText(st1));
	this.addContent(new Element("Protocol").setText(st2));
	this.addContent(new Element("Port").setText(st3));
	this.addContent(new Element("DestinationIP").setText(st4));
	this.addContent(new Element("DestinationPort").setText(st5));
    }

    /**
     * The child order does not follow the argument order: st13 and st14 (TimeRing, TimeRetry) come
     * right after TimePatience, then the st9 and st10 entries, then Weight (st11) and NotifyEmail
     * (st16). bool2 sets the enableRules attribute, and bool1 becomes MohEnabled.
     */
    public PbxConfigElement(String st1, String st2, String st3, String st4, String st5, String st6, boolean bool1, String st7, String st8, String st9, String st10, String st11, String st12, String st13, String st14, boolean bool2, String st15, String st16) // Queues
    {
	super("Queue");
	this.setAttribute("enableRules", bool2 ? "1" : "0");
	this.addContent(new Element("Extension").setText(st1));
	this.addContent(new Element("Name").setText(st2));
	this.addContent(new Element("Strategy").setText(st3));
	this.addContent(new Element("MsgWelcome").setText(st4));
	this.addContent(new Element("MsgPatience").setText(st5));
	this.addContent(new Element("MsgAgent").setText(st6));
	this.addContent(new Element("MohEnabled").setText(bool1 ? "1" : "0"));
	this.addContent(new Element("TimeWait").setText(st7));
	this.addContent(new Element("TimePatience").setText(st8));
	this.addContent(new Element("TimeRing").setText(st13));
	this.addContent(new Element("TimeRetry").setText(st14));
	this.addContent(DeviceConnection.createEntryElement("FailBack", st9));
	this.addContent(DeviceConnection.createEntryElement("ExitOn1", st10));
	this.addContent(new Element("Weight").setText(st11));
	this.addContent(new Element("NotifyEmail").setText(st16));
	Element Agents = new Element("Agents");
	// Agents are separated by "|", which is escaped because split takes a regular expression; for
	// example, "101|102" gives two Agent elements. Nothing guards this split, so an empty st12
	// yields a single empty Agent.
	for (String part : st12.split("\\|")) {
	    Agents.addContent(new Element("Agent").setText(part));
	}
	this.addContent(Agents);
	Element elem_rules = new Element("Rules");
	// st15 holds "|"-separated rules, each of the form "seconds,max,min,raise". The length check
	// means an empty string yields an empty Rules element.
	if (st15.length() > 0) {
	    for (String rule : st15.split("\\|")) {
		// The limit of -1 keeps trailing empty fields, so "30,,," gives four fields, and all four
		// attributes are set, three of them empty. Plain split would drop the empty fields,
		// leaving one element, and data[1] would throw. A rule with fewer than four fields throws
		// ArrayIndexOutOfBoundsException.
		String[] data = rule.split(",", -1);
		Element p = new Element("Rule");
		p.setAttribute("seconds", data[0]);
		p.setAttribute("max", data[1]);
		p.setAttribute("min", data[2]);
		p.setAttribute("raise", data[3]);
		elem_rules.addContent(p);
	    }
	}
	this.addContent(elem_rules);
    }

    /**
     * The boolean order is reversed relative to the attributes: bool1 sets internal and bool2 sets
     * enabled. Trunks is stored as a single text value, and st6 and st7 go under Audio.
     */
    public PbxConfigElement(String st1, String st2, String st3, String st4, String st5, boolean bool1, boolean bool2, String st6, String st7) // Routes
    {
	super("Route");
	this.setAttribute("enabled", bool2 ? "1" : "0");
	this.setAttribute("internal", bool1 ? "1" : "0");
	this.addContent(new Element("Name").setText(st1));
	this.addContent(new Element("DefaultDID").setText(st2));
	this.addContent(new Element("CutDigits").setText(st3));
	this.addContent(new Element("AddDigits").setText(st4));
	this.addContent(new Element("Trunks").setText(st5));
	Element Audio = new Element("Audio");
	Audio.addContent(new Element("TxGain").setText(st6));
	Audio.addContent(new Element("RxGain").setText(st7));
	this.addContent(Audio);
    }

    /**
     * Account entry: bool5 sets the enabled attribute, bool6 sets video and st21 sets aors. The
     * children do not follow the argument order; for example, Secret (st5) comes before Context
     * (st3) and CLIP (st4). The top-level SIP flags use "yes"/"no", while IncomingCalls,
     * OutgoingCalls and the nested attributes use "1"/"0".
     */
    public PbxConfigElement(String st1, String st2, String st3, String st4, String st5, String st6, String st7, boolean bool1, boolean bool2, boolean bool3, boolean bool4, String st8, String st9, boolean bool5, boolean bool6, boolean bool7, String st10, String st11, boolean bool8, boolean bool9, boolean bool10, boolean bool11, boolean bool12, String st12, String st13, String st14, String st15, String st16, String st17, String st18, String st19, String st20, String st21, String st22, String st23, boolean bool13, boolean bool14, boolean bool15, boolean bool16, boolean bool17, boolean bool18, boolean bool19, boolean bool20, boolean tls) { // Accounts
	super("Account");
	this.setAttribute("enabled", bool5 ? "1" : "0");
	this.setAttribute("video", bool6 ? "1" : "0");
	this.setAttribute("aors", st21);
	this.addContent(new Element("Number").setText(st1));
	this.addContent(new Element("Name").setText(st2));
	this.addContent(new Element("Secret").setText(st5));
	this.addContent(new Element("Context").setText(st3));
	this.addContent(new Element("CLIP").setText(st4));
	this.addContent(new Element("DTMF").setText(st6));
	this.addContent(new Element("HuntGroups").setText(st7));
	this.addContent(new Element("IncomingCalls").setText(bool1 ? "1" : "0"));
	this.addContent(new Element("OutgoingCalls").setText(bool2 ? "1" : "0"));
	this.addContent(new Element("Qualify").setText(bool3 ? "yes" : "no"));
	this.addContent(new Element("NAT").setText(bool4 ? "yes" : "no"));
	this.addContent(new Element("TLS").setText(tls ? "yes" : "no"));
	// st8 must not be null, because equals is called on it.
	this.addContent(new Element("Host").setText(st8.equals("*") ? "*" : st8));
	this.addContent(new Element("Codecs").setText(st9));
	this.addContent(new Element("StreamsAudio").setText(st22));
	this.addContent(new Element("StreamsVideo").setText(st23));
	this.addContent(new Element("OverlapDialing").setText(bool13 ? "yes" : "no"));
	this.addContent(new Element("DirectMedia").setText(bool14 ? "yes" : "no"));
	this.addContent(new Element("SupportICE").setText(bool15 ? "yes" : "no"));
	this.addContent(new Element("WebRTC").setText(bool16 ? "yes" : "no"));
	this.addContent(new Element("SendRPID").setText(bool17 ? "yes" : "no"));
	this.addContent(new Element("SendPAI").setText(bool18 ? "yes" : "no"));
	this.addContent(new Element("TrustIdInbound").setText(bool19 ? "yes" : "no"));
	this.addContent(new Element("TrustIdOutbound").setText(bool20 ? "yes" : "no"));
	// bool7 to bool11 become the VoiceMail attributes enabled, attach, addCID, addDate and
	// autoDelete. st10 and st11 become its Password and Email children.
	Element VoiceMail = new Element("VoiceMail");
	VoiceMail.setAttribute("enabled", bool7 ? "1" : "0");
	VoiceMail.setAttribute("attach", bool8 ? "1" : "0");
	VoiceMail.setAttribute("addCID", bool9 ? "1" : "0");
	VoiceMail.setAttribute("addDate", bool10 ? "1" : "0");
	VoiceMail.setAttribute("autoDelete", bool11 ? "1" : "0");
	VoiceMail.addContent(new Element("Password").setText(st10));
	VoiceMail.addContent(new Element("Email").setText(st11));
	this.addContent(VoiceMail);
	// bool12 enables Mobility. st12 to st20 fill its children in argument order: Type, two
	// start/end time pairs, Days, the two extension fields and ExternalNumber.
	Element Mobility = new Element("Mobility");
	Mobility.setAttribute("enabled", bool12 ? "1" : "0");
	Mobility.addContent(new Element("Type").setText(st12));
	Mobility.addContent(new Element("Time1_Start").setText(st13));
	Mobility.addContent(new Element("Time1_End").setText(st14));
	Mobility.addContent(new Element("Time2_Start").setText(st15));
	Mobility.addContent(new Element("Time2_End").setText(st16));
	Mobility.addContent(new Element("Days").setText(st17));
	Mobility.addContent(new Element("extSIP").setText(st18));
	Mobility.addContent(new Element("extIAX").setText(st19));
	Mobility.addContent(new Element("ExternalNumber").setText(st20));
	this.addContent(Mobility);
    }

    /**
     * Condition entry: st3 to st10 are start/end pairs for hour, weekday, day of month and month.
     * st11 and st12 become the Comply and NotComply entries.
     */
    public PbxConfigElement(String st1, String st2, String st3, String st4, String st5, String st6, String st7, String st8, String st9, String st10, String st11, String st12) // Conditions
    {
	super("Condition");
	this.addContent(new Element("Extension").setText(st1));
	this.addContent(new Element("Name").setText(st2));
	this.addContent(new Element("HourStart").setText(st3));
	this.addContent(new Element("HourEnd").setText(st4));
	this.addContent(new Element("WeekDayStart").setText(st5));
	this.addContent(new Element("WeekDayEnd").setText(st6));
	this.addContent(new Element("MonthDayStart").setText(st7));
	this.addContent(new Element("MonthDayEnd").setText(st8));
	this.addContent(new Element("MonthStart").setText(st9));
	this.addContent(new Element("MonthEnd").setText(st10));
	this.addContent(DeviceConnection.createEntryElement("Comply", st11));
	this.addContent(DeviceConnection.createEntryElement("NotComply", st12));
    }

    /**
     * Trunk entry: st3 and most flags become attributes. bool1 sets register, bool2 qualify, bool3
     * nat, bool4 internal, bool5 realmAuth, bool6 trustrpid, bool7 sendPAI and bool9 enabled.
     * Among the children, Codecs (st11) is placed before Host, Port and Proxy (st8 to st10).
     */
    public PbxConfigElement(String st1, String st2, String st3, String st4, String st5, String st6, String st7, String st8, String st9, String st10, String st11, boolean bool1, boolean bool2, boolean bool3, boolean bool4, boolean bool5, boolean bool6, boolean bool7, String st12, String st13, boolean bool9) // Trunks
    {
	super("Trunk");
	this.setAttribute("enabled", bool9 ? "1" : "0");
	this.setAttribute("type", st3);
	this.setAttribute("internal", bool4 ? "1" : "0");
	this.setAttribute("nat", bool3 ? "1" : "0");
	this.setAttribute("qualify", bool2 ? "1" : "0");
	this.setAttribute("register", bool1 ? "1" : "0");
	this.setAttribute("realmAuth", bool5 ? "1" : "0");
	this.setAttribute("trustrpid", bool6 ? "1" : "0");
	this.setAttribute("sendPAI", bool7 ? "1" : "0");
	this.addContent(new Element("Name").setText(st1));
	this.addContent(new Element("Technology").setText(st2));
	this.addContent(new Element("Account").setText(st4));
	this.addContent(new Element("Secret").setText(st5));
	this.addContent(new Element("AuthUser").setText(st6));
	this.addContent(new Element("Realm").setText(st7));
	this.addContent(new Element("Codecs").setText(st11));
	this.addContent(new Element("Host").setText(st8));
	this.addContent(new Element("Port").setText(st9));
	this.addContent(new Element("Proxy").setText(st10));
	this.addContent(new Element("IncomingCallsExt").setText(st12));
	this.addContent(new Element("CallPresentation").setText(st13));
    }
}
