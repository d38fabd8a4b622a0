/*
 * A modal Swing editor for the provisioning settings of one phone row held by a
 * PhoneProvisionDialog. The constructor builds a tabbed form. It then either fills the form from
 * the row's stored JDOM element or, for an unconfigured row, seeds random passwords, blank key
 * rows and the known server address. The accept handler collects every validation error at once.
 * Only when none remain does it call save, which rebuilds the whole element from the widgets,
 * swaps it into the store's config root, updates the row and flags the phone. showDialog blocks
 * until the dialog is disposed, then returns the handle it was built with.
 */
package com.lanletix.klunikcontrol.dialogos.grandstream;

import com.lanletix.klunikcontrol.DeviceConnection;
import com.lanletix.klunikcontrol.auxiliar.EscapeClosingRootPane;
import com.lanletix.klunikcontrol.auxiliar.TokenPair;
import com.lanletix.klunikcontrol.dialogos.PhoneProvisionDialog;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.JXTitledSeparator;
import org.jdom.Element;

/**
 * Dialogo de configuracion de telefono Grandstream.
 */
public class GrandStreamConfigDialog extends JDialog {

	/** Objeto para el guardado de las configuraciones. */
	final PhoneProvisionDialog store;
	/** Index del phone en la tabla del parent. */
	final int phoneIndex;
	/**
	 * Handle for the phone row, fetched from the store once in the constructor. Its value and
	 * label are overwritten with the row's extension and name before the form is built. save reads
	 * both into the Sip1 element and names the whole element after its prefixed value. showDialog
	 * returns this same object, and save is the only place in the class that sets its flag.
	 */
	private final TokenPair phone;
	/**
	 * Choices offered in the key assignment column. Index 0 is the text given to every unassigned
	 * row, both for a new phone and for padding after loaded keys. The array must exist before
	 * initComponents runs, because the column editor is built from it there.
	 */
	private final String[] defaultKeyLabels;
	private JButton acceptButton;
	private JButton cancelButton;
	private JButton clearAllButton;
	/**
	 * These check boxes are saved as "1" or "0" flags. The ones checked by default in
	 * initComponents are cleared on load only when the stored flag is "0". The ones unchecked by
	 * default are set only when it is not "0". Either way a box ends in the stored state for flags
	 * of "0" or "1".
	 */
	private JCheckBox xmlPhonebookCheck;
	private JCheckBox autoAttendedTransferCheck;
	private JCheckBox callCompletionCheck;
	private JCheckBox callWaitingCheck;
	/** Activacion LDAP. */
	JCheckBox ldapCheck;
	private JCheckBox searchIncomingCheck;
	private JCheckBox searchOutgoingCheck;
	private JCheckBox sortResultsCheck;
	private JCheckBox keyLockCheck;
	private JCheckBox missedCallBacklightCheck;
	private JCheckBox pcPortCheck;
	private JCheckBox plantronicsCheck;
	private JCheckBox syslogSipLogCheck;
	private JCheckBox transferOnHangupCheck;
	/**
	 * For the phonebook button, restricted mode, syslog level and the three gain combos, the
	 * selected index is what gets stored. Reordering their item lists changes the meaning of every
	 * saved value. Codec priority and XML download mode are stored by item text instead, so only
	 * their texts must stay stable.
	 */
	private JComboBox phonebookButtonCombo;
	private JComboBox xmlDownloadModeCombo;
	private JComboBox codecPriorityCombo;
	private JComboBox languageCombo;
	private JComboBox restrictedModeCombo;
	/** Modo NetSyslog. */
	JComboBox syslogLevelCombo;
	private JComboBox handsetTxGainCombo;
	private JComboBox headsetTxGainCombo;
	private JComboBox headsetRxGainCombo;
	/**
	 * The labels, separators and panels from here on only carry text and layout. Nothing outside
	 * initComponents reads them, except headerLabel, which the constructor fills with the row's
	 * model.
	 */
	private JLabel phonebookButtonLabel;
	private JLabel minutesLabel;
	private JLabel xmlModeLabel;
	private JLabel xmlIntervalLabel;
	private JLabel xmlPasswordLabel;
	private JLabel xmlServerLabel;
	private JLabel xmlUserLabel;
	private JLabel activeBrightnessLabel;
	private JLabel idleBrightnessLabel;
	private JLabel backlightLabel;
	private JLabel codecLabel;
	private JLabel examplesLabel;
	private JLabel macExampleLabel;
	private JLabel keyboardSettingsLabel;
	private JLabel languageLabel;
	private JLabel contrastLabel;
	private JLabel ldapPasswordLabel;
	private JLabel ldapPortLabel;
	private JLabel ldapServerLabel;
	private JLabel ldapUserLabel;
	private JLabel macLabel;
	private JLabel primaryDnsLabel;
	private JLabel secondaryDnsLabel;
	private JLabel gatewayLabel;
	private JLabel ipLabel;
	private JLabel netmaskLabel;
	private JLabel provisionServerLabel;
	private JLabel httpProxyLabel;
	private JLabel httpsProxyLabel;
	private JLabel sipAccountLabel;
	private JLabel authUserIdLabel;
	private JLabel backupProxyLabel;
	private JLabel backupServerLabel;
	private JLabel blfServerLabel;
	private JLabel outboundProxyLabel;
	private JLabel sipServerLabel;
	private JLabel syslogServerLabel;
	private JLabel noteLabel;
	private JLabel headerLabel;
	private JLabel unlockCodeLabel;
	private JLabel adminPasswordLabel;
	private JLabel userPasswordLabel;
	private JLabel pcVlanLabel;
	private JLabel phoneVlanLabel;
	private JLabel handsetMicLabel;
	private JLabel headsetMicLabel;
	private JLabel headsetSpeakerLabel;
	/**
	 * Groups the DHCP and static radios so that only one can be selected. DHCP starts selected, so
	 * exactly one always is. save tests only the DHCP radio and validation tests only the static
	 * radio, so this exclusivity keeps the two decisions in agreement.
	 */
	private ButtonGroup networkModeGroup;
	private JPanel proxyPanel;
	private JSeparator buttonSeparator;
	private JRadioButton dhcpRadio;
	/** Modo IP estatica. */
	JRadioButton staticRadio;
	private JPanel vlanPanel;
	private JPanel phonebookPanel;
	private JPanel advancedPanel;
	private JPanel mainPanel;
	private JPanel featuresPanel;
	private JPanel functionsPanel;
	private JPanel generalPanel;
	private JPanel languagePanel;
	private JPanel displayPanel;
	private JPanel ldapPanel;
	private JPanel headerPanel;
	private JPanel screenPanel;
	private JPanel networkTabPanel;
	private JPanel networkConfigPanel;
	private JPanel restrictionsPanel;
	private JPanel sipPanel;
	private JPanel servicesPanel;
	private JPanel serversPanel;
	private JPanel sipUserPanel;
	private JPanel buttonPanel;
	private JPanel syslogPanel;
	private JPanel keysPanel;
	private JPanel miscPanel;
	private JPanel volumePanel;
	private JScrollPane tableScrollPane;
	private JSeparator volumeSeparator;
	/**
	 * Slider ranges are set in initComponents: brightness 0 to 8, contrast 1 to 5 and backlight 1
	 * to 90. A stored value outside its range is clamped by the slider model rather than rejected,
	 * so it is silently adjusted on the next save.
	 */
	private JSlider activeBrightnessSlider;
	private JSlider idleBrightnessSlider;
	private JSlider backlightSlider;
	private JSlider contrastSlider;
	private JTabbedPane tabbedPane;
	/** Contrasena Admin. */
	JTextField adminPasswordField;
	/** Intervalo descarga XML. */
	JTextField xmlIntervalField;
	private JTextField xmlPasswordField;
	private JTextField xmlServerField;
	private JTextField xmlUserField;
	private JTextField ldapPasswordField;
	/** Puerto LDAP. */
	JTextField ldapPortField;
	/** Servidor LDAP. */
	JTextField ldapServerField;
	private JTextField ldapUserField;
	/** Direcci&oacute;n MAC. */
	JTextField macField;
	/** DNS primario. */
	JTextField primaryDnsField;
	/** DNS secundario. */
	JTextField secondaryDnsField;
	/** Puerta de enlace. */
	JTextField gatewayField;
	/** Direccion IP. */
	JTextField ipField;
	/** M&aacute;scara de red. */
	JTextField netmaskField;
	/** Servidor Provisi&oacute;n. */
	JTextField provisionServerField;
	/** Servidor HTTP proxy. */
	JTextField httpProxyField;
	/** Servidor HTTPS proxy. */
	JTextField httpsProxyField;
	/** Cuenta SIP. */
	private JTextField sipAccountField;
	/** Auth User ID. */
	JTextField authUserIdField;
	/** Servidor backup proxy. */
	JTextField backupProxyField;
	/** Servidor backup Servidor SIP. */
	JTextField backupServerField;
	/** Servidor BLF. */
	JTextField blfServerField;
	/** Servidor Proxy. */
	JTextField outboundProxyField;
	/** Servidor SIP. */
	JTextField sipServerField;
	/** Servidor Syslog. */
	JTextField syslogServerField;
	/** Codigo de desbloqueo. */
	JTextField unlockCodeField;
	/** Contrasena User. */
	JTextField userPasswordField;
	/** VLAN del ordenador. */
	JTextField pcVlanField;
	/** VLAN del telefono. */
	JTextField phoneVlanField;
	private JXTitledSeparator accessDataSeparator;
	private JXTitledSeparator accountSeparator;
	private JXTitledSeparator optionsSeparator;
	private JXTitledSeparator xmlServerSeparator;
	private JXTitledSeparator contactsSeparator;
	private JXTitledSeparator ldapServerSeparator;
	private JXTitledSeparator macSeparator;
	/** Tabla Teclado. */
	JXTable keysTable;

