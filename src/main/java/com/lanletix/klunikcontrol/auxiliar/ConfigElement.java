/*
 * Builds the JDOM elements of the entry kinds whose constructor signatures PbxConfigElement
 * already uses for other kinds: QoS rules, port triggering rules, external destinations and
 * whitelist rules. Booleans become the "enabled" attribute as "1"/"0".
 */
package com.lanletix.klunikcontrol.auxiliar;

import org.jdom.Element;

public class ConfigElement extends Element {

    public ConfigElement(String proto, String srcIp, String srcPort, String dstIp, String dstPort) // QoS
    {
	super("Rule");
	this.addContent(new Element("Protocol").setText(proto));
	this.addContent(new Element("SourceIP").setText(srcIp));
	this.addContent(new Element("SourcePort").setText(srcPort));
	this.addContent(new Element("DestinationIP").setText(dstIp));
	this.addContent(new Element("DestinationPort").setText(dstPort));
    }

    public ConfigElement(String name, String proto, String startPort, String endPort, String dstIp, boolean enabled) // PortTriggering
    {
	super("Rule");
	this.setAttribute("enabled", enabled ? "1" : "0");
	this.addContent(new Element("Name").setText(name));
	this.addContent(new Element("Protocol").setText(proto));
	this.addContent(new Element("StartPort").setText(startPort));
	this.addContent(new Element("EndPort").setText(endPort));
	this.addContent(new Element("DestinationIP").setText(dstIp));
    }

    public ConfigElement(String internal, String external, String name, String route) // ExternalDestinations
    {
	super("Dest");
	this.addContent(new Element("InternalNumber").setText(internal));
	this.addContent(new Element("ExternalNumber").setText(external));
	this.addContent(new Element("Name").setText(name));
	this.addContent(new Element("Route").setText(route));
    }

    public ConfigElement(String name, String target, boolean enabled) // Whitelist
    {
	super("Rule");
	this.setAttribute("enabled", enabled ? "1" : "0");
	this.addContent(new Element("Name").setText(name));
	this.addContent(new Element("Target").setText(target));
    }
}
