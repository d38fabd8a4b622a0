/*
 * Stand-in for the PBX appliance (not the appliance's software): the configuration it serves
 * before any has been sent, the console's factory default plus what the device itself reports
 * (SysInfo, host name). ApplianceStandIn adds the Usuarios list.
 */
package com.lanletix.klunikcontrol.stubs;

/**
 * Holds one fixed configuration document as a string constant, and nothing in the class changes
 * it. The private constructor stops the class from being instantiated. In the text block, the
 * trailing backslashes join the lines, so the value is the XML declaration, a newline, then the
 * whole DeltaConfig element on one line, ending with a final newline.
 */
final class FactoryConfig {

    private FactoryConfig() {
    }

    static final String XML = """
            <?xml version="1.0" encoding="UTF-8"?>
            <DeltaConfig><ConfigVersion>48</ConfigVersion><SysInfo version="3.0.0">\
            <MAC eth0="02:4B:43:00:00:01" eth1="02:4B:43:00:00:02" eth2="02:4B:43:00:00:03" eth3="02:4B:43:00:00:04" eth4="02:4B:43:00:00:05" eth5="02:4B:43:00:00:06" />\
            </SysInfo><Network><Hostname>klunik</Hostname><Domain>oficina.lan</Domain><Location /><Description /><TechInfo /><Interfaces>\
            <eth0 enabled="0" tftp="0" external="0" name="Datos"><IPAddress /><Netmask /></eth0><eth1 enabled="0" tftp="0" external="1" name="Internet">\
            <IPAddress /><Netmask /></eth1><eth2 enabled="0" tftp="1" external="0" name="Telefonos"><IPAddress /><Netmask /></eth2>\
            <eth3 enabled="0" tftp="0" external="0" name=""><IPAddress /><Netmask /></eth3><eth4 enabled="0" tftp="0" external="0" name=""><IPAddress />\
            <Netmask /></eth4><eth5 enabled="0" tftp="0" external="0" name=""><IPAddress /><Netmask /></eth5></Interfaces><Routing><DefaultGateway />\
            <OutputInterface /><InternetAccess><eth0>1</eth0><eth1>0</eth1><eth2>1</eth2><eth3>0</eth3><eth4>0</eth4><eth5>0</eth5>\
            <DataNetwork compat="v2">1</DataNetwork><PhoneNetwork compat="v2">1</PhoneNetwork></InternetAccess><RoutedNetworks><DataNetwork>0</DataNetwork>\
            <PhoneNetwork>0</PhoneNetwork></RoutedNetworks></Routing><DHCP><eth0 enabled="0"><Pool><StartAddress /><Size /></Pool><DNS><Primary /><Secondary />\
            </DNS><TFTPServer /></eth0><eth1 enabled="0"><Pool><StartAddress /><Size /></Pool><DNS><Primary /><Secondary /></DNS><TFTPServer /></eth1>\
            <eth2 enabled="0"><Pool><StartAddress /><Size /></Pool><DNS><Primary /><Secondary /></DNS><TFTPServer /></eth2><eth3 enabled="0"><Pool>\
            <StartAddress /><Size /></Pool><DNS><Primary /><Secondary /></DNS><TFTPServer /></eth3><eth4 enabled="0"><Pool><StartAddress /><Size /></Pool><DNS>\
            <Primary /><Secondary /></DNS><TFTPServer /></eth4><eth5 enabled="0"><Pool><StartAddress /><Size /></Pool><DNS><Primary /><Secondary /></DNS>\
            <TFTPServer /></eth5><DataNetwork enabled="0" compat="v2"><Pool><StartAddress /><Size /></Pool></DataNetwork><PhoneNetwork enabled="0" compat="v2">\
            <Pool><StartAddress /><Size /></Pool></PhoneNetwork><DNS compat="v2"><Primary /><Secondary /></DNS></DHCP><NameServers><Primary>8.8.8.8</Primary>\
            <Secondary>8.8.4.4</Secondary></NameServers><Modem4G enabled="0" qmi="0"><Provider /><CustomProvider><APN /><User /><Password /><Phone /><FixedIP />\
            </CustomProvider></Modem4G><Failover enabled="0" mode="full" testmin="5" recovermin="60"><DefaultGateway /><NotifyEmail /><OutputInterface />\
            <TestServers><Primary /><Secondary /></TestServers></Failover><QoS enabled="0" highSpeed="0" optimizeNonTCP="1" sfqForUpload="1">\
            <MaxDownload>3000</MaxDownload><MaxUpload>500</MaxUpload><MaxUsage><Connection>95</Connection><Level1>100</Level1><Level2>95</Level2>\
            <Level3>90</Level3><Level4>80</Level4></MaxUsage><Clasification><Download><Level1><Rule><Protocol>udp</Protocol><SourceIP>*</SourceIP>\
            <SourcePort>*</SourcePort><DestinationIP>*</DestinationIP><DestinationPort>4569</DestinationPort></Rule><Rule><Protocol>udp</Protocol>\
            <SourceIP>*</SourceIP><SourcePort>*</SourcePort><DestinationIP>*</DestinationIP><DestinationPort>5060</DestinationPort></Rule><Rule>\
            <Protocol>udp</Protocol><SourceIP>*</SourceIP><SourcePort>4569</SourcePort><DestinationIP>*</DestinationIP><DestinationPort>*</DestinationPort></Rule>\
            <Rule><Protocol>udp</Protocol><SourceIP>*</SourceIP><SourcePort>5060</SourcePort><DestinationIP>*</DestinationIP><DestinationPort>*</DestinationPort>\
            </Rule></Level1><Level2><Rule><Protocol>tcp</Protocol><SourceIP>*</SourceIP><SourcePort>*</SourcePort><DestinationIP>*</DestinationIP>\
            <DestinationPort>22</DestinationPort></Rule><Rule><Protocol>tcp</Protocol><SourceIP>*</SourceIP><SourcePort>*</SourcePort>\
            <DestinationIP>*</DestinationIP><DestinationPort>3389</DestinationPort></Rule><Rule><Protocol>tcp</Protocol><SourceIP>*</SourceIP>\
            <SourcePort>22</SourcePort><DestinationIP>*</DestinationIP><DestinationPort>*</DestinationPort></Rule><Rule><Protocol>tcp</Protocol>\
            <SourceIP>*</SourceIP><SourcePort>3389</SourcePort><DestinationIP>*</DestinationIP><DestinationPort>*</DestinationPort></Rule></Level2><Level3><Rule>\
            <Protocol>tcp</Protocol><SourceIP>*</SourceIP><SourcePort>80</SourcePort><DestinationIP>*</DestinationIP><DestinationPort>*</DestinationPort></Rule>\
            <Rule><Protocol>tcp</Protocol><SourceIP>*</SourceIP><SourcePort>443</SourcePort><DestinationIP>*</DestinationIP><DestinationPort>*</DestinationPort>\
            </Rule></Level3><Level4><Rule><Protocol>*</Protocol><SourceIP>*</SourceIP><SourcePort>*</SourcePort><DestinationIP>*</DestinationIP>\
            <DestinationPort>*</DestinationPort></Rule></Level4></Download><Upload><Level1><Rule><Protocol>udp</Protocol><SourceIP>*</SourceIP>\
            <SourcePort>*</SourcePort><DestinationIP>*</DestinationIP><DestinationPort>4569</DestinationPort></Rule><Rule><Protocol>udp</Protocol>\
            <SourceIP>*</SourceIP><SourcePort>*</SourcePort><DestinationIP>*</DestinationIP><DestinationPort>5060</DestinationPort></Rule><Rule>\
            <Protocol>udp</Protocol><SourceIP>*</SourceIP><SourcePort>4569</SourcePort><DestinationIP>*</DestinationIP><DestinationPort>*</DestinationPort></Rule>\
            <Rule><Protocol>udp</Protocol><SourceIP>*</SourceIP><SourcePort>5060</SourcePort><DestinationIP>*</DestinationIP><DestinationPort>*</DestinationPort>\
            </Rule></Level1><Level2><Rule><Protocol>tcp</Protocol><SourceIP>*</SourceIP><SourcePort>*</SourcePort><DestinationIP>*</DestinationIP>\
            <DestinationPort>22</DestinationPort></Rule><Rule><Protocol>tcp</Protocol><SourceIP>*</SourceIP><SourcePort>*</SourcePort>\
            <DestinationIP>*</DestinationIP><DestinationPort>3389</DestinationPort></Rule><Rule><Protocol>tcp</Protocol><SourceIP>*</SourceIP>\
            <SourcePort>22</SourcePort><DestinationIP>*</DestinationIP><DestinationPort>*</DestinationPort></Rule><Rule><Protocol>tcp</Protocol>\
            <SourceIP>*</SourceIP><SourcePort>3389</SourcePort><DestinationIP>*</DestinationIP><DestinationPort>*</DestinationPort></Rule></Level2><Level3><Rule>\
            <Protocol>tcp</Protocol><SourceIP>*</SourceIP><SourcePort>*</SourcePort><DestinationIP>*</DestinationIP><DestinationPort>80</DestinationPort></Rule>\
            <Rule><Protocol>tcp</Protocol><SourceIP>*</SourceIP><SourcePort>*</SourcePort><DestinationIP>*</DestinationIP><DestinationPort>443</DestinationPort>\
            </Rule></Level3><Level4><Rule><Protocol>*</Protocol><SourceIP>*</SourceIP><SourcePort>*</SourcePort><DestinationIP>*</DestinationIP>\
            <DestinationPort>*</DestinationPort></Rule></Level4></Upload></Clasification></QoS></Network><Firewall><IncomingDataTraffic>\
            <AllowTeleprograming>0</AllowTeleprograming></IncomingDataTraffic><IncomingVoiceTraffic><AllowSIP>0</AllowSIP><AllowIAX>0</AllowIAX>\
            <AllowPING>0</AllowPING><AllowAMI>0</AllowAMI><Whitelist /></IncomingVoiceTraffic><PortForwarding enabled="0" /><PortTriggering enabled="0" />\
            <DMZ enabled="0"><DestinationIP /></DMZ></Firewall><PBX><Basic><SIPAccounts /><IAXAccounts /><DeltaTelecomAccount register="1" qualify="1"><Server />\
            <Account /><Secret /><Codecs>aLaw</Codecs></DeltaTelecomAccount><Trunks /><Routes><Route enabled="1" internal="0"><Name>Salientes</Name><DefaultDID />\
            <CutDigits /><AddDigits /><Trunks /><Audio><TxGain>0</TxGain><RxGain>0</RxGain></Audio></Route></Routes><DialPatterns />\
            <DialTransformations parsercsv="0" /><NumbersDID /><Groups /><TemporalConditions /><BlackList blockanon="0" /><AutoTransfer><Rules /><Relations />\
            </AutoTransfer></Basic><Advanced><ExternalDestinations /><Queues notifyemail="" reportEmail="" reportHours="" /><Prioritizers /><IVR />\
            <Announcements /><DISAs /><CallBacks /><Recordings><Format>WAV</Format><RecordIncomingCalls>0</RecordIncomingCalls>\
            <RecordOutgoingCalls>0</RecordOutgoingCalls><OnlyBridgedChannels>0</OnlyBridgedChannels><RecordFileUseUniqueID>0</RecordFileUseUniqueID>\
            <AutoCleanUp enabled="1" days="180" /></Recordings><VoiceSintetizer /></Advanced><Config><Capabilities><BLF>1</BLF><DnsManager>1</DnsManager>\
            <DirectDialFromTrunks>0</DirectDialFromTrunks><BlindTransferCallBack>0</BlindTransferCallBack><GenerateToneInternal>0</GenerateToneInternal>\
            <GenerateToneExternal>0</GenerateToneExternal><GenerateToneInbound>0</GenerateToneInbound><GenerateToneDahdi>0</GenerateToneDahdi>\
            <VoicemailGain>2.3</VoicemailGain><VoicemailAccessNumber>299</VoicemailAccessNumber><VoicemailPlayInstructions>1</VoicemailPlayInstructions>\
            <RingTime>59</RingTime><RingTimeVoicemail>25</RingTimeVoicemail><MaxCallBitrate>384</MaxCallBitrate><GrandsreamExternalTone>0</GrandsreamExternalTone>\
            <BlfPickupNameSearch trim="0">0</BlfPickupNameSearch><BlfPickupOdooSearch trim="0">0</BlfPickupOdooSearch>\
            <MonitorViaSipOptions>0</MonitorViaSipOptions><UseLocalnetsACL>1</UseLocalnetsACL><RestrictSIPTransport>1</RestrictSIPTransport>\
            <SymultaneousGroupNeverBusy>0</SymultaneousGroupNeverBusy><RecordSoundGain>4.0</RecordSoundGain><RecordSoundNumber>298</RecordSoundNumber>\
            <RouteInternalCallsVia enabled="0" /></Capabilities><Contexts><usuarios><Internal><Include>usuarios</Include><Include>secretarias</Include></Internal>\
            <External><Include>Salientes</Include></External></usuarios><secretarias><Internal><Include>usuarios</Include><Include>secretarias</Include>\
            <Include>jefes</Include></Internal><External><Include>Salientes</Include></External></secretarias><jefes><Internal><Include>usuarios</Include>\
            <Include>secretarias</Include><Include>jefes</Include></Internal><External><Include>Salientes</Include></External></jefes></Contexts><AvailableCodecs>\
            <Codec>alaw - G711 PCM Audio (Europa)</Codec><Codec>ulaw - G711 PCM Audio (USA)</Codec><Codec>gsm - Global System for Mobile Communications</Codec>\
            <Codec>lpc10 - Linear Predictive Codec 10</Codec><Codec>ilbc - Internet Low Bitrate Codec</Codec><Codec>speex - Free Codec for Free Speech</Codec>\
            </AvailableCodecs><AllowedCodecs><Codec>alaw - G711 PCM Audio</Codec></AllowedCodecs><ServiceCodes /><EmailAccount><Account /><Password />\
            <SmtpServers /><SmtpPort>25</SmtpPort></EmailAccount><CdrODBC enabled="0" persistent="1"><Server type="" ip="" port="" />\
            <Connection database="" table="" user="" pass="" /></CdrODBC><DAHDI configured="0" grpmaxusage="0"><Cards /></DAHDI><Holidays><Days /><Types>\
            <National><Message /><Action /></National><Autonomic><Message /><Action /></Autonomic><Local><Message /><Action /></Local><Special><Message />\
            <Action /></Special></Types></Holidays><SIPTransport><ExternalAddress /><Internal enabled="1"><Port>5060</Port></Internal>\
            <External enabled="0" mode="udp"><Port>7227</Port></External><TLS enabled="0"><Port>7228</Port></TLS><RTP><MinPort>10000</MinPort>\
            <MaxPort>20000</MaxPort></RTP><STUN enabled="0"><Address /><Port /></STUN><TURN enabled="0"><Address /><Port /><User /><Pass /></TURN></SIPTransport>\
            <PhoneAutoConf /></Config></PBX><AdditionalCards /><License /><Sonidos /><Musicas /></DeltaConfig>
            """;
}