	/**
	 * Crea el dialogo de configuracion.
	 * Recibe la instancia del dialog padre, la instancia de configuraciones, la instancia del phone y el
	 * index como argumentos.
	 */
	public GrandStreamConfigDialog(Frame parent, boolean modal, PhoneProvisionDialog store,
			int phoneIndex) {
		// Passing true makes the dialog modal, which is what lets showDialog block on setVisible
		// until save or cancel disposes it.
		super(parent, true);
		this.store = store;
		this.phoneIndex = phoneIndex;
		// Both lookups use phoneIndex as the row into the store. The same index is later passed to
		// setConfiguredRow and isMacInUse, so it must remain the row this dialog was opened for.
		phone = store.getPhoneModelHandler(phoneIndex);
		// Assigned before initComponents because that method hands the array to the editor of the
		// assignment column.
		defaultKeyLabels = store.getExtensionChoices();
		// Number of programmable key rows. It stays 0 for any model other than the one recognised
		// below, and then no key rows are created or loaded.
		int keyCount = 0;
		
		/* Establecer la extension y nombre */
		phone.setValue(store.getExtensionAt(phoneIndex));
		// These run every time the dialog opens, so the Extension and Name that save writes always
		// come from the current table row and never from the stored element.
		phone.setLabel(store.getNameAt(phoneIndex));

		// Creates every widget with its defaults, and every field access below depends on it.
		// Those defaults are also what the load code leaves in place whenever a stored value
		// matches them or is skipped after a parse failure.
		initComponents();

		// The header and the read-only SIP account field only display row data. save never reads
		// either of them back.
		headerLabel.setText(store.getModelAt(phoneIndex));
		sipAccountField.setText(store.getExtensionLabelAt(phoneIndex));

		// Only this exact model string enables keys, eight of them. Any other model shows an error
		// dialog, but construction carries on with keyCount 0. The Teclas tab then stays empty and
		// save writes a BlfKeys element with no Key children.
		if (phone.getAddress().equals("GXP1628")) {
			keyCount = 8;
		} else if (modelKeyCount(phone.getAddress()) >= 0) {
			// Gxp21xxDialog and Grp26xxDialog: brightness from 10 to 100, as GrandstreamConfigGenerator expects.
			keyCount = modelKeyCount(phone.getAddress());
			idleBrightnessSlider.setMaximum(100);
			idleBrightnessSlider.setMinimum(10);
			activeBrightnessSlider.setMaximum(100);
			activeBrightnessSlider.setValue(100);
		} else {
			JOptionPane.showMessageDialog(parent, "Ha ocurrido un error. Code: 83AGB", "Error",
					JOptionPane.ERROR_MESSAGE);
		}

		// A configured row is loaded from its stored element, and an unconfigured one gets
		// generated defaults in the else branch. Both paths leave the form ready for the same
		// validation and save, so a field added to one path usually needs handling in the other.
		if (store.isRowConfigured(phoneIndex)) {
			// The element written by an earlier save. Every child and attribute name read below
			// must match what save writes, so renaming a name on one side alone breaks reloading.
			Element phoneElement = store.getPhoneConfigAt(phoneIndex);

			/* Rellena los datos generales */
			macField.setText(phoneElement.getAttributeValue("mac"));
			// A missing child makes getChildText return null, which leaves the password field
			// empty. The accept handler then reports the password as missing.
			userPasswordField.setText(phoneElement.getChildText("UserPassword"));
			adminPasswordField.setText(phoneElement.getChildText("AdminPassword"));

			/* Rellena los datos de red */
			Element net = phoneElement.getChild("Net");
			
			// Any mode other than "dhcp" selects the static radio. The six address children are
			// only read in that case, because save writes them only for static mode. A DHCP row
			// keeps the default radio selection and empty address fields.
			if (!net.getAttributeValue("mode").equals("dhcp")) {
				staticRadio.setSelected(true);
				ipField.setText(net.getChildText("IpAddress"));
				netmaskField.setText(net.getChildText("Netmask"));
				gatewayField.setText(net.getChildText("Gateway"));
				primaryDnsField.setText(net.getChildText("PrimaryDns"));
				secondaryDnsField.setText(net.getChildText("SecondaryDns"));
				provisionServerField.setText(net.getChildText("ProvisionServer"));
			}
			// VLAN and proxy values are written in both network modes, so they are read outside
			// the static branch. Each one overwrites the field's default, such as the "0" VLANs.
			phoneVlanField.setText(net.getChildText("VlanPhone"));
			pcVlanField.setText(net.getChildText("VlanPC"));
			httpProxyField.setText(net.getChildText("Proxy"));
			httpsProxyField.setText(net.getChildText("ProxySSL"));

			/* Rellena los datos SIP */
			Element sip1 = phoneElement.getChild("Sip1");
			// Only the server and user values the form can edit are read back. Extension, Name and
			// Secret in the same element are skipped, because save recomputes them from the phone
			// handle and the store.
			sipServerField.setText(sip1.getChildText("Server"));
			backupServerField.setText(sip1.getChildText("BackupServer"));
			outboundProxyField.setText(sip1.getChildText("OutboundProxy"));
			backupProxyField.setText(sip1.getChildText("BackupProxy"));
			blfServerField.setText(sip1.getChildText("BlfServer"));
			authUserIdField.setText(sip1.getChildText("AuthUserId"));

			/* Rellena configuraciones de pantalla */
			Element screen = phoneElement.getChild("Screen");
			// One try covers the language and all four sliders, so a bad number stops everything
			// after it. If BrightnessIdle is not numeric, active brightness, contrast and
			// backlight keep their initComponents defaults and an error dialog is shown. The rest
			// of the constructor still runs.
			try {
				// Language codes map to combo indices 0 to 4, in the same order that save's switch
				// uses. An unrecognised code matches no branch and leaves the default index 1
				// selected.
				if (screen.getChildText("Lang").equals("Auto")) {
					languageCombo.setSelectedIndex(0);
				} else if (screen.getChildText("Lang").equals("es")) {
					languageCombo.setSelectedIndex(1);
				} else if (screen.getChildText("Lang").equals("fr")) {
					languageCombo.setSelectedIndex(2);
				} else if (screen.getChildText("Lang").equals("en")) {
					languageCombo.setSelectedIndex(3);
				} else if (screen.getChildText("Lang").equals("pt")) {
					languageCombo.setSelectedIndex(4);
				}
				idleBrightnessSlider.setValue(
						Integer.parseInt(screen.getChildText("BrightnessIdle")));
				activeBrightnessSlider.setValue(
						Integer.parseInt(screen.getChildText("BrightnessActive")));
				// An empty contrast keeps the slider at its default of 3 instead of throwing. Any
				// other non-numeric contrast still lands in the catch.
				if (!screen.getChildText("LcdContrast").equals("")) {
					contrastSlider.setValue(Integer.parseInt(screen.getChildText("LcdContrast")));
				}
				backlightSlider.setValue(Integer.parseInt(screen.getChildText("BacklightTimeout")));
			} catch (Exception e) {
				JOptionPane.showMessageDialog(parent, "Ha ocurrido un error. Code: 873ET", "Error",
						JOptionPane.ERROR_MESSAGE);
				e.printStackTrace();
			}

			/* Rellena funciones telefono */
			Element capabilities = phoneElement.getChild("Capabilities");
			// Call waiting defaults to unchecked, so it is set when the flag is anything but "0".
			// Auto-attended transfer, transfer on hang-up and PC port default to checked, so those
			// are cleared only on "0".
			if (!capabilities.getChildText("CallWaiting").equals("0")) {
				callWaitingCheck.setSelected(true);
			}
			if (!capabilities.getChildText("CallCompletion").equals("0")) {
				callCompletionCheck.setSelected(true);
			}
			if (capabilities.getChildText("AutoAttendedTransfer").equals("0")) {
				autoAttendedTransferCheck.setSelected(false);
			}
			if (capabilities.getChildText("TransferOnHangup").equals("0")) {
				transferOnHangupCheck.setSelected(false);
			}
			// This box means the missed-call light is switched off, so its flag runs the other
			// way. A stored "0" checks it, and save writes "0" when it is checked and "1"
			// otherwise.
			if (capabilities.getChildText("MissedCallBacklight").equals("0")) {
				missedCallBacklightCheck.setSelected(true);
			}
			if (capabilities.getChildText("PcPort").equals("0")) {
				pcPortCheck.setSelected(false);
			}
			// Key lock keeps its enable flag and unlock code as attributes of a single KeyLock
			// child, which is the same shape save writes.
			if (!capabilities.getChild("KeyLock").getAttributeValue("enabled").equals("0")) {
				keyLockCheck.setSelected(true);
			}
			unlockCodeField.setText(capabilities.getChild("KeyLock").getAttributeValue("code"));

			/* Rellena las restricciones */
			try {
				// Both values are stored as combo indices and share one try. A bad RestrictedMode
				// therefore also skips the syslog level. A number outside an item list makes
				// setSelectedIndex throw and lands in the same catch, leaving the default
				// selection.
				restrictedModeCombo.setSelectedIndex(Integer.parseInt(capabilities.getChildText("RestrictedMode")));
				syslogLevelCombo.setSelectedIndex(Integer.parseInt(capabilities.getChild("Syslog").getAttributeValue("mode")));
			} catch (Exception e) {
				JOptionPane.showMessageDialog(parent, "Ha ocurrido un error. Code: 873EP", "Error",
						JOptionPane.ERROR_MESSAGE);
			}
			// The syslog server and SIP-log flag are read outside the try, so they still load when
			// the level failed to parse.
			syslogServerField.setText(capabilities.getChild("Syslog").getChildText("Server"));
			if (!capabilities.getChild("Syslog").getAttributeValue("siplog").equals("0")) {
				syslogSipLogCheck.setSelected(true);
			}

			/* Rellena los ajustes LDAP */
			Element ldap = capabilities.getChild("LDAP");
			if (!ldap.getAttributeValue("enabled").equals("0")) {
				ldapCheck.setSelected(true);
			}
			if (!ldap.getAttributeValue("sortresults").equals("0")) {
				sortResultsCheck.setSelected(true);
			}
			if (ldap.getAttributeValue("searchIncoming").equals("0")) {
				searchIncomingCheck.setSelected(false);
			}
			if (ldap.getAttributeValue("searchOutgoing").equals("0")) {
				searchOutgoingCheck.setSelected(false);
			}
			// These overwrite the default port of 389. The server address that a new phone would
			// receive is never applied on this path, because that autofill happens only in the
			// else branch.
			ldapServerField.setText(ldap.getChildText("Server"));
			ldapPortField.setText(ldap.getChildText("Port"));
			ldapUserField.setText(ldap.getChildText("User"));
			ldapPasswordField.setText(ldap.getChildText("Password"));

			/* Rellena las teclas */
			int rowIndex = 1;
			DefaultTableModel model = (DefaultTableModel) keysTable.getModel();
			Iterator iterator = phoneElement.getChild("BlfKeys").getChildren().iterator();
			for (; iterator.hasNext() && rowIndex <= keyCount; rowIndex++) {
				Element keyElement = (Element) iterator.next();
				// These defaults describe an unassigned row: the "Seleccionar..." text with empty
				// name and destination. They are kept for a mode 1 key with a blank dest and for
				// any unknown mode.
				String assigned = "Seleccionar...";
				String name = "";
				String dest = "";
				// Mode 0 is a speed-dial key, shown with the speed-dial text plus its own name and
				// destination columns. Mode 1 with a destination is an assigned extension, shown
				// as dest, " - ", name. For example, dest 201 and name Recepcion become "201 -
				// Recepcion", which save later splits back on " - ".
				switch (keyElement.getAttributeValue("mode")) {
					case "0":
						assigned = "Marcación rápida...";
						name = keyElement.getAttributeValue("name");
						dest = keyElement.getAttributeValue("dest");
						break;
					case "1":
						if (!keyElement.getAttributeValue("dest").equals("")) {
							assigned = keyElement.getAttributeValue("dest") + " - " +
									keyElement.getAttributeValue("name");
						}
						break;
					default:
						break;
				}
				// The key label comes from the stored no attribute, not from rowIndex, so it shows
				// the numbering as saved. save renumbers keys by table position whatever this
				// label says.
				model.addRow(new Object[]{"Tecla " + keyElement.getAttributeValue("no"), assigned, name, dest});
			}
			if (keyCount >= rowIndex) {
				for (int padIndex = rowIndex; padIndex <= keyCount; padIndex++) {
					model.addRow(new Object[]{"Tecla " + padIndex, defaultKeyLabels[0]});
				}
			}

			/* Rellena las teclas funcion */
			setComboIndex(phonebookButtonCombo, phoneElement.getChild("FunctionKeys").getChildText("Phonebook"));

			/* Rellena el audio */
			Element audio = phoneElement.getChild("Audio");
			Element headset = audio.getChild("Headset");
			// Codec priority is matched by the full item text. A stored list that equals none of
			// the six entries leaves the first entry selected, and that entry is what the next
			// save writes.
			setComboItem(codecPriorityCombo, audio.getChildText("CodecPriority"));
			// The headset flag is an attribute of Headset, while the gains are child texts. The
			// handset gain sits under a separate Handset child, and all gains are indices 0 to 2
			// read through setComboIndex.
			plantronicsCheck.setSelected(!headset.getAttributeValue("plantronics").equals("0"));
			setComboIndex(headsetTxGainCombo, headset.getChildText("TxGain"));
			setComboIndex(headsetRxGainCombo, headset.getChildText("RxGain"));
			setComboIndex(handsetTxGainCombo, audio.getChild("Handset").getChildText("TxGain"));

			/* Rellena los ajustes de XML phonebook */
			Element xmlPhonebook = phoneElement.getChild("Capabilities").getChild("XmlPhonebook");
			// The XML phonebook is looked up under Capabilities again rather than through the
			// earlier variable, and it resolves to the same child. enabled becomes the check box
			// state.
			xmlPhonebookCheck.setSelected(!xmlPhonebook.getAttributeValue("enabled").equals("0"));
			// Stored modes are lower case and the combo items are upper case. For example, "https"
			// becomes "HTTPS" here so setComboItem can match it, and save lowercases it again.
			setComboItem(xmlDownloadModeCombo,
					xmlPhonebook.getAttributeValue("mode").toUpperCase());
			// The interval is kept as raw text. The accept handler later checks that it parses to
			// 0 or to a value from 5 to 720.
			xmlIntervalField.setText(xmlPhonebook.getAttributeValue("download_interval"));
			xmlServerField.setText(xmlPhonebook.getChildText("ServerPath"));
			xmlUserField.setText(xmlPhonebook.getChildText("User"));
			xmlPasswordField.setText(xmlPhonebook.getChildText("Password"));
		} else {
			// A new phone gets random passwords of 8 characters for user and 10 for admin. Both
			// lengths are above the six-character minimum that the accept handler enforces.
			userPasswordField.setText(DeviceConnection.randomString(8));
			adminPasswordField.setText(DeviceConnection.randomString(10));

			DefaultTableModel model = (DefaultTableModel) keysTable.getModel();
			// Adds rows "Tecla 1" up to "Tecla keyCount", each holding only the key label and the
			// unassigned choice. With keyCount 0 the table stays empty.
			for (int rowIndex = 1; rowIndex <= keyCount; rowIndex++) {
				model.addRow(new Object[]{"Tecla " + rowIndex, defaultKeyLabels[0]});
			}

			/* Autocompletar la IP del servidor */
			String serverIp;
			// When the store knows a server address, it seeds the provisioning, SIP and LDAP
			// server fields. A null result leaves them empty, and the SIP server then fails
			// validation until the user fills it in.
			if ((serverIp = store.getServerIpAddress()) != null) {
				provisionServerField.setText(serverIp);
				sipServerField.setText(serverIp);
				ldapServerField.setText(serverIp);
			}
		}
		// Runs after initComponents has packed the dialog, so the final size is used for centring.
		setLocationRelativeTo(parent);
	}

	/**
	 * JDialog calls createRootPane from its own constructor, before any field of this class is
	 * assigned. This override must therefore not touch instance state beyond passing the dialog
	 * along.
	 */
	@Override
	protected final JRootPane createRootPane() {
		return new EscapeClosingRootPane(this);
	}

	/**
	 * Muestra el dialog.
	 * @return Devuelve el phone configurado.
	 */
	public final TokenPair showDialog() {
		// Focus goes to the MAC field only when it is empty, as it is for a new row. A loaded row
		// keeps the default focus.
		if (macField.getText().equals("")) {
			macField.requestFocus();
		}
		// Blocks here because the dialog is modal. It returns once save or cancel disposes the
		// dialog, or once the window is closed.
		setVisible(true);
		// The same handle the constructor got from the store. save is the only place in this class
		// that sets its flag, so after a cancel or a window close the flag is as it was before the
		// dialog opened.
		return phone;
	}
	
	/**
	 * Selecciona la posicion de un valor en un combo.
	 * @param combo El combo.
	 * @param value El valor.
	 */
	private void setComboIndex(JComboBox combo, String value) {
		// Parses the stored text as an index. Null or non-numeric text throws
		// NumberFormatException, and an index outside the item list makes setSelectedIndex throw.
		// Both cases only show an error dialog and keep the previous selection. For example, "2"
		// on the phonebook combo selects Agenda local.
		try {
			combo.setSelectedIndex(Integer.parseInt(value));
		} catch (Exception e) {
			JOptionPane.showMessageDialog(this, "Ha ocurrido un error. Code: 873JP",
					"Error", JOptionPane.ERROR_MESSAGE);
		}
	}
	
	/**
	 * Selecciona el elemento en un combo.
	 * @param combo El combo.
	 * @param value El valor.
	 */
	private void setComboItem(JComboBox combo, String value) {
		// Selects by equality with the item text. A non-editable combo ignores a value that is not
		// in its list and keeps its current selection. An unknown stored text therefore normally
		// changes nothing and shows no dialog.
		try {
			combo.setSelectedItem(value);
		} catch (Exception e) {
			JOptionPane.showMessageDialog(this, "Ha ocurrido un error. Code: 873JN",
					"Error", JOptionPane.ERROR_MESSAGE);
		}
	}

	/** Guarda la configuracion de todos los campos. */
	final void save() {
		// Stays empty in DHCP mode and takes the typed address in static mode. It is only used
		// when the table row is updated at the end.
		String ip = "";
		// The MAC is formatted once, and that same form goes into both the mac attribute and the
		// table row. It matches the form the accept handler passed to isMacInUse.
		String mac = DeviceConnection.formatMacAddress(macField.getText());
		// The element is named after the phone's prefixed value. The replacement step at the end
		// finds the old element by this same name, so the name must not change between loading and
		// saving.
		Element phoneElement = new Element(phone.getPrefixedValue());
		// enabled and confversion are fixed values, and the constructor never reads them back.
		phoneElement.setAttribute("enabled", "1");
		phoneElement.setAttribute("mac", mac);
		phoneElement.setAttribute("confversion", "1");
		// Vendor and Model come from the handle's name and address. The address is also what the
		// constructor compares with the recognised model string to decide the key count.
		phoneElement.addContent(new Element("Vendor").setText(phone.getName()));
		phoneElement.addContent(new Element("Model").setText(phone.getAddress()));
		phoneElement.addContent(
				new Element("UserPassword").setText(userPasswordField.getText()));
		phoneElement.addContent(
				new Element("AdminPassword").setText(adminPasswordField.getText()));
		
		/* Configuraciones Network */
		Element net = new Element("Net");
		// DHCP mode writes only the mode attribute, so a reload leaves the static fields empty.
		// Static mode writes all six address children, and the constructor reads them only when
		// the mode is not dhcp.
		if (dhcpRadio.isSelected()) {
			net.setAttribute("mode", "dhcp");
		} else {
			ip = ipField.getText();
			net.setAttribute("mode", "static");
			net.addContent(new Element("IpAddress").setText(ipField.getText()));
			net.addContent(new Element("Netmask").setText(netmaskField.getText()));
			net.addContent(new Element("Gateway").setText(gatewayField.getText()));
			net.addContent(new Element("PrimaryDns").setText(primaryDnsField.getText()));
			net.addContent(new Element("SecondaryDns").setText(secondaryDnsField.getText()));
			net.addContent(new Element("ProvisionServer")
					.setText(provisionServerField.getText()));
		}
		// Proxies and VLANs are written in both modes, matching the unconditional reads on load.
		net.addContent(new Element("Proxy").setText(httpProxyField.getText()));
		net.addContent(new Element("ProxySSL").setText(httpsProxyField.getText()));
		net.addContent(new Element("VlanPhone").setText(phoneVlanField.getText()));
		net.addContent(new Element("VlanPC").setText(pcVlanField.getText()));
		phoneElement.addContent(net);

		/* Addicionar Bluetooth a false */
		phoneElement.addContent(new Element("Bluetooth").setAttribute("mode", "0"));

		/* Configuraciones SIP Primary */
		Element sip1 = new Element("Sip1");
		// Extension and Name come from the handle, which the constructor overwrote with the row's
		// current values. The secret is looked up in the store by that extension, so it never
		// passes through a form field.
		sip1.addContent(new Element("Extension").setText(phone.getValue()));
		sip1.addContent(new Element("Name").setText(phone.getLabel()));
		sip1.addContent(new Element("Server").setText(sipServerField.getText()));
		sip1.addContent(new Element("Secret").setText(store.getSecret(phone.getValue())));
		sip1.addContent(new Element("BackupServer").setText(backupServerField.getText()));
		sip1.addContent(new Element("OutboundProxy").setText(outboundProxyField.getText()));
		sip1.addContent(new Element("BackupProxy").setText(backupProxyField.getText()));
		sip1.addContent(new Element("BlfServer").setText(blfServerField.getText()));
		sip1.addContent(new Element("AuthUserId").setText(authUserIdField.getText()));
		phoneElement.addContent(sip1);

		/* Configuraciones pantalla */
		Element screen = new Element("Screen");
		// Maps the combo index to a language code, the inverse of the constructor's mapping. The
		// default case is reached only without a selection (index -1) and falls back to Auto.
		switch (languageCombo.getSelectedIndex()) {
			case 0:
				screen.addContent(new Element("Lang").setText("Auto"));
				break;
			case 1:
				screen.addContent(new Element("Lang").setText("es"));
				break;
			case 2:
				screen.addContent(new Element("Lang").setText("fr"));
				break;
			case 3:
				screen.addContent(new Element("Lang").setText("en"));
				break;
			case 4:
				screen.addContent(new Element("Lang").setText("pt"));
				break;
			default:
				screen.addContent(new Element("Lang").setText("Auto"));
				break;
		}
		// Screensaver, background, label and history settings are fixed values with no widget
		// behind them. The constructor does not read them, so every save resets them to these
		// values.
		Element screensaver = new Element("Screensaver");
		screensaver.setAttribute("enabled", "0");
		screensaver.setAttribute("timeout", "10");
		screensaver.setAttribute("url", "");
		screen.addContent(screensaver);
		// Slider values are written as decimal text; idle brightness 2, for example, becomes "2",
		// which Integer.parseInt reads back on load.
		screen.addContent(new Element("BrightnessIdle")
				.setText(idleBrightnessSlider.getValue()+""));
		screen.addContent(new Element("BrightnessActive")
				.setText(activeBrightnessSlider.getValue()+""));
		screen.addContent(new Element("LcdContrast")
				.setText(contrastSlider.getValue()+""));
		screen.addContent(new Element("BacklightTimeout")
				.setText(backlightSlider.getValue()+""));
		screen.addContent(new Element("BackgroundTftp").setText(""));
		screen.addContent(new Element("BackgroundFile").setText(""));
		screen.addContent(new Element("BackgroundLabels").setText("0"));
		screen.addContent(new Element("LongLabels").setText("0"));
		screen.addContent(new Element("HideHistory").setText("0"));
		phoneElement.addContent(screen);

		/* Configuraciones tiempo */
		Element weather = new Element("Weather");
		// Weather is always written disabled, with a fixed interval and an empty city. Nothing in
		// the form edits it.
		weather.setAttribute("enabled", "0");
		weather.setAttribute("interval", "300");
		weather.addContent(new Element("City").setText(""));
		phoneElement.addContent(weather);

		/* Configuraciones extra */
		Element capabilities = new Element("Capabilities");
		// Flags are "1" when checked and "0" otherwise, except MissedCallBacklight, which is
		// inverted to match the load code. Call completion is written from its box even though
		// that box is disabled, so it round-trips whatever was loaded.
		capabilities.addContent(new Element("CallWaiting")
				.setText(callWaitingCheck.isSelected() ? "1" : "0"));
		capabilities.addContent(new Element("CallCompletion")
				.setText(callCompletionCheck.isSelected() ? "1" : "0"));
		capabilities.addContent(new Element("AutoAttendedTransfer")
				.setText(autoAttendedTransferCheck.isSelected() ? "1" : "0"));
		capabilities.addContent(new Element("TransferOnHangup")
				.setText(transferOnHangupCheck.isSelected() ? "1" : "0"));
		capabilities.addContent(new Element("MissedCallBacklight")
				.setText(missedCallBacklightCheck.isSelected() ? "0" : "1"));
		capabilities.addContent(new Element("PcPort")
				.setText(pcPortCheck.isSelected() ? "1" : "0"));
		// The enable flag and unlock code become attributes of one KeyLock element. By the time
		// save runs, the accept handler has already required a numeric code.
		Element keyLock = new Element("KeyLock");
		keyLock.setAttribute("enabled", keyLockCheck.isSelected() ? "1" : "0");
		keyLock.setAttribute("code", unlockCodeField.getText());
		capabilities.addContent(keyLock);
		
		/* Restricciones */
		capabilities.addContent(new Element("RestrictedMode")
				.setText(restrictedModeCombo.getSelectedIndex() + ""));
		
		/* Syslog */
		Element syslog = new Element("Syslog")
				.setAttribute("mode", syslogLevelCombo.getSelectedIndex() + "");
		// The level is the combo index, from 0 for NONE to 4 for ERROR. The server is written even
		// at NONE, where validation does not require it, so any leftover text is kept.
		syslog.setAttribute("siplog", syslogSipLogCheck.isSelected() ? "1" : "0");
		syslog.addContent(new Element("Server").setText(syslogServerField.getText()));
		capabilities.addContent(syslog);

		/* Configuraciones LDAP */
		Element ldap = new Element("LDAP").setAttribute("enabled", ldapCheck.isSelected() ? "1" : "0");
		// The three flags are attributes on LDAP alongside enabled, and the connection data are
		// children. This is the layout the constructor expects when it reloads.
		ldap.setAttribute("sortresults", sortResultsCheck.isSelected() ? "1" : "0");
		ldap.setAttribute("searchIncoming", searchIncomingCheck.isSelected() ? "1" : "0");
		ldap.setAttribute("searchOutgoing", searchOutgoingCheck.isSelected() ? "1" : "0");
		ldap.addContent(new Element("Server").setText(ldapServerField.getText()));
		ldap.addContent(new Element("Port").setText(ldapPortField.getText()));
		ldap.addContent(new Element("User").setText(ldapUserField.getText()));
		ldap.addContent(new Element("Password").setText(ldapPasswordField.getText()));
		capabilities.addContent(ldap);

		/* Configuraciones XML phonebook */
		Element xmlPhonebook = new Element("XmlPhonebook");
		// The download mode is lowercased from the combo item, so "HTTPS" is stored as "https".
		// The interval is stored as typed text, already checked to be 0 or between 5 and 720.
		xmlPhonebook.setAttribute("enabled", xmlPhonebookCheck.isSelected() ? "1" : "0");
		xmlPhonebook.setAttribute("mode",
				xmlDownloadModeCombo.getSelectedItem().toString().toLowerCase());
		xmlPhonebook.setAttribute("download_interval", xmlIntervalField.getText());
		xmlPhonebook.addContent(new Element("ServerPath").setText(xmlServerField.getText()));
		xmlPhonebook.addContent(new Element("User").setText(xmlUserField.getText()));
		xmlPhonebook.addContent(new Element("Password").setText(xmlPasswordField.getText()));
		capabilities.addContent(xmlPhonebook);
		phoneElement.addContent(capabilities);

		/* Configuraciones de teclas */
		Element blfKeys = new Element("BlfKeys");
		// disable_active is fixed at "0" and has no widget in the form.
		blfKeys.setAttribute("disable_active", "0");
		String[] parts;
		// Every table row becomes a Key numbered from 1 by its position, whatever label column 0
		// shows. With eight rows the keys are numbered 1 to 8.
		for (int keyIndex = 0; keyIndex < keysTable.getRowCount(); keyIndex++) {
			/* Separar campo Asignada a en partes */
			parts = keysTable.getValueAt(keyIndex, 1).toString().split(" - ");
			Element keyElement = new Element("Key");
			keyElement.setAttribute("no", String.valueOf(keyIndex + 1));
			// Splitting on " - " separates an assigned extension from its name: "201 - Recepcion"
			// gives dest "201" and name "Recepcion". Only the first two pieces are used. The
			// speed-dial text contains no separator, so parts[0] is the whole cell in that case.
			if (parts[0].equals("Marcación rápida...")) {
				/* Clave de marcación rápida */
				keyElement.setAttribute("mode", "0");
				// The speed-dial name and destination come from columns 2 and 3. Rows built with
				// only two values leave these cells unset, so they go through
				// DeviceConnection.toText before becoming attributes.
				keyElement.setAttribute("name",
						DeviceConnection.toText(keysTable.getValueAt(keyIndex, 2)));
				keyElement.setAttribute("dest",
						DeviceConnection.toText(keysTable.getValueAt(keyIndex, 3)));
			} else {
				/* Clave con alguna extension asignada o en blanco */
				if (parts.length < 2) {
					// A cell without the separator becomes an empty mode 1 key, such as the
					// "Seleccionar..." text left by clear-all or by a new row. Anything typed in
					// columns 2 and 3 of such a row is dropped.
					parts = new String[]{"", ""};
				}
				keyElement.setAttribute("mode", "1");
				keyElement.setAttribute("name", parts[1]);
				keyElement.setAttribute("dest", parts[0]);
			}
			blfKeys.addContent(keyElement);
		}
		phoneElement.addContent(blfKeys);
		
		// Only the phonebook button is written, as the combo index. Following the item order, 0
		// lets the user choose, 1 is LDAP, 2 is local and 3 is local group.
		Element functionKeys = new Element("FunctionKeys")
				.addContent(new Element("Phonebook")
					.setText(phonebookButtonCombo.getSelectedIndex() + ""));
		phoneElement.addContent(functionKeys);
		
		/* Configuraciones de audio */
		Element audio = new Element("Audio");
		// Codec priority is stored as the full item text, so the constructor must find an
		// identical entry to reselect it. Gains are stored as indices; "+6 dB", for example, is
		// stored as "2".
		audio.addContent(new Element("CodecPriority")
				.setText(codecPriorityCombo.getSelectedItem().toString()));
		Element headset = new Element("Headset");
		headset.setAttribute("plantronics", plantronicsCheck.isSelected() ? "1" : "0");
		headset.addContent(new Element("RxGain")
				.setText(headsetRxGainCombo.getSelectedIndex()+""));
		headset.addContent(new Element("TxGain")
				.setText(headsetTxGainCombo.getSelectedIndex()+""));
		audio.addContent(headset);
		audio.addContent(new Element("Handset")
				.addContent(new Element("TxGain")
				.setText(handsetTxGainCombo.getSelectedIndex()+"")));
		phoneElement.addContent(audio);

		/* Eliminar nodo actual de jdom document si existe, y agregar el nuevo */
		Element configRoot = store.getPhoneConfig();
		// The old element with this name is removed first, so the config root holds one element
		// per phone. removeChild drops only the first child with that name.
		if (configRoot.getChild(phone.getPrefixedValue()) != null) {
			configRoot.removeChild(phone.getPrefixedValue());
		}
		// The new element is appended at the end, so a resaved phone moves to the end of the
		// root's children.
		configRoot.addContent(phoneElement);

		/* Actualizar la fila del telefono con los datos configurados */
		store.setConfiguredRow(phoneIndex, mac, userPasswordField.getText(),
				adminPasswordField.getText(), ip);
		
		/* Flaggea el telefono como configurado */
		phone.setFlagged(true);
		// Disposing releases the modal block in showDialog.
		dispose();
	}

	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents() {

		// Builds a header, a tabbed form of ten tabs and a bottom bar with accept and cancel
		// buttons, then packs the dialog. All widgets are created before any is configured. The
		// defaults set below are what the load code keeps whenever a stored value matches them or
		// fails to parse.
		networkModeGroup = new javax.swing.ButtonGroup();
		headerPanel = new javax.swing.JPanel();
		headerLabel = new javax.swing.JLabel();
		mainPanel = new javax.swing.JPanel();
		tabbedPane = new javax.swing.JTabbedPane();
		generalPanel = new javax.swing.JPanel();
		accessDataSeparator = new org.jdesktop.swingx.JXTitledSeparator();
		accountSeparator = new org.jdesktop.swingx.JXTitledSeparator();
		macSeparator = new org.jdesktop.swingx.JXTitledSeparator();
		userPasswordField = new javax.swing.JTextField();
		userPasswordLabel = new javax.swing.JLabel();
		adminPasswordLabel = new javax.swing.JLabel();
		adminPasswordField = new javax.swing.JTextField();
		macLabel = new javax.swing.JLabel();
		macField = new javax.swing.JTextField();
		sipAccountLabel = new javax.swing.JLabel();
		examplesLabel = new javax.swing.JLabel();
		macExampleLabel = new javax.swing.JLabel();
		sipAccountField = new javax.swing.JTextField();
		networkTabPanel = new javax.swing.JPanel();
		networkConfigPanel = new javax.swing.JPanel();
		dhcpRadio = new javax.swing.JRadioButton();
		staticRadio = new javax.swing.JRadioButton();
		ipLabel = new javax.swing.JLabel();
		ipField = new javax.swing.JTextField();
		netmaskField = new javax.swing.JTextField();
		gatewayField = new javax.swing.JTextField();
		primaryDnsField = new javax.swing.JTextField();
		secondaryDnsField = new javax.swing.JTextField();
		provisionServerField = new javax.swing.JTextField();
		netmaskLabel = new javax.swing.JLabel();
		gatewayLabel = new javax.swing.JLabel();
		primaryDnsLabel = new javax.swing.JLabel();
		secondaryDnsLabel = new javax.swing.JLabel();
		provisionServerLabel = new javax.swing.JLabel();
		sipPanel = new javax.swing.JPanel();
		serversPanel = new javax.swing.JPanel();
		sipServerLabel = new javax.swing.JLabel();
		backupServerLabel = new javax.swing.JLabel();
		backupServerField = new javax.swing.JTextField();
		sipServerField = new javax.swing.JTextField();
		outboundProxyLabel = new javax.swing.JLabel();
		outboundProxyField = new javax.swing.JTextField();
		backupProxyLabel = new javax.swing.JLabel();
		backupProxyField = new javax.swing.JTextField();
		blfServerLabel = new javax.swing.JLabel();
		blfServerField = new javax.swing.JTextField();
		sipUserPanel = new javax.swing.JPanel();
		authUserIdLabel = new javax.swing.JLabel();
		authUserIdField = new javax.swing.JTextField();
		buttonPanel = new javax.swing.JPanel();
		keysPanel = new javax.swing.JPanel();
		tableScrollPane = new javax.swing.JScrollPane();
		keysTable = new org.jdesktop.swingx.JXTable();
		clearAllButton = new javax.swing.JButton();
		noteLabel = new javax.swing.JLabel();
		featuresPanel = new javax.swing.JPanel();
		functionsPanel = new javax.swing.JPanel();
		callWaitingCheck = new javax.swing.JCheckBox();
		autoAttendedTransferCheck = new javax.swing.JCheckBox();
		transferOnHangupCheck = new javax.swing.JCheckBox();
		missedCallBacklightCheck = new javax.swing.JCheckBox();
		pcPortCheck = new javax.swing.JCheckBox();
		keyLockCheck = new javax.swing.JCheckBox();
		callCompletionCheck = new javax.swing.JCheckBox();
		restrictionsPanel = new javax.swing.JPanel();
		keyboardSettingsLabel = new javax.swing.JLabel();
		restrictedModeCombo = new javax.swing.JComboBox<>();
		unlockCodeLabel = new javax.swing.JLabel();
		unlockCodeField = new javax.swing.JTextField();
		syslogPanel = new javax.swing.JPanel();
		syslogServerLabel = new javax.swing.JLabel();
		syslogServerField = new javax.swing.JTextField();
		syslogLevelCombo = new javax.swing.JComboBox<>();
		syslogSipLogCheck = new javax.swing.JCheckBox();
		screenPanel = new javax.swing.JPanel();
		displayPanel = new javax.swing.JPanel();
		idleBrightnessLabel = new javax.swing.JLabel();
		idleBrightnessSlider = new javax.swing.JSlider();
		activeBrightnessLabel = new javax.swing.JLabel();
		activeBrightnessSlider = new javax.swing.JSlider();
		contrastLabel = new javax.swing.JLabel();
		contrastSlider = new javax.swing.JSlider();
		backlightLabel = new javax.swing.JLabel();
		backlightSlider = new javax.swing.JSlider();
		servicesPanel = new javax.swing.JPanel();
		languagePanel = new javax.swing.JPanel();
		languageCombo = new javax.swing.JComboBox<>();
		languageLabel = new javax.swing.JLabel();
		ldapPanel = new javax.swing.JPanel();
		ldapServerSeparator = new org.jdesktop.swingx.JXTitledSeparator();
		ldapCheck = new javax.swing.JCheckBox();
		ldapServerLabel = new javax.swing.JLabel();
		ldapServerField = new javax.swing.JTextField();
		contactsSeparator = new org.jdesktop.swingx.JXTitledSeparator();
		sortResultsCheck = new javax.swing.JCheckBox();
		ldapPortLabel = new javax.swing.JLabel();
		ldapPortField = new javax.swing.JTextField();
		ldapUserLabel = new javax.swing.JLabel();
		ldapUserField = new javax.swing.JTextField();
		ldapPasswordLabel = new javax.swing.JLabel();
		ldapPasswordField = new javax.swing.JTextField();
		searchIncomingCheck = new javax.swing.JCheckBox();
		searchOutgoingCheck = new javax.swing.JCheckBox();
		advancedPanel = new javax.swing.JPanel();
		vlanPanel = new javax.swing.JPanel();
		phoneVlanLabel = new javax.swing.JLabel();
		phoneVlanField = new javax.swing.JTextField();
		pcVlanLabel = new javax.swing.JLabel();
		pcVlanField = new javax.swing.JTextField();
		proxyPanel = new javax.swing.JPanel();
		httpProxyLabel = new javax.swing.JLabel();
		httpsProxyLabel = new javax.swing.JLabel();
		httpsProxyField = new javax.swing.JTextField();
		httpProxyField = new javax.swing.JTextField();
		volumePanel = new javax.swing.JPanel();
		handsetMicLabel = new javax.swing.JLabel();
		handsetTxGainCombo = new javax.swing.JComboBox<>();
		headsetMicLabel = new javax.swing.JLabel();
		headsetTxGainCombo = new javax.swing.JComboBox<>();
		headsetSpeakerLabel = new javax.swing.JLabel();
		headsetRxGainCombo = new javax.swing.JComboBox<>();
		plantronicsCheck = new javax.swing.JCheckBox();
		volumeSeparator = new javax.swing.JSeparator();
		miscPanel = new javax.swing.JPanel();
		codecLabel = new javax.swing.JLabel();
		codecPriorityCombo = new javax.swing.JComboBox<>();
		phonebookPanel = new javax.swing.JPanel();
		xmlServerSeparator = new org.jdesktop.swingx.JXTitledSeparator();
		xmlPhonebookCheck = new javax.swing.JCheckBox();
		xmlServerLabel = new javax.swing.JLabel();
		xmlServerField = new javax.swing.JTextField();
		xmlUserLabel = new javax.swing.JLabel();
		xmlUserField = new javax.swing.JTextField();
		xmlPasswordLabel = new javax.swing.JLabel();
		xmlPasswordField = new javax.swing.JTextField();
		xmlModeLabel = new javax.swing.JLabel();
		xmlDownloadModeCombo = new javax.swing.JComboBox<>();
		xmlIntervalLabel = new javax.swing.JLabel();
		xmlIntervalField = new javax.swing.JTextField();
		minutesLabel = new javax.swing.JLabel();
		optionsSeparator = new org.jdesktop.swingx.JXTitledSeparator();
		phonebookButtonLabel = new javax.swing.JLabel();
		phonebookButtonCombo = new javax.swing.JComboBox<>();
		buttonSeparator = new javax.swing.JSeparator();
		cancelButton = new javax.swing.JButton();
		acceptButton = new javax.swing.JButton();

		// Closing the window disposes the dialog without calling save, so closing acts like
		// cancel.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("Configurador GrandStream");

		headerPanel.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 2, 1, new java.awt.Color(0, 0, 0)));
		headerPanel.setLayout(new org.jdesktop.swingx.VerticalLayout());

		headerLabel.setBackground(new java.awt.Color(65, 98, 227));
		headerLabel.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
		headerLabel.setForeground(new java.awt.Color(255, 255, 255));
		headerLabel.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 15, 10, 0));
		headerLabel.setOpaque(true);
		headerPanel.add(headerLabel);

		// The header goes in the north of the content pane's border layout, the tabs in the centre
		// and the buttons in the south.
		getContentPane().add(headerPanel, java.awt.BorderLayout.NORTH);

		macSeparator.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
		macSeparator.setTitle("Dirección MAC");

		accountSeparator.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
		accountSeparator.setTitle("Cuenta Asociada");

		accessDataSeparator.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
		accessDataSeparator.setTitle("Datos de Acceso");

		userPasswordField.setFont(new java.awt.Font("Monospaced", 0, 12)); // NOI18N

		userPasswordLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		userPasswordLabel.setText("Contraseña de user:");

		adminPasswordLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		adminPasswordLabel.setText("Contraseña de admin:");

		adminPasswordField.setFont(new java.awt.Font("Monospaced", 0, 12)); // NOI18N

		macLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		macLabel.setText("Dirección MAC:");

		macField.setFont(new java.awt.Font("Monospaced", 0, 12)); // NOI18N

		sipAccountLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		sipAccountLabel.setText("Cuenta SIP:");

		examplesLabel.setFont(new java.awt.Font("Tahoma", 2, 12)); // NOI18N
		examplesLabel.setForeground(new java.awt.Color(102, 102, 102));
		examplesLabel.setText("Ejemplos:");

		macExampleLabel.setFont(new java.awt.Font("Monospaced", 0, 11)); // NOI18N
		macExampleLabel.setForeground(new java.awt.Color(102, 102, 102));
		// These sample formats are text for the user only. Which formats are accepted is decided
		// by isValidMacAddress in the accept handler.
		macExampleLabel.setText("<html>00:FB:8C:00:02:3A<br>\n00-FB-8C-00-02-3A<br>\n00FB8C00023A");
		macExampleLabel.setVerticalAlignment(javax.swing.SwingConstants.TOP);

		// Read-only because the SIP account is display text taken from the row. The extension that
		// save writes comes from the phone handle.
		sipAccountField.setEditable(false);
		sipAccountField.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N

		javax.swing.GroupLayout generalLayout = new javax.swing.GroupLayout(generalPanel);
		generalPanel.setLayout(generalLayout);
		generalLayout.setHorizontalGroup(
			generalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(generalLayout.createSequentialGroup()
				.addContainerGap()
				.addGroup(generalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
					.addComponent(macSeparator, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addComponent(accountSeparator, javax.swing.GroupLayout.DEFAULT_SIZE, 631, Short.MAX_VALUE)
					.addComponent(accessDataSeparator, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addGroup(generalLayout.createSequentialGroup()
						.addComponent(adminPasswordLabel)
						.addGap(9, 9, 9)
						.addComponent(adminPasswordField))
					.addGroup(generalLayout.createSequentialGroup()
						.addComponent(userPasswordLabel)
						.addGap(18, 18, 18)
						.addComponent(userPasswordField))
					.addGroup(generalLayout.createSequentialGroup()
						.addComponent(sipAccountLabel)
						.addGap(43, 43, 43)
						.addComponent(sipAccountField, javax.swing.GroupLayout.DEFAULT_SIZE, 523, Short.MAX_VALUE))
					.addGroup(generalLayout.createSequentialGroup()
						.addGroup(generalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
							.addComponent(macLabel)
							.addComponent(examplesLabel))
						.addGap(18, 18, 18)
						.addGroup(generalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
							.addComponent(macExampleLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 532, Short.MAX_VALUE)
							.addGroup(generalLayout.createSequentialGroup()
								.addComponent(macField, javax.swing.GroupLayout.PREFERRED_SIZE, 145, javax.swing.GroupLayout.PREFERRED_SIZE)
								.addGap(0, 0, Short.MAX_VALUE)))))
				.addContainerGap())
		);
		generalLayout.setVerticalGroup(
			generalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(generalLayout.createSequentialGroup()
				.addContainerGap()
				.addComponent(macSeparator, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addGap(18, 18, 18)
				.addGroup(generalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
					.addComponent(macLabel)
					.addComponent(macField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
				.addGap(18, 18, 18)
				.addGroup(generalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
					.addComponent(macExampleLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 56, javax.swing.GroupLayout.PREFERRED_SIZE)
					.addComponent(examplesLabel))
				.addGap(26, 26, 26)
				.addComponent(accountSeparator, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addGap(18, 18, 18)
				.addGroup(generalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
					.addComponent(sipAccountLabel)
					.addComponent(sipAccountField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
				.addGap(48, 48, 48)
				.addComponent(accessDataSeparator, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addGap(18, 18, 18)
				.addGroup(generalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
					.addComponent(userPasswordField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
					.addComponent(userPasswordLabel))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
				.addGroup(generalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
					.addComponent(adminPasswordLabel)
					.addComponent(adminPasswordField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
				.addContainerGap(45, Short.MAX_VALUE))
		);

		// The tab order only affects what the user sees; nothing in this class selects tabs by
		// index.
		tabbedPane.addTab("General", generalPanel);

		networkConfigPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Configuración de red"));

		networkModeGroup.add(dhcpRadio);
		dhcpRadio.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		// DHCP starts selected, so both a new phone and one stored in dhcp mode show DHCP. The
		// constructor only ever switches the selection to static.
		dhcpRadio.setSelected(true);
		dhcpRadio.setText("DHCP - Configurar automáticamente");

		networkModeGroup.add(staticRadio);
		staticRadio.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		staticRadio.setText("Definida manualmente");

		ipLabel.setText("Dirección IP:");

		ipField.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N

		netmaskField.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N

		gatewayField.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N

		primaryDnsField.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N

		secondaryDnsField.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N

		provisionServerField.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N

		netmaskLabel.setText("Máscara de red:");

		gatewayLabel.setText("Puerta de enlace:");

		primaryDnsLabel.setText("DNS Primario:");

		secondaryDnsLabel.setText("DNS Secundario:");

		provisionServerLabel.setText("Provision Server:");

		javax.swing.GroupLayout networkConfigLayout = new javax.swing.GroupLayout(networkConfigPanel);
		networkConfigPanel.setLayout(networkConfigLayout);
		networkConfigLayout.setHorizontalGroup(
			networkConfigLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(networkConfigLayout.createSequentialGroup()
				.addContainerGap()
				.addGroup(networkConfigLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
					.addComponent(dhcpRadio)
					.addComponent(staticRadio)
					.addGroup(networkConfigLayout.createSequentialGroup()
						.addGap(21, 21, 21)
						.addGroup(networkConfigLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
							.addGroup(networkConfigLayout.createSequentialGroup()
								.addComponent(gatewayLabel)
								.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
								.addComponent(gatewayField, javax.swing.GroupLayout.PREFERRED_SIZE, 105, javax.swing.GroupLayout.PREFERRED_SIZE))
							.addComponent(secondaryDnsField, javax.swing.GroupLayout.PREFERRED_SIZE, 105, javax.swing.GroupLayout.PREFERRED_SIZE)
							.addComponent(primaryDnsField, javax.swing.GroupLayout.PREFERRED_SIZE, 105, javax.swing.GroupLayout.PREFERRED_SIZE)
							.addComponent(netmaskField, javax.swing.GroupLayout.PREFERRED_SIZE, 105, javax.swing.GroupLayout.PREFERRED_SIZE)
							.addGroup(networkConfigLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
								.addGroup(networkConfigLayout.createSequentialGroup()
									.addComponent(provisionServerLabel)
									.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 13, Short.MAX_VALUE)
									.addComponent(provisionServerField, javax.swing.GroupLayout.PREFERRED_SIZE, 105, javax.swing.GroupLayout.PREFERRED_SIZE))
								.addComponent(secondaryDnsLabel)
								.addComponent(primaryDnsLabel)
								.addComponent(netmaskLabel)
								.addGroup(javax.swing.GroupLayout.Alignment.TRAILING, networkConfigLayout.createSequentialGroup()
									.addComponent(ipLabel)
									.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
									.addComponent(ipField, javax.swing.GroupLayout.PREFERRED_SIZE, 105, javax.swing.GroupLayout.PREFERRED_SIZE))))))
				.addContainerGap(343, Short.MAX_VALUE))
		);
		networkConfigLayout.setVerticalGroup(
			networkConfigLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(networkConfigLayout.createSequentialGroup()
				.addContainerGap()
				.addComponent(dhcpRadio)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
				.addComponent(staticRadio)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
				.addGroup(networkConfigLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
					.addComponent(ipLabel)
					.addComponent(ipField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(networkConfigLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
					.addComponent(netmaskField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
					.addComponent(netmaskLabel))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(networkConfigLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
					.addComponent(gatewayField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
					.addComponent(gatewayLabel))
				.addGap(18, 18, 18)
				.addGroup(networkConfigLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
					.addComponent(primaryDnsField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
					.addComponent(primaryDnsLabel))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(networkConfigLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
					.addComponent(secondaryDnsField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
					.addComponent(secondaryDnsLabel))
				.addGap(18, 18, 18)
				.addGroup(networkConfigLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
					.addComponent(provisionServerField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
					.addComponent(provisionServerLabel))
				.addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);

		javax.swing.GroupLayout networkTabLayout = new javax.swing.GroupLayout(networkTabPanel);
		networkTabPanel.setLayout(networkTabLayout);
		networkTabLayout.setHorizontalGroup(
			networkTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(networkTabLayout.createSequentialGroup()
				.addContainerGap()
				.addComponent(networkConfigPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addContainerGap())
		);
		networkTabLayout.setVerticalGroup(
			networkTabLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(networkTabLayout.createSequentialGroup()
				.addContainerGap()
				.addComponent(networkConfigPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addContainerGap(113, Short.MAX_VALUE))
		);

		tabbedPane.addTab("Red", networkTabPanel);

		serversPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Servidores"));

		sipServerLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		sipServerLabel.setText("Servidor SIP:");

		backupServerLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		backupServerLabel.setText("Servidor SIP backup:");

		outboundProxyLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		outboundProxyLabel.setText("Outbound Proxy:");

		backupProxyLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		backupProxyLabel.setText("Proxy backup:");

		blfServerLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		blfServerLabel.setText("Servidor BLF:");

		javax.swing.GroupLayout serversLayout = new javax.swing.GroupLayout(serversPanel);
		serversPanel.setLayout(serversLayout);
		serversLayout.setHorizontalGroup(
			serversLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(serversLayout.createSequentialGroup()
				.addContainerGap()
				.addGroup(serversLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
					.addComponent(backupServerLabel)
					.addComponent(outboundProxyLabel)
					.addComponent(backupProxyLabel)
					.addComponent(blfServerLabel)
					.addComponent(sipServerLabel))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
				.addGroup(serversLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
					.addComponent(sipServerField)
					.addComponent(blfServerField, javax.swing.GroupLayout.DEFAULT_SIZE, 466, Short.MAX_VALUE)
					.addComponent(backupProxyField)
					.addComponent(outboundProxyField)
					.addComponent(backupServerField))
				.addContainerGap())
		);
		serversLayout.setVerticalGroup(
			serversLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(serversLayout.createSequentialGroup()
				.addContainerGap()
				.addGroup(serversLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
					.addComponent(sipServerLabel)
					.addComponent(sipServerField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
				.addGroup(serversLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
					.addComponent(backupServerLabel)
					.addComponent(backupServerField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
				.addGroup(serversLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
					.addComponent(outboundProxyLabel)
					.addComponent(outboundProxyField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
				.addGroup(serversLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
					.addComponent(backupProxyLabel)
					.addComponent(backupProxyField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
				.addGroup(serversLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
					.addComponent(blfServerLabel)
					.addComponent(blfServerField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
				.addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);

		sipUserPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Usuario"));

		authUserIdLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		authUserIdLabel.setText("Auth User ID:");

		javax.swing.GroupLayout sipUserLayout = new javax.swing.GroupLayout(sipUserPanel);
		sipUserPanel.setLayout(sipUserLayout);
		sipUserLayout.setHorizontalGroup(
			sipUserLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(sipUserLayout.createSequentialGroup()
				.addContainerGap()
				.addComponent(authUserIdLabel)
				.addGap(48, 48, 48)
				.addComponent(authUserIdField)
				.addContainerGap())
		);
		sipUserLayout.setVerticalGroup(
			sipUserLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(sipUserLayout.createSequentialGroup()
				.addContainerGap()
				.addGroup(sipUserLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
					.addComponent(authUserIdLabel)
					.addComponent(authUserIdField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
				.addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);

		javax.swing.GroupLayout sipLayout = new javax.swing.GroupLayout(sipPanel);
		sipPanel.setLayout(sipLayout);
		sipLayout.setHorizontalGroup(
			sipLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(javax.swing.GroupLayout.Alignment.TRAILING, sipLayout.createSequentialGroup()
				.addContainerGap()
				.addGroup(sipLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
					.addComponent(sipUserPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addComponent(serversPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				.addContainerGap())
		);
		sipLayout.setVerticalGroup(
			sipLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(sipLayout.createSequentialGroup()
				.addContainerGap()
				.addComponent(serversPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
				.addComponent(sipUserPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addContainerGap(115, Short.MAX_VALUE))
		);

		tabbedPane.addTab("SIP", sipPanel);

		// Four columns: key label, assignment, speed-dial name and destination. save reads column
		// 1 for the assignment and columns 2 and 3 for speed-dial keys, so the column order is
		// fixed. The constructor adds all the rows.
		keysTable.setModel(createKeysModel(
			new Object [][] {},
			new String [] {
				"Tecla", "Asignada a", "Nombre", "Destino"
			}
		));
		tableScrollPane.setViewportView(keysTable);
		// The width setting is guarded in case the model reports no columns. Column 0 only holds
		// the key label, so it is capped at 150 pixels.
		if (keysTable.getColumnModel().getColumnCount() > 0) {
			keysTable.getColumnModel().getColumn(0).setMaxWidth(150);
		}
		keysTable.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);

		javax.swing.table.TableColumn column = keysTable.getColumnModel().getColumn(1);
		// The editor for column 1 receives the dialog and the key choices. The text it leaves in
		// the cell is what save splits on " - ".
		column.setCellEditor(createKeyEditor(defaultKeyLabels));
		clearAllButton.setText("Borrar todas");
		// Each button listener is constructed with this dialog, the same argument the static
		// action methods at the end of the class take.
		clearAllButton.addActionListener(createClearAllListener());

		noteLabel.setFont(new java.awt.Font("Tahoma", 0, 11)); // NOI18N
		noteLabel.setText("<html><i><b><u>Nota:</b></u> Los campos Nombre y Destino sólo se deben completar en caso de ser una marcación rápida.");

		javax.swing.GroupLayout keysLayout = new javax.swing.GroupLayout(keysPanel);
		keysPanel.setLayout(keysLayout);
		keysLayout.setHorizontalGroup(
			keysLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(keysLayout.createSequentialGroup()
				.addContainerGap()
				.addGroup(keysLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
					.addComponent(tableScrollPane)
					.addGroup(javax.swing.GroupLayout.Alignment.TRAILING, keysLayout.createSequentialGroup()
						.addGap(0, 0, Short.MAX_VALUE)
						.addComponent(clearAllButton))
					.addGroup(keysLayout.createSequentialGroup()
						.addComponent(noteLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
						.addGap(0, 0, Short.MAX_VALUE)))
				.addContainerGap())
		);
		keysLayout.setVerticalGroup(
			keysLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(keysLayout.createSequentialGroup()
				.addContainerGap()
				.addComponent(tableScrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 306, Short.MAX_VALUE)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
				.addComponent(clearAllButton)
				.addGap(12, 12, 12)
				.addComponent(noteLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addContainerGap())
		);

		tabbedPane.addTab("Teclas", keysPanel);

		functionsPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Prestaciones teléfono"));

		callWaitingCheck.setText("Llamada en espera");

		// Auto-attended transfer, transfer on hang-up and PC port start checked. The load code
		// clears these only on a stored "0".
		autoAttendedTransferCheck.setSelected(true);
		autoAttendedTransferCheck.setText("Transferencia Auto-Atendida por defecto");

		transferOnHangupCheck.setSelected(true);
		transferOnHangupCheck.setText("Transferir llamada al colgar");

		missedCallBacklightCheck.setText("Desactivar luz de llamada perdida");

		pcPortCheck.setSelected(true);
		pcPortCheck.setText("Activar puerto de red para PC");

		keyLockCheck.setText("Permitir bloquear el teclado con tecla *");

		callCompletionCheck.setText("Devolución de llamada");
		// Disabled, so the user cannot change it. Its state comes only from the loaded flag, and
		// save writes it back unchanged.
		callCompletionCheck.setEnabled(false);

		javax.swing.GroupLayout featuresLayout = new javax.swing.GroupLayout(functionsPanel);
		functionsPanel.setLayout(featuresLayout);
		featuresLayout.setHorizontalGroup(
			featuresLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(featuresLayout.createSequentialGroup()
				.addGroup(featuresLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
					.addComponent(autoAttendedTransferCheck)
					.addComponent(transferOnHangupCheck)
					.addComponent(missedCallBacklightCheck)
					.addComponent(pcPortCheck)
					.addComponent(keyLockCheck))
				.addGap(0, 306, Short.MAX_VALUE))
			.addGroup(featuresLayout.createSequentialGroup()
				.addComponent(callWaitingCheck)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(callCompletionCheck)
				.addGap(24, 24, 24))
		);
		featuresLayout.setVerticalGroup(
			featuresLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(featuresLayout.createSequentialGroup()
				.addGroup(featuresLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
					.addComponent(callWaitingCheck)
					.addComponent(callCompletionCheck))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(autoAttendedTransferCheck)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(transferOnHangupCheck)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(missedCallBacklightCheck)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(pcPortCheck)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(keyLockCheck)
				.addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);

		restrictionsPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Restricciones"));

		keyboardSettingsLabel.setText("Ajustes desde teclado:");

		// The item order defines the stored RestrictedMode values: 0 for no restrictions, 1 for
		// basic settings, 2 for validation.
		restrictedModeCombo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Sin restricciones", "Ajustes básicos", "Con validación" }));

		unlockCodeLabel.setText("Código desbloqueo:");

		// The default code has four digits, so a new phone passes the unlock-code checks without
		// edits.
		unlockCodeField.setText("0000");

		javax.swing.GroupLayout restrictionsLayout = new javax.swing.GroupLayout(restrictionsPanel);
		restrictionsPanel.setLayout(restrictionsLayout);
		restrictionsLayout.setHorizontalGroup(
			restrictionsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(restrictionsLayout.createSequentialGroup()
				.addContainerGap()
				.addGroup(restrictionsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
					.addComponent(keyboardSettingsLabel)
					.addComponent(unlockCodeLabel))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
				.addGroup(restrictionsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
					.addComponent(unlockCodeField, javax.swing.GroupLayout.PREFERRED_SIZE, 46, javax.swing.GroupLayout.PREFERRED_SIZE)
					.addComponent(restrictedModeCombo, javax.swing.GroupLayout.PREFERRED_SIZE, 193, javax.swing.GroupLayout.PREFERRED_SIZE))
				.addContainerGap(235, Short.MAX_VALUE))
		);
		restrictionsLayout.setVerticalGroup(
			restrictionsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(restrictionsLayout.createSequentialGroup()
				.addContainerGap()
				.addGroup(restrictionsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
					.addComponent(unlockCodeLabel)
					.addComponent(unlockCodeField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(restrictionsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
					.addComponent(keyboardSettingsLabel)
					.addComponent(restrictedModeCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
				.addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);

		syslogPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Syslog remoto"));

		syslogServerLabel.setText("IP servidor:");

		// Index 0, NONE, is the level at which the accept handler skips the syslog server check.
		// The other four are stored as indices 1 to 4.
		syslogLevelCombo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "NONE", "DEBUG", "INFO", "WARNING", "ERROR" }));

		syslogSipLogCheck.setText("Enviar log SIP");

		javax.swing.GroupLayout syslogLayout = new javax.swing.GroupLayout(syslogPanel);
		syslogPanel.setLayout(syslogLayout);
		syslogLayout.setHorizontalGroup(
			syslogLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(syslogLayout.createSequentialGroup()
				.addContainerGap()
				.addComponent(syslogServerLabel)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(syslogLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
					.addComponent(syslogSipLogCheck)
					.addGroup(syslogLayout.createSequentialGroup()
						.addComponent(syslogServerField)
						.addGap(18, 18, 18)
						.addComponent(syslogLevelCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
				.addContainerGap())
		);
		syslogLayout.setVerticalGroup(
			syslogLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(syslogLayout.createSequentialGroup()
				.addContainerGap()
				.addGroup(syslogLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
					.addComponent(syslogServerLabel)
					.addComponent(syslogServerField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
					.addComponent(syslogLevelCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(syslogSipLogCheck))
		);

		javax.swing.GroupLayout functionsLayout = new javax.swing.GroupLayout(featuresPanel);
		featuresPanel.setLayout(functionsLayout);
		functionsLayout.setHorizontalGroup(
			functionsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(functionsLayout.createSequentialGroup()
				.addContainerGap()
				.addGroup(functionsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
					.addComponent(functionsPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addComponent(restrictionsPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addComponent(syslogPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				.addContainerGap())
		);
		functionsLayout.setVerticalGroup(
			functionsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(functionsLayout.createSequentialGroup()
				.addContainerGap()
				.addComponent(functionsPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(restrictionsPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(syslogPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addContainerGap(23, Short.MAX_VALUE))
		);

		tabbedPane.addTab("Funciones", featuresPanel);

		displayPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Ajustes de pantalla"));
		displayPanel.setLayout(new java.awt.GridBagLayout());

		idleBrightnessLabel.setText("En reposo:");
		java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.ipadx = 46;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new java.awt.Insets(3, 10, 0, 0);
		displayPanel.add(idleBrightnessLabel, gridBagConstraints);

		// Idle brightness runs from 0 to 8 and starts at 2. Active brightness below uses the same
		// maximum.
		idleBrightnessSlider.setMaximum(8);
		idleBrightnessSlider.setValue(2);
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.ipadx = 95;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 1.5;
		displayPanel.add(idleBrightnessSlider, gridBagConstraints);

		activeBrightnessLabel.setText("En actividad:");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.ipadx = 32;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new java.awt.Insets(3, 10, 0, 0);
		displayPanel.add(activeBrightnessLabel, gridBagConstraints);

		activeBrightnessSlider.setMaximum(8);
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.ipadx = 95;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new java.awt.Insets(1, 0, 0, 0);
		displayPanel.add(activeBrightnessSlider, gridBagConstraints);

		contrastLabel.setText("Contraste:");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.ipadx = 32;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new java.awt.Insets(3, 10, 0, 0);
		displayPanel.add(contrastLabel, gridBagConstraints);

		// Contrast runs from 1 to 5 and starts at 3, the value kept when a stored LcdContrast is
		// empty.
		contrastSlider.setMaximum(5);
		contrastSlider.setMinimum(1);
		contrastSlider.setValue(3);
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.ipadx = 95;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new java.awt.Insets(2, 0, 0, 0);
		displayPanel.add(contrastSlider, gridBagConstraints);

		backlightLabel.setText("Iluminación:");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.ipadx = 32;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new java.awt.Insets(3, 10, 0, 0);
		displayPanel.add(backlightLabel, gridBagConstraints);

		// The backlight timeout runs from 1 to 90 and starts at 1. A loaded value outside this
		// range is clamped by the slider.
		backlightSlider.setMaximum(90);
		backlightSlider.setMinimum(1);
		backlightSlider.setValue(1);
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.ipadx = 95;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new java.awt.Insets(2, 0, 0, 0);
		displayPanel.add(backlightSlider, gridBagConstraints);

		javax.swing.GroupLayout screenLayout = new javax.swing.GroupLayout(screenPanel);
		screenPanel.setLayout(screenLayout);
		screenLayout.setHorizontalGroup(
			screenLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(screenLayout.createSequentialGroup()
				.addContainerGap()
				.addComponent(displayPanel, javax.swing.GroupLayout.DEFAULT_SIZE, 626, Short.MAX_VALUE)
				.addGap(17, 17, 17))
		);
		screenLayout.setVerticalGroup(
			screenLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(screenLayout.createSequentialGroup()
				.addContainerGap()
				.addComponent(displayPanel, javax.swing.GroupLayout.PREFERRED_SIZE, 117, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addContainerGap(264, Short.MAX_VALUE))
		);

		tabbedPane.addTab("Pantalla", screenPanel);

		languagePanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Idioma"));

		// The item order must match the language mapping in both the constructor and save: 0 Auto,
		// 1 es, 2 fr, 3 en, 4 pt. Index 1 is the default for new phones and for unrecognised
		// stored codes.
		languageCombo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Automático", "Español", "Francés", "Inglés", "Portugués" }));
		languageCombo.setSelectedIndex(1);

		languageLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		languageLabel.setText("Lenguaje:");

		javax.swing.GroupLayout languageLayout = new javax.swing.GroupLayout(languagePanel);
		languagePanel.setLayout(languageLayout);
		languageLayout.setHorizontalGroup(
			languageLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(languageLayout.createSequentialGroup()
				.addContainerGap()
				.addComponent(languageLabel)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
				.addComponent(languageCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addContainerGap(428, Short.MAX_VALUE))
		);
		languageLayout.setVerticalGroup(
			languageLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(languageLayout.createSequentialGroup()
				.addContainerGap()
				.addGroup(languageLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
					.addComponent(languageLabel)
					.addComponent(languageCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
				.addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);

		javax.swing.GroupLayout servicesLayout = new javax.swing.GroupLayout(servicesPanel);
		servicesPanel.setLayout(servicesLayout);
		servicesLayout.setHorizontalGroup(
			servicesLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(servicesLayout.createSequentialGroup()
				.addContainerGap()
				.addComponent(languagePanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addGap(13, 13, 13))
		);
		servicesLayout.setVerticalGroup(
			servicesLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(servicesLayout.createSequentialGroup()
				.addContainerGap()
				.addComponent(languagePanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addContainerGap(311, Short.MAX_VALUE))
		);

		tabbedPane.addTab("Servicios", servicesPanel);

		ldapServerSeparator.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
		ldapServerSeparator.setTitle("Servidor");

		ldapCheck.setText("Activar LDAP");

		ldapServerLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		ldapServerLabel.setText("Servidor LDAP:");

		contactsSeparator.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
		contactsSeparator.setTitle("Contactos");

		sortResultsCheck.setText("Ordenar resultados");

		ldapPortLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		ldapPortLabel.setText("Puerto:");

		// The default port 389 is replaced by the stored port when a configured row is loaded.
		ldapPortField.setText("389");

		ldapUserLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		ldapUserLabel.setText("Usuario:");

		ldapPasswordLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		ldapPasswordLabel.setText("Contraseña:");

		// Both search options start checked, and the load code clears them only on "0".
		searchIncomingCheck.setSelected(true);
		searchIncomingCheck.setText("Buscar contacto en llamadas entrantes");

		searchOutgoingCheck.setSelected(true);
		searchOutgoingCheck.setText("Buscar contacto en llamadas salientes");

		javax.swing.GroupLayout ldapLayout = new javax.swing.GroupLayout(ldapPanel);
		ldapPanel.setLayout(ldapLayout);
		ldapLayout.setHorizontalGroup(
			ldapLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(ldapLayout.createSequentialGroup()
				.addContainerGap()
				.addGroup(ldapLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
					.addComponent(ldapServerSeparator, javax.swing.GroupLayout.DEFAULT_SIZE, 631, Short.MAX_VALUE)
					.addGroup(ldapLayout.createSequentialGroup()
						.addGroup(ldapLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
							.addComponent(ldapCheck)
							.addGroup(ldapLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
								.addComponent(ldapPortLabel)
								.addComponent(ldapServerLabel)
								.addComponent(ldapUserLabel)
								.addComponent(ldapPasswordLabel)))
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(ldapLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
							.addComponent(ldapServerField)
							.addComponent(ldapPortField, javax.swing.GroupLayout.Alignment.TRAILING)
							.addComponent(ldapUserField, javax.swing.GroupLayout.Alignment.TRAILING)
							.addComponent(ldapPasswordField, javax.swing.GroupLayout.Alignment.TRAILING)))
					.addComponent(contactsSeparator, javax.swing.GroupLayout.DEFAULT_SIZE, 631, Short.MAX_VALUE)
					.addGroup(ldapLayout.createSequentialGroup()
						.addGroup(ldapLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
							.addComponent(searchOutgoingCheck)
							.addComponent(searchIncomingCheck)
							.addComponent(sortResultsCheck))
						.addGap(0, 0, Short.MAX_VALUE)))
				.addContainerGap())
		);
		ldapLayout.setVerticalGroup(
			ldapLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(ldapLayout.createSequentialGroup()
				.addContainerGap()
				.addComponent(ldapServerSeparator, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addGap(18, 18, 18)
				.addComponent(ldapCheck)
				.addGap(18, 18, 18)
				.addGroup(ldapLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
					.addComponent(ldapServerLabel)
					.addComponent(ldapServerField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
				.addGroup(ldapLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
					.addComponent(ldapPortLabel)
					.addComponent(ldapPortField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
				.addGroup(ldapLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
					.addComponent(ldapUserLabel)
					.addComponent(ldapUserField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
				.addGroup(ldapLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
					.addComponent(ldapPasswordLabel)
					.addComponent(ldapPasswordField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 72, Short.MAX_VALUE)
				.addComponent(contactsSeparator, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addGap(18, 18, 18)
				.addComponent(sortResultsCheck)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
				.addComponent(searchIncomingCheck)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
				.addComponent(searchOutgoingCheck)
				.addGap(13, 13, 13))
		);

		tabbedPane.addTab("LDAP", ldapPanel);

		vlanPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Gestion de VLAN"));

		phoneVlanLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		phoneVlanLabel.setText("Teléfono:");

		phoneVlanField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
		// Both VLAN fields start at "0", and isValidVlan checks each of them on every accept.
		phoneVlanField.setText("0");

		pcVlanLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		pcVlanLabel.setText("Ordenador:");

		pcVlanField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
		pcVlanField.setText("0");

		javax.swing.GroupLayout vlanLayout = new javax.swing.GroupLayout(vlanPanel);
		vlanPanel.setLayout(vlanLayout);
		vlanLayout.setHorizontalGroup(
			vlanLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(vlanLayout.createSequentialGroup()
				.addContainerGap()
				.addComponent(phoneVlanLabel)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(phoneVlanField, javax.swing.GroupLayout.PREFERRED_SIZE, 50, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addGap(51, 51, 51)
				.addComponent(pcVlanLabel)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
				.addComponent(pcVlanField, javax.swing.GroupLayout.PREFERRED_SIZE, 50, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
		vlanLayout.setVerticalGroup(
			vlanLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(vlanLayout.createSequentialGroup()
				.addContainerGap()
				.addGroup(vlanLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
					.addComponent(phoneVlanLabel)
					.addComponent(phoneVlanField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
					.addComponent(pcVlanLabel)
					.addComponent(pcVlanField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
				.addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);

		proxyPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Servidores Proxy"));

		httpProxyLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		httpProxyLabel.setText("http:");

		httpsProxyLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		httpsProxyLabel.setText("https:");

		javax.swing.GroupLayout proxyLayout = new javax.swing.GroupLayout(proxyPanel);
		proxyPanel.setLayout(proxyLayout);
		proxyLayout.setHorizontalGroup(
			proxyLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(proxyLayout.createSequentialGroup()
				.addContainerGap()
				.addGroup(proxyLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
					.addComponent(httpProxyLabel)
					.addComponent(httpsProxyLabel))
				.addGap(22, 22, 22)
				.addGroup(proxyLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
					.addComponent(httpsProxyField)
					.addComponent(httpProxyField))
				.addContainerGap())
		);
		proxyLayout.setVerticalGroup(
			proxyLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(proxyLayout.createSequentialGroup()
				.addContainerGap()
				.addGroup(proxyLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
					.addComponent(httpProxyLabel)
					.addComponent(httpProxyField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(proxyLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
					.addComponent(httpsProxyLabel)
					.addComponent(httpsProxyField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
				.addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);

		volumePanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Volumen auricular / cascos"));

		handsetMicLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		handsetMicLabel.setText("Micro auricular:");

		handsetTxGainCombo.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		// Gains are stored by index: "0 dB" is 0, "-6 dB" is 1 and "+6 dB" is 2. The same order is
		// used in all three gain combos.
		handsetTxGainCombo.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "0 dB", "-6 dB", "+6 dB" }));

		headsetMicLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		headsetMicLabel.setText("Micro casco:");

		headsetTxGainCombo.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		headsetTxGainCombo.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "0 dB", "-6 dB", "+6 dB" }));

		headsetSpeakerLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		headsetSpeakerLabel.setText("Altavoz casco:");

		headsetRxGainCombo.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		headsetRxGainCombo.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "0 dB", "-6 dB", "+6 dB" }));

		plantronicsCheck.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		plantronicsCheck.setText("Configurar para utilizar un descolgador Plantronics EHS");

		volumeSeparator.setOrientation(javax.swing.SwingConstants.VERTICAL);

		javax.swing.GroupLayout volumeLayout = new javax.swing.GroupLayout(volumePanel);
		volumePanel.setLayout(volumeLayout);
		volumeLayout.setHorizontalGroup(
			volumeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(volumeLayout.createSequentialGroup()
				.addContainerGap()
				.addComponent(handsetMicLabel)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(handsetTxGainCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 46, Short.MAX_VALUE)
				.addComponent(volumeSeparator, javax.swing.GroupLayout.PREFERRED_SIZE, 16, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addGap(18, 18, 18)
				.addGroup(volumeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
					.addGroup(javax.swing.GroupLayout.Alignment.TRAILING, volumeLayout.createSequentialGroup()
						.addComponent(headsetMicLabel)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(headsetTxGainCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
						.addGap(34, 34, 34)
						.addComponent(headsetSpeakerLabel)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(headsetRxGainCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
					.addComponent(plantronicsCheck, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 323, javax.swing.GroupLayout.PREFERRED_SIZE))
				.addContainerGap(50, Short.MAX_VALUE))
		);
		volumeLayout.setVerticalGroup(
			volumeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(volumeLayout.createSequentialGroup()
				.addGroup(volumeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
					.addComponent(headsetMicLabel)
					.addComponent(headsetTxGainCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
					.addComponent(headsetSpeakerLabel)
					.addComponent(headsetRxGainCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 6, Short.MAX_VALUE)
				.addComponent(plantronicsCheck))
			.addGroup(volumeLayout.createSequentialGroup()
				.addContainerGap()
				.addGroup(volumeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
					.addComponent(handsetTxGainCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
					.addComponent(handsetMicLabel))
				.addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
			.addComponent(volumeSeparator)
		);

		miscPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Varios"));

		codecLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		codecLabel.setText("Prioridad Codecs:");

		codecPriorityCombo.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		// Each entry is a complete codec order, written verbatim into CodecPriority. Editing an
		// entry's text stops older stored values from being reselected on load.
		codecPriorityCombo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "g722,alaw,ulaw,g729,opus,ilbc,g723,g726", "alaw,ulaw,g729,g722,opus,ilbc,g723,g726", "alaw,ulaw,g722,g729,opus,ilbc,g723,g726", "g729,ilbc,opus,alaw,ulaw,g722,g723,g726", "ilbc,g729,opus,alaw,ulaw,g722,g723,g726", "opus,ilbc,g729,alaw,ulaw,g722,g723,g726" }));

		javax.swing.GroupLayout miscLayout = new javax.swing.GroupLayout(miscPanel);
		miscPanel.setLayout(miscLayout);
		miscLayout.setHorizontalGroup(
			miscLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(miscLayout.createSequentialGroup()
				.addContainerGap()
				.addComponent(codecLabel)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(codecPriorityCombo, javax.swing.GroupLayout.PREFERRED_SIZE, 333, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
		miscLayout.setVerticalGroup(
			miscLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(miscLayout.createSequentialGroup()
				.addContainerGap()
				.addGroup(miscLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
					.addComponent(codecLabel)
					.addComponent(codecPriorityCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
				.addContainerGap(27, Short.MAX_VALUE))
		);

		javax.swing.GroupLayout advancedLayout = new javax.swing.GroupLayout(advancedPanel);
		advancedPanel.setLayout(advancedLayout);
		advancedLayout.setHorizontalGroup(
			advancedLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(advancedLayout.createSequentialGroup()
				.addContainerGap()
				.addGroup(advancedLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
					.addComponent(proxyPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addComponent(vlanPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
					.addComponent(miscPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addComponent(volumePanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
				.addContainerGap())
		);
		advancedLayout.setVerticalGroup(
			advancedLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(advancedLayout.createSequentialGroup()
				.addContainerGap()
				.addComponent(vlanPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
				.addComponent(proxyPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addGap(18, 18, 18)
				.addComponent(volumePanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
				.addComponent(miscPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addContainerGap(24, Short.MAX_VALUE))
		);

		tabbedPane.addTab("Avanzado", advancedPanel);

		xmlServerSeparator.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
		xmlServerSeparator.setTitle("Servidor");

		xmlPhonebookCheck.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		xmlPhonebookCheck.setText("Activar agenda XML");

		xmlServerLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		xmlServerLabel.setText("Servidor XML:");

		xmlUserLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		xmlUserLabel.setText("Usuario:");

		xmlPasswordLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		xmlPasswordLabel.setText("Contraseña:");

		xmlModeLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		xmlModeLabel.setText("Modo descarga:");

		xmlDownloadModeCombo.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		// The items are upper case. save lowercases the chosen one, and the constructor uppercases
		// the stored one so they match.
		xmlDownloadModeCombo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "TFTP", "HTTP", "HTTPS" }));

		xmlIntervalLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		xmlIntervalLabel.setText("Tiempo descarga automática:");

		xmlIntervalField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
		// The interval starts at "0", which the accept handler allows along with values from 5 to
		// 720.
		xmlIntervalField.setText("0");

		minutesLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		minutesLabel.setText("minutos");

		optionsSeparator.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
		optionsSeparator.setTitle("Opciones");

		phonebookButtonLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		phonebookButtonLabel.setText("Comportamiento botón de agenda:");

		phonebookButtonCombo.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
		phonebookButtonCombo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Elegir entre las agendas", "Agenda LDAP", "Agenda local", "Grupo local" }));
		// Stored as an index, and the default of 1 is the LDAP phonebook.
		phonebookButtonCombo.setSelectedIndex(1);

		javax.swing.GroupLayout phonebookLayout = new javax.swing.GroupLayout(phonebookPanel);
		phonebookPanel.setLayout(phonebookLayout);
		phonebookLayout.setHorizontalGroup(
			phonebookLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(phonebookLayout.createSequentialGroup()
				.addContainerGap()
				.addGroup(phonebookLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
					.addComponent(xmlServerSeparator, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addGroup(phonebookLayout.createSequentialGroup()
						.addGroup(phonebookLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
							.addComponent(xmlServerLabel)
							.addComponent(xmlUserLabel)
							.addComponent(xmlPasswordLabel))
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(phonebookLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
							.addComponent(xmlServerField)
							.addComponent(xmlUserField, javax.swing.GroupLayout.Alignment.TRAILING)
							.addComponent(xmlPasswordField, javax.swing.GroupLayout.Alignment.TRAILING)))
					.addComponent(optionsSeparator, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addGroup(phonebookLayout.createSequentialGroup()
						.addGroup(phonebookLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
							.addGroup(phonebookLayout.createSequentialGroup()
								.addComponent(xmlPhonebookCheck)
								.addGap(48, 48, 48)
								.addComponent(xmlModeLabel)
								.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(xmlDownloadModeCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
								.addGap(18, 18, 18)
								.addComponent(xmlIntervalLabel)
								.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(xmlIntervalField, javax.swing.GroupLayout.PREFERRED_SIZE, 47, javax.swing.GroupLayout.PREFERRED_SIZE)
								.addGap(6, 6, 6)
								.addComponent(minutesLabel))
							.addGroup(phonebookLayout.createSequentialGroup()
								.addComponent(phonebookButtonLabel)
								.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
								.addComponent(phonebookButtonCombo, javax.swing.GroupLayout.PREFERRED_SIZE, 251, javax.swing.GroupLayout.PREFERRED_SIZE)))
						.addGap(0, 0, Short.MAX_VALUE)))
				.addContainerGap())
		);
		phonebookLayout.setVerticalGroup(
			phonebookLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(phonebookLayout.createSequentialGroup()
				.addContainerGap()
				.addComponent(xmlServerSeparator, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
				.addGroup(phonebookLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
					.addComponent(xmlPhonebookCheck)
					.addComponent(xmlModeLabel)
					.addComponent(xmlDownloadModeCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
					.addComponent(xmlIntervalLabel)
					.addComponent(xmlIntervalField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
					.addComponent(minutesLabel))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
				.addGroup(phonebookLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
					.addComponent(xmlServerLabel)
					.addComponent(xmlServerField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
				.addGroup(phonebookLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
					.addComponent(xmlUserLabel)
					.addComponent(xmlUserField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
				.addGroup(phonebookLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
					.addComponent(xmlPasswordLabel)
					.addComponent(xmlPasswordField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 130, Short.MAX_VALUE)
				.addComponent(optionsSeparator, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
				.addGroup(phonebookLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
					.addComponent(phonebookButtonLabel)
					.addComponent(phonebookButtonCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
				.addGap(56, 56, 56))
		);

		tabbedPane.addTab("Agenda", phonebookPanel);

		javax.swing.GroupLayout mainLayout = new javax.swing.GroupLayout(mainPanel);
		mainPanel.setLayout(mainLayout);
		mainLayout.setHorizontalGroup(
			mainLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(mainLayout.createSequentialGroup()
				.addContainerGap()
				.addComponent(tabbedPane)
				.addContainerGap())
		);
		mainLayout.setVerticalGroup(
			mainLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(mainLayout.createSequentialGroup()
				.addContainerGap()
				.addComponent(tabbedPane)
				.addGap(22, 22, 22))
		);

		getContentPane().add(mainPanel, java.awt.BorderLayout.CENTER);

		cancelButton.setText("Cancelar");
		cancelButton.addActionListener(createCancelListener());

		acceptButton.setText("Aceptar");
		acceptButton.addActionListener(createAcceptListener());

		javax.swing.GroupLayout buttonLayout = new javax.swing.GroupLayout(buttonPanel);
		buttonPanel.setLayout(buttonLayout);
		buttonLayout.setHorizontalGroup(
			buttonLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(buttonLayout.createSequentialGroup()
				.addContainerGap(481, Short.MAX_VALUE)
				.addComponent(acceptButton)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(cancelButton)
				.addContainerGap())
			.addComponent(buttonSeparator)
		);
		buttonLayout.setVerticalGroup(
			buttonLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(buttonLayout.createSequentialGroup()
				.addComponent(buttonSeparator, javax.swing.GroupLayout.PREFERRED_SIZE, 10, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addGap(1, 1, 1)
				.addGroup(buttonLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
					.addComponent(cancelButton)
					.addComponent(acceptButton))
				.addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);

		// The button bar goes in the south region, so it stays visible below the tabs whichever
		// tab is shown.
		getContentPane().add(buttonPanel, java.awt.BorderLayout.SOUTH);

		// Sizes the dialog to the layouts' preferred sizes. The constructor centres it only after
		// this, using the packed size.
		pack();
	}// </editor-fold>//GEN-END:initComponents

	/** Teclas del modelo para Gxp21xxDialog y Grp26xxDialog; -1 si no lo conoce. */
	int modelKeyCount(String model) {
		return -1;
	}

	/* Piezas de la tabla de teclas y de los botones; Gxp21xxDialog y Grp26xxDialog ponen las suyas. */
	DefaultTableModel createKeysModel(Object[][] rowData, Object[] columnNames) {
		return new ProcessesTableModel(this, rowData, columnNames);
	}

	javax.swing.DefaultCellEditor createKeyEditor(String[] labels) {
		return new ProcessTypeEditor(this, labels);
	}

	java.awt.event.ActionListener createClearAllListener() {
		return new GrandStreamClearAllListener(this);
	}

	java.awt.event.ActionListener createAcceptListener() {
		return new GrandStreamAcceptListener(this);
	}

	java.awt.event.ActionListener createCancelListener() {
		return new GrandStreamCancelListener(this);
	}

	/** Deja todas las teclas sin asignar. */
	static void clearAllButtonActionPerformed(GrandStreamConfigDialog dialog, ActionEvent event) {
		// Clears only the assignment column; names and destinations stay in columns 2 and 3. They
		// are ignored on save, because rows showing "Seleccionar..." are written as empty mode 1
		// keys. Changes go through the model, so the table repaints.
		DefaultTableModel model = (DefaultTableModel) dialog.keysTable.getModel();
		for (int row = 0; row < model.getRowCount(); row++) {
			model.setValueAt("Seleccionar...", row, 1);
		}
	}

	/** Cierra el dialog sin guardar. */
	static void cancelButtonActionPerformed(GrandStreamConfigDialog dialog, ActionEvent event) {
		// Disposes without touching the store or the phone flag, so showDialog returns the handle
		// as it was.
		dialog.dispose();
	}

	/** Valida los campos y guarda si no hay errores; si los hay, los muestra. */
	static void acceptButtonActionPerformed(GrandStreamConfigDialog dialog, ActionEvent event) {
		// Collects every problem in one list instead of stopping at the first. The user sees all
		// errors in a single dialog, and the form stays open until the list comes back empty.
		ArrayList<String> errors = new ArrayList<>();
		// The in-use check runs only for a valid MAC, with the same formatted address that save
		// stores. This dialog's row index is passed along with it.
		if (!DeviceConnection.isValidMacAddress(dialog.macField.getText())) {
			errors.add("Dirección MAC: La dirección introducida no es válida.");
		} else if (dialog.store.isNumberDuplicated(DeviceConnection.formatMacAddress(dialog.macField.getText()),
				dialog.phoneIndex)) {
			errors.add("Dirección MAC: La dirección introducida ya está en uso por otro terminal.");
		}
		// The checks run in order: empty, shorter than six, then the pattern, and only the first
		// failure is reported. The pattern allows letters, digits, underscore and hyphen: "abc-12"
		// passes, while "abc 12" is long enough but fails on the space.
		if (dialog.userPasswordField.getText().length() == 0) {
			errors.add("Contraseña de user: debes introducir una contraseña para acceso a nivel de usuario.");
		} else if (dialog.userPasswordField.getText().length() < 6) {
			errors.add("Contraseña de user: debe tener una longitud mínima de 6 caracteres.");
		} else if (!dialog.userPasswordField.getText().matches("^[\\w-]+$")) {
			errors.add("Contraseña de user: contiene caracteres inválidos, revise la contraseña.");
		}
		// The admin password follows the same three-step rule and order as the user password.
		if (dialog.adminPasswordField.getText().length() == 0) {
			errors.add("Contraseña de admin: debes introducir una contraseña para acceso a nivel de usuario.");
		} else if (dialog.adminPasswordField.getText().length() < 6) {
			errors.add("Contraseña de admin: debe tener una longitud mínima de 6 caracteres.");
		} else if (!dialog.adminPasswordField.getText().matches("^[\\w-]+$")) {
			errors.add("Contraseña de admin: contiene caracteres inválidos, revise la contraseña.");
		}
		// Address fields are validated only in static mode, the only mode in which save writes
		// them. Each one, netmask included, must be present and pass isValidIpAddress.
		if (dialog.staticRadio.isSelected()) {
			if (dialog.ipField.getText().length() == 0) {
				errors.add("Red - Dirección IP: debes introducir una dirección IP.");
			} else if (!DeviceConnection.isValidIpv4(dialog.ipField.getText())) {
				errors.add("Red - Dirección IP: la dirección introducida no es válida.");
			}
			if (dialog.netmaskField.getText().length() == 0) {
				errors.add("Red - Máscara de red: debes introducir una máscara de red.");
			} else if (!DeviceConnection.isValidIpv4(dialog.netmaskField.getText())) {
				errors.add("Red - Máscara de red: la dirección introducida no es válida.");
			}
			if (dialog.gatewayField.getText().length() == 0) {
				errors.add("Red - Puerta de enlace: debes introducir una puerta de enlace.");
			} else if (!DeviceConnection.isValidIpv4(dialog.gatewayField.getText())) {
				errors.add("Red - Puerta de enlace: la dirección introducida no es válida.");
			}
			if (dialog.primaryDnsField.getText().length() == 0) {
				errors.add("Red - DNS Primario: debes introducir una IP.");
			} else if (!DeviceConnection.isValidIpv4(dialog.primaryDnsField.getText())) {
				errors.add("Red - DNS Primario: la dirección introducida no es válida.");
			}
			if (dialog.secondaryDnsField.getText().length() == 0) {
				errors.add("Red - DNS Secundario: debes introducir una IP.");
			} else if (!DeviceConnection.isValidIpv4(dialog.secondaryDnsField.getText())) {
				errors.add("Red - DNS Secundario: la dirección introducida no es válida.");
			}
			if (dialog.provisionServerField.getText().length() == 0) {
				errors.add("Red - Provision Server: debes introducir una IP.");
			} else if (!DeviceConnection.isValidIpv4(dialog.provisionServerField.getText())) {
				errors.add("Red - Provision Server: la dirección introducida no es válida.");
			}
		}
		// The SIP server is always required and may be any host accepted by isValidHostAddress.
		// The backup server, both proxies and the BLF server are optional and are checked only
		// when not blank.
		if (dialog.sipServerField.getText().length() == 0) {
			errors.add("SIP - Servidor SIP: debes introducir una IP.");
		} else if (!DeviceConnection.isValidHostPort(dialog.sipServerField.getText())) {
			errors.add("SIP - Servidor SIP: la dirección introducida no es válida.");
		}
		if (dialog.backupServerField.getText().length() > 0
				&& !DeviceConnection.isValidHostPort(dialog.backupServerField.getText())) {
			errors.add("SIP - Servidor SIP backup: la dirección introducida no es válida.");
		}
		if (dialog.outboundProxyField.getText().length() > 0
				&& !DeviceConnection.isValidHostPort(dialog.outboundProxyField.getText())) {
			errors.add("SIP - Outbound Proxy: la dirección introducida no es válida.");
		}
		if (dialog.backupProxyField.getText().length() > 0
				&& !DeviceConnection.isValidHostPort(dialog.backupProxyField.getText())) {
			errors.add("SIP - Proxy Backup: la dirección introducida no es válida.");
		}
		if (dialog.blfServerField.getText().length() > 0
				&& !DeviceConnection.isValidHostPort(dialog.blfServerField.getText())) {
			errors.add("SIP - Servidor BLF: la dirección introducida no es válida.");
		}
		if (dialog.authUserIdField.getText().length() > 0 && !dialog.authUserIdField.getText()
				.matches("^\\w[\\w\\._-]+\\w(@\\w[\\w\\._-]+\\w(\\.\\w{2,5})?)?$")) {
			errors.add("SIP - Auth user ID: el usuario introducido no es válido.");
		}
		// A filled LDAP server is checked with isValidServerAddress even when LDAP is off. An
		// empty server is an error only when LDAP is enabled.
		if (dialog.ldapServerField.getText().length() > 0) {
			if (!DeviceConnection.isValidHostname(dialog.ldapServerField.getText())) {
				errors.add("LDAP: la IP del servidor LDAP no es válida.");
			}
		} else if (dialog.ldapCheck.isSelected()) {
			errors.add("LDAP: debes introducir la IP del servidor LDAP.");
		}
		// The port is checked on every accept, whether LDAP is enabled or not.
		if (!DeviceConnection.isPortAbove(dialog.ldapPortField.getText(), 0)) {
			errors.add("LDAP: el puerto introducido no es válido.");
		}
		/* El codigo debe tener entre 4 y 6 cifras */
		if (!DeviceConnection.isBetween4And6(dialog.unlockCodeField.getText().length(), 3, 7)) {
			// The length and digit failures share one message. The digit check runs only after the
			// length passes, so a single bad code adds exactly one entry.
			errors.add("Funciones - Código desbloqueo: debes introducir un número de 4 a 6 cifras.");
		} else if (!DeviceConnection.isNumeric(dialog.unlockCodeField.getText())) {
			errors.add("Funciones - Código desbloqueo: debes introducir un número de 4 a 6 cifras.");
		}
		// A syslog server is needed only when a level other than NONE is chosen. It must then be
		// an IP address, not a host name.
		if (dialog.syslogLevelCombo.getSelectedIndex() != 0) {
			if (dialog.syslogServerField.getText().length() == 0) {
				errors.add("Funciones - Syslog Server IP: debes introducir una IP.");
			} else if (!DeviceConnection.isValidIpv4(dialog.syslogServerField.getText())) {
				errors.add("Funciones - Syslog Server IP: la dirección introducida no es válida.");
			}
		}
		// Both VLAN fields are checked every time, independent of the network mode.
		if (!DeviceConnection.isValidCode12Bit(dialog.phoneVlanField.getText())) {
			errors.add("VLAN: la VLAN introducida para el teléfono no es válida.");
		}
		if (!DeviceConnection.isValidCode12Bit(dialog.pcVlanField.getText())) {
			errors.add("VLAN: la VLAN introducida para el ordenador no es válida.");
		}
		// Optional. When set, the proxy needs an http, https, socks4 or socks5 scheme, then a
		// host, then a colon and a port of up to five digits, with an optional trailing slash. The
		// host is either four dot-separated numeric groups of up to three digits each, or a name
		// ending in a dot and a 2-to-5 character suffix. A bare name without that suffix fails
		// even with a valid port.
		if (dialog.httpProxyField.getText().length() > 0 && !dialog.httpProxyField.getText()
				.matches("^(https?|socks[45])://(\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}|\\w[\\w\\._-]+\\w\\.\\w{2,5}):\\d{1,5}/?$")) {
			errors.add("Proxy: el proxy para el tráfico HTTP no es válido.");
		}
		// The HTTPS proxy uses the same pattern as the HTTP proxy.
		if (dialog.httpsProxyField.getText().length() > 0 && !dialog.httpsProxyField.getText()
				.matches("^(https?|socks[45])://(\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}|\\w[\\w\\._-]+\\w\\.\\w{2,5}):\\d{1,5}/?$")) {
			errors.add("Proxy: el proxy para el tráfico HTTPs no es válido.");
		}
		// Non-numeric or empty text throws and gets the same message as a range failure. For
		// example, "0" and "720" pass, while "3" and "721" fail.
		try {
			int interval = Integer.parseInt(dialog.xmlIntervalField.getText());
			if (interval != 0 && (interval < 5 || interval > 720)) {
				errors.add("Agenda XML: el intervalo de descarga debe ser 0 o un valor entre 5 y 720");
			}
		} catch (Exception e) {
			errors.add("Agenda XML: el intervalo de descarga debe ser 0 o un valor entre 5 y 720");
		}
		// With no errors, save writes everything and closes the dialog. Otherwise all messages are
		// joined into one warning and the dialog stays open for corrections.
		if (errors.isEmpty()) {
			dialog.save();
			return;
		}
		JOptionPane.showMessageDialog(dialog, DeviceConnection.buildErrorMessage(null, errors), "Aviso",
				JOptionPane.WARNING_MESSAGE);
	}

}
