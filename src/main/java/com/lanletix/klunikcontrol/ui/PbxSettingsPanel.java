/*
 * Builds a Swing settings panel for the PBX capabilities section of the configuration and moves
 * values both ways between its controls and that JDOM element tree. The constructor creates the
 * controls. It lays out a checkbox column with a route selector beside a grid of voicemail and
 * recording values. It also attaches enabler listeners to every editable control, all sharing the
 * apply and reset buttons. loadSettings copies the stored Capabilities children into the controls,
 * while the apply handler validates the controls, writes them back as text, queues named PBX
 * actions and greys out both buttons again; reset simply reruns loadSettings, discarding unapplied
 * edits.
 */
package com.lanletix.klunikcontrol.ui;

import com.lanletix.klunikcontrol.ConfigManager;
import com.lanletix.klunikcontrol.MainFrame;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;

import org.jdom.Element;

import com.lanletix.klunikcontrol.auxiliar.ActionButtonEnabler;
import com.lanletix.klunikcontrol.auxiliar.ChangeButtonEnabler;
import com.lanletix.klunikcontrol.auxiliar.DocumentButtonEnabler;
import com.lanletix.klunikcontrol.auxiliar.MainFramePropertyListener;

/**
 * Keeps no copy of the settings of its own: the controls are the only state, filled from and
 * written to the Capabilities element each time.
 */
public final class PbxSettingsPanel extends JPanel
{
	// Componentes de la aplicación
	private final MainFrame mainFrame;
	/**
	 * Supplies the route combo model, both at construction and in reloadRouteModel; the settings
	 * themselves are reached through ConfigManager's static methods.
	 */
	private final ConfigManager configService;

	// Buttons
	private JButton applyButton;
	/**
	 * Clicking it reruns loadSettings; like applyButton it starts disabled and is passed, together
	 * with applyButton, to every enabler listener.
	 */
	private JButton resetButton;

	// Panels
	private JPanel optionsPanel;
	/**
	 * Grid of gain, ring time, number and bitrate controls placed to the right of the checkbox
	 * column in optionsPanel.
	 */
	private JPanel voicemailPanel;

	// Checkbox
	JCheckBox blfBox;
	/**
	 * Created selected but disabled, so the user cannot toggle it; loadSettings still sets it from
	 * DnsManager and apply writes its state back.
	 */
	JCheckBox dnsRefreshBox;
	JCheckBox directDialBox;
	/**
	 * Works with routeCombo: when ticked, apply refuses to save unless an entry other than the
	 * combo's first one is selected.
	 */
	JCheckBox routeInternalCallsBox;
	JCheckBox localnetsAclBox;
	JCheckBox voicemailInstructionsBox;
	JCheckBox grandstreamToneBox;
	JCheckBox blfPickupLdapBox;
	JCheckBox blfPickupOdooBox;
	JCheckBox monitorSipOptionsBox;
	JCheckBox restrictSipTransportBox;
	JCheckBox simultaneousGroupsBox;
	JCheckBox blindTransferCallbackBox;

	// ComboBox
	JComboBox routeCombo;
	/**
	 * Holds kbps values as strings, so the stored MaxCallBitrate text must match one of them
	 * exactly to be selected by loadSettings.
	 */
	JComboBox bitrateCombo;

	// Labels
	private JLabel videoBitrateLabel;
	private JLabel kbpsLabel;
	private JLabel voicemailGainLabel;
	private JLabel voicemailGainUnitLabel;
	private JLabel voicemailAccessLabel;
	private JLabel ringTimeLabel;
	private JLabel ringTimeVoicemailLabel;
	private JLabel recordNumberLabel;
	private JLabel recordGainLabel;
	private JLabel recordGainUnitLabel;
	/**
	 * Vertical line in column 0 of voicemailPanel, spanning thirteen grid rows, which divides the
	 * grid from the checkbox column.
	 */
	private JSeparator separator;

	// Spinners
	JSpinner voicemailGainSpinner;
	/**
	 * Integer spinners; their values are written as plain decimal text and read back with
	 * Integer.valueOf.
	 */
	JSpinner ringTimeSpinner;
	JSpinner ringTimeVoicemailSpinner;
	JSpinner recordGainSpinner;

	// Textfield
	JTextField voicemailAccessField;
	JTextField recordNumberField;

	/**
	 * Configures controls and attaches listeners before laying them out; the initial values set
	 * here are defaults only, since the constructor never loads the stored settings and
	 * loadSettings must be called for that.
	 */
	public PbxSettingsPanel(final MainFrame mainFrame, final ConfigManager configService)
	{
		this.mainFrame = mainFrame;
		this.configService = configService;

		optionsPanel = new JPanel();
		blfBox = new JCheckBox();
		dnsRefreshBox = new JCheckBox();
		directDialBox = new JCheckBox();
		routeInternalCallsBox = new JCheckBox();
		voicemailPanel = new JPanel();
		recordGainLabel = new JLabel();
		separator = new JSeparator();
		recordGainSpinner = new JSpinner();
		recordGainUnitLabel = new JLabel();
		voicemailAccessField = new JTextField();
		voicemailAccessLabel = new JLabel();
		videoBitrateLabel = new JLabel();
		kbpsLabel = new JLabel();
		bitrateCombo = new JComboBox<>();
		ringTimeLabel = new JLabel();
		ringTimeSpinner = new JSpinner();
		ringTimeVoicemailLabel = new JLabel();
		ringTimeVoicemailSpinner = new JSpinner();
		recordNumberLabel = new JLabel();
		recordNumberField = new JTextField();
		voicemailGainLabel = new JLabel();
		voicemailGainSpinner = new JSpinner();
		voicemailGainUnitLabel = new JLabel();
		routeCombo = new JComboBox<>();
		localnetsAclBox = new JCheckBox();
		voicemailInstructionsBox = new JCheckBox();
		grandstreamToneBox = new JCheckBox();
		monitorSipOptionsBox = new JCheckBox();
		simultaneousGroupsBox = new JCheckBox();
		restrictSipTransportBox = new JCheckBox();
		blindTransferCallbackBox = new JCheckBox();
		blfPickupLdapBox = new JCheckBox();
		blfPickupOdooBox = new JCheckBox();
		applyButton = new JButton();
		resetButton = new JButton();

		GroupLayout layout;
		GridBagConstraints gridBagConstraints;

		setPreferredSize(new Dimension(642, 446));

		optionsPanel.setBorder(BorderFactory.createTitledBorder("Prestaciones de la centralita"));

		// Style 0 is Font.PLAIN; the same plain 12-point Tahoma is used for every checkbox and
		// label that sets a font, while the unit labels keep the default font.
		blfBox.setFont(new Font("Tahoma", 0, 12)); // NOI18N
		blfBox.setSelected(true);
		blfBox.setText("Señalización de luces BLF para los terminales");

		dnsRefreshBox.setFont(new Font("Tahoma", 0, 12)); // NOI18N
		dnsRefreshBox.setSelected(true);
		dnsRefreshBox.setText("Refrescar las DNS de los enlaces cada 5 minutos");
		dnsRefreshBox.setEnabled(false);

		directDialBox.setFont(new Font("Tahoma", 0, 12)); // NOI18N
		directDialBox.setText("Marcación directa a extensiones desde los enlaces");

		// Grid columns are 0 for labels and the separator, 1 for inputs and 2 for units; rows 0 to
		// 6 hold voicemail gain, record gain, ring time without and with voicemail, access number,
		// record number and video bitrate.
		voicemailPanel.setLayout(new GridBagLayout());

		recordGainLabel.setFont(new Font("Tahoma", 0, 12)); // NOI18N
		recordGainLabel.setText("Ganancia grabación sonido:");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		// The 18-pixel left inset keeps the labels clear of the separator, which shares column 0
		// with them.
		gridBagConstraints.insets = new Insets(11, 18, 0, 0);
		voicemailPanel.add(recordGainLabel, gridBagConstraints);

		separator.setOrientation(SwingConstants.VERTICAL);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridheight = 13;
		gridBagConstraints.ipadx = 1;
		// ipady adds 240 pixels to the separator's preferred height so the line runs down beside
		// all seven rows.
		gridBagConstraints.ipady = 240;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		voicemailPanel.add(separator, gridBagConstraints);

		// Bounds 0.0 to 20.0 in 0.1 steps are the same range the apply handler checks before
		// saving.
		recordGainSpinner.setModel(new SpinnerNumberModel(0.0, 0.0, 20.0, 0.1));
		recordGainSpinner.setPreferredSize(new Dimension(53, 20));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new Insets(9, 11, 0, 0);
		voicemailPanel.add(recordGainSpinner, gridBagConstraints);
		// The one-decimal pattern makes the default show as 4.0 rather than 4.
		recordGainSpinner.setEditor(new JSpinner.NumberEditor(recordGainSpinner, "0.0"));
		recordGainSpinner.setValue(4.0);
		// The listener is attached after setValue so the default does not trigger it; every
		// control in this constructor gets its initial value before its listener.
		recordGainSpinner.addChangeListener(new ChangeButtonEnabler(applyButton, resetButton));

		recordGainUnitLabel.setText("dB");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new Insets(12, 2, 0, 0);
		voicemailPanel.add(recordGainUnitLabel, gridBagConstraints);

		voicemailAccessField.setHorizontalAlignment(JTextField.TRAILING);
		voicemailAccessField.setText("299");
		voicemailAccessField.setPreferredSize(new Dimension(53, 20));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 4;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new Insets(6, 11, 0, 0);
		voicemailPanel.add(voicemailAccessField, gridBagConstraints);
		// Listens on the field's document, so each insert or removal of text is reported, not only
		// pressing Enter.
		voicemailAccessField.getDocument().addDocumentListener(new DocumentButtonEnabler(applyButton, resetButton));

		voicemailAccessLabel.setFont(new Font("Tahoma", 0, 12)); // NOI18N
		voicemailAccessLabel.setText("Num. Consulta buzón:");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 4;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new Insets(8, 18, 0, 0);
		voicemailPanel.add(voicemailAccessLabel, gridBagConstraints);

		videoBitrateLabel.setFont(new Font("Tahoma", 0, 12)); // NOI18N
		videoBitrateLabel.setText("Birate máximo de video:");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 6;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new Insets(8, 18, 0, 0);
		voicemailPanel.add(videoBitrateLabel, gridBagConstraints);

		kbpsLabel.setText("kbps");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 6;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new Insets(9, 2, 0, 3);
		voicemailPanel.add(kbpsLabel, gridBagConstraints);

		// Index 2 makes 384 the selection until loadSettings runs.
		bitrateCombo.setModel(new DefaultComboBoxModel<>(new String[] {"192", "256", "384", "512", "768", "1024", "1512" }));
		bitrateCombo.setSelectedIndex(2);
		bitrateCombo.setPreferredSize(new Dimension(54, 20));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 6;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new Insets(6, 10, 0, 0);
		voicemailPanel.add(bitrateCombo, gridBagConstraints);
		bitrateCombo.addActionListener(new ActionButtonEnabler(applyButton, resetButton));

		ringTimeLabel.setFont(new Font("Tahoma", 0, 12)); // NOI18N
		ringTimeLabel.setText("Tiempo ring sin buzón:");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new Insets(8, 18, 0, 0);
		voicemailPanel.add(ringTimeLabel, gridBagConstraints);

		// Range 5 to 59 in steps of 1, starting at the maximum 59; the voicemail variant below has
		// the same range but starts at 25.
		ringTimeSpinner.setModel(new SpinnerNumberModel(59, 5, 59, 1));
		ringTimeSpinner.setPreferredSize(new Dimension(53, 20));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new Insets(6, 11, 0, 0);
		voicemailPanel.add(ringTimeSpinner, gridBagConstraints);
		ringTimeSpinner.addChangeListener(new ChangeButtonEnabler(applyButton, resetButton));

		ringTimeVoicemailLabel.setFont(new Font("Tahoma", 0, 12)); // NOI18N
		ringTimeVoicemailLabel.setText("Tiempo ring con buzón:");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new Insets(8, 18, 0, 0);
		voicemailPanel.add(ringTimeVoicemailLabel, gridBagConstraints);

		ringTimeVoicemailSpinner.setModel(new SpinnerNumberModel(25, 5, 59, 1));
		ringTimeVoicemailSpinner.setPreferredSize(new Dimension(53, 20));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new Insets(6, 11, 0, 0);
		voicemailPanel.add(ringTimeVoicemailSpinner, gridBagConstraints);
		ringTimeVoicemailSpinner.addChangeListener(new ChangeButtonEnabler(applyButton, resetButton));

		recordNumberLabel.setFont(new Font("Tahoma", 0, 12)); // NOI18N
		recordNumberLabel.setText("Num. Grabación sonido:");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 5;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new Insets(8, 18, 0, 0);
		voicemailPanel.add(recordNumberLabel, gridBagConstraints);

		recordNumberField.setHorizontalAlignment(JTextField.TRAILING);
		recordNumberField.setText("298");
		recordNumberField.setPreferredSize(new Dimension(53, 20));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 5;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new Insets(6, 11, 0, 0);
		voicemailPanel.add(recordNumberField, gridBagConstraints);
		recordNumberField.getDocument().addDocumentListener(new DocumentButtonEnabler(applyButton, resetButton));

		voicemailGainLabel.setFont(new Font("Tahoma", 0, 12)); // NOI18N
		voicemailGainLabel.setText("Ganancia buzón de voz:");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new Insets(11, 18, 0, 0);
		voicemailPanel.add(voicemailGainLabel, gridBagConstraints);

		voicemailGainSpinner.setModel(new SpinnerNumberModel(0.0, 0.0, 20.0, 0.1));
		voicemailGainSpinner.setPreferredSize(new Dimension(53, 20));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new Insets(9, 11, 0, 0);
		voicemailPanel.add(voicemailGainSpinner, gridBagConstraints);
		voicemailGainSpinner.setEditor(new JSpinner.NumberEditor(voicemailGainSpinner, "0.0"));
		voicemailGainSpinner.setValue(2.3);
		voicemailGainSpinner.addChangeListener(new ChangeButtonEnabler(applyButton, resetButton));

		voicemailGainUnitLabel.setText("dB");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new Insets(12, 2, 0, 0);
		voicemailPanel.add(voicemailGainUnitLabel, gridBagConstraints);

		routeInternalCallsBox.setFont(new Font("Tahoma", 0, 12)); // NOI18N
		routeInternalCallsBox.setText("Enrutar llamadas de troncales internos por:");

		// The route list reflects the configuration at construction time; reloadRouteModel swaps
		// in a fresh model later.
		routeCombo.setModel(configService.getRoutesModel());

		blindTransferCallbackBox.setFont(new Font("Tahoma", 0, 12)); // NOI18N
		blindTransferCallbackBox.setText("Devolución de llamada en transferencias ciegas");

		voicemailInstructionsBox.setFont(new Font("Tahoma", 0, 12)); // NOI18N
		voicemailInstructionsBox.setSelected(true);
		voicemailInstructionsBox.setText("Reproducir instrucciones de manejo del buzón de voz");

		grandstreamToneBox.setFont(new Font("Tahoma", 0, 12)); // NOI18N
		grandstreamToneBox.setText("Diferenciar llamadas internas/extrenas en GrandStream");

		monitorSipOptionsBox.setFont(new Font("Tahoma", 0, 12)); // NOI18N
		monitorSipOptionsBox.setText("Permitir ser monitorizados mediante SIP Options");

		simultaneousGroupsBox.setFont(new Font("Tahoma", 0, 12)); // NOI18N
		simultaneousGroupsBox.setText("Los grupos simutáneos nunca dan ocupado");

		localnetsAclBox.setFont(new Font("Tahoma", 0, 12)); // NOI18N
		localnetsAclBox.setSelected(true);
		localnetsAclBox.setText("Permitir registrar los telefonos SIP sólo desde redes locales");

		restrictSipTransportBox.setFont(new Font("Tahoma", 0, 12)); // NOI18N
		restrictSipTransportBox.setSelected(true);
		restrictSipTransportBox.setText("Restringir trasnporte SIP a lo especificado en la extensión");

		blfPickupLdapBox.setFont(new Font("Tahoma", 0, 12)); // NOI18N
		blfPickupLdapBox.setText("BLF Pickup: buscar el número llamante en la agenda LDAP");

		blfPickupOdooBox.setFont(new Font("Tahoma", 0, 12)); // NOI18N
		blfPickupOdooBox.setText("BLF Pickup: buscar el número llamante en ODOO");

		// Horizontally the checkbox column and the route row share a leading group, with
		// voicemailPanel fixed at its preferred size to their right; the route combo may stretch
		// to fill the remaining width.
		layout = new GroupLayout(optionsPanel);
		optionsPanel.setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.
			createSequentialGroup().addContainerGap().
				addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().
					addComponent(routeInternalCallsBox).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).
						addComponent(routeCombo, 0, -1, Short.MAX_VALUE)).
							addGroup(layout.createSequentialGroup().
								addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(directDialBox).
									addComponent(blfBox).addComponent(dnsRefreshBox).addComponent(blindTransferCallbackBox).
										addComponent(voicemailInstructionsBox).addComponent(grandstreamToneBox).addComponent(monitorSipOptionsBox).
											addComponent(localnetsAclBox).addComponent(simultaneousGroupsBox).
												addComponent(restrictSipTransportBox).addComponent(blfPickupLdapBox).
													addComponent(blfPickupOdooBox)).addGap(0, 0, Short.MAX_VALUE))).
														addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(voicemailPanel,
															GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)));
		// Vertically voicemailPanel is top-aligned with a gap below preferred at 136 pixels and
		// free to grow, while the checkboxes stack in their own order and end with the route row,
		// where checkbox and combo share a line.
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).
			addGroup(layout.createSequentialGroup().addComponent(voicemailPanel, GroupLayout.PREFERRED_SIZE,
				GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGap(0, 136, Short.MAX_VALUE)).
					addGroup(layout.createSequentialGroup().addContainerGap().addComponent(blfBox).
						addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(dnsRefreshBox).
							addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(directDialBox).
								addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(blindTransferCallbackBox).
									addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(voicemailInstructionsBox).
										addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(grandstreamToneBox).
											addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(blfPickupLdapBox).
												addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(blfPickupOdooBox).
													addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(monitorSipOptionsBox).
														addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(localnetsAclBox).
															addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(restrictSipTransportBox).
																addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(simultaneousGroupsBox).
																	addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).
																		addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(routeCombo, GroupLayout.PREFERRED_SIZE,
																			GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).
																				addComponent(routeInternalCallsBox)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

		// Checkbox action listeners see only user clicks, because setSelected fires item and
		// change events but not action events; the combos, by contrast, also fire on programmatic
		// selection, as in loadSettings.
		blfBox.addActionListener(new ActionButtonEnabler(applyButton, resetButton));
		dnsRefreshBox.addActionListener(new ActionButtonEnabler(applyButton, resetButton));
		directDialBox.addActionListener(new ActionButtonEnabler(applyButton, resetButton));
		routeInternalCallsBox.addActionListener(new ActionButtonEnabler(applyButton, resetButton));
		routeCombo.addActionListener(new ActionButtonEnabler(applyButton, resetButton));
		blindTransferCallbackBox.addActionListener(new ActionButtonEnabler(applyButton, resetButton));
		voicemailInstructionsBox.addActionListener(new ActionButtonEnabler(applyButton, resetButton));
		grandstreamToneBox.addActionListener(new ActionButtonEnabler(applyButton, resetButton));
		monitorSipOptionsBox.addActionListener(new ActionButtonEnabler(applyButton, resetButton));
		simultaneousGroupsBox.addActionListener(new ActionButtonEnabler(applyButton, resetButton));
		localnetsAclBox.addActionListener(new ActionButtonEnabler(applyButton, resetButton));
		restrictSipTransportBox.addActionListener(new ActionButtonEnabler(applyButton, resetButton));
		blfPickupLdapBox.addActionListener(new ActionButtonEnabler(applyButton, resetButton));
		blfPickupOdooBox.addActionListener(new ActionButtonEnabler(applyButton, resetButton));

		applyButton.setText("Aplicar Cambios");
		applyButton.setEnabled(false);
		// On invalid input the handler leaves both buttons enabled, so the user can correct the
		// values and apply again.
		applyButton.addActionListener((ActionListener)(ae) -> { applyButtonActionEvent(); });

		resetButton.setText("Restablecer");
		resetButton.setEnabled(false);
		// Reloading ends by disabling both buttons, so one click both reverts the controls and
		// clears the pending state.
		resetButton.addActionListener((ActionListener)(ae) -> { loadSettings(); });

		layout = new GroupLayout(this);
		setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.
			createSequentialGroup().addContainerGap().addComponent(optionsPanel, GroupLayout.DEFAULT_SIZE,
				GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addGroup(GroupLayout.Alignment.TRAILING,
					layout.createSequentialGroup().addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).
						addComponent(resetButton).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(applyButton).addContainerGap()));
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.
			createSequentialGroup().addContainerGap().addComponent(optionsPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
				GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).
					addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(applyButton).addComponent(resetButton)).addContainerGap()));

		// Registered last, so the setEnabled(false) above does not reach the main frame listener;
		// every later change of the apply button's enabled state does.
		applyButton.addPropertyChangeListener("enabled", new MainFramePropertyListener(this.mainFrame));
	}

	/**
	 * Collects every validation message into one string before deciding, so all problems appear in
	 * a single dialog and nothing is written unless the string stays empty. Example: route box
	 * ticked, index 0 selected, valid gains gives a two-line message and an untouched
	 * configuration.
	 */
	private void applyButtonActionEvent()
	{
		String errors = "";
		// Each element in this chain, and each Capabilities child named below, must exist: JDOM
		// getChild returns null for a missing element and the next call throws.
		Element capabilities = ConfigManager.getSection("PBX").getChild("Config").getChild("Capabilities");
		// Both gain spinners use Double models, so these casts hold; the 0.0 to 20.0 checks below
		// match those model bounds.
		Double voicemailGain = (Double) voicemailGainSpinner.getValue();
		Double recordGain = (Double) recordGainSpinner.getValue();

		// Validación de los valores introducidos
		if (voicemailGain < 0.0 || voicemailGain > 20.0)
		{
			errors = errors + "El ajuste de ganancia del buzon de voz no es correcto.\n";
		}
		if (recordGain < 0.0 || recordGain > 20.0)
		{
			errors = errors + "El ajuste de ganancia de la grabacion de sonidosno es correcto.\n";
		}
		// Index 0 of the route model counts as no route chosen; with the box ticked any other
		// entry is required.
		if (routeInternalCallsBox.isSelected() && routeCombo.getSelectedIndex() == 0)
		{
			errors = errors + "Has marcado reenrutar las llamadas de los troncales internos.\n";
			errors = errors + "   - Debes seleccionar la ruta por la que saldrán las llamadas.\n";
		}

		if (errors.equals(""))
		{
			// Read before the BLF child is overwritten so the old state can be compared with the
			// new one for the restart decision; only the exact text 1 counts as enabled here.
			boolean blfWasEnabled = capabilities.getChildText("BLF").equals("1");
			// Formats with the default locale's symbols, so the separator may be a comma; the
			// replaceFirst calls below turn 2,3 into 2.3, which Double.valueOf in loadSettings can
			// parse.
			DecimalFormat format = new DecimalFormat("0.0");

			// Guarda valores de configuración
			capabilities.getChild("BLF").setText(blfBox.isSelected() ? "1" : "0");
			// Every checkbox becomes the text 1 or 0 in its own child element; loadSettings reads
			// any value other than 0 back as ticked.
			capabilities.getChild("DnsManager").setText(dnsRefreshBox.isSelected() ? "1" : "0");
			capabilities.getChild("DirectDialFromTrunks").setText(directDialBox.isSelected() ? "1" : "0");
			capabilities.getChild("BlindTransferCallBack").setText(blindTransferCallbackBox.isSelected() ? "1" : "0");
			capabilities.getChild("VoicemailPlayInstructions").setText(voicemailInstructionsBox.isSelected() ? "1" : "0");
			capabilities.getChild("GrandsreamExternalTone").setText(grandstreamToneBox.isSelected() ? "1" : "0");
			capabilities.getChild("BlfPickupNameSearch").setText(blfPickupLdapBox.isSelected() ? "1" : "0");
			capabilities.getChild("BlfPickupOdooSearch").setText(blfPickupOdooBox.isSelected() ? "1" : "0");
			capabilities.getChild("MonitorViaSipOptions").setText(monitorSipOptionsBox.isSelected() ? "1" : "0");
			capabilities.getChild("UseLocalnetsACL").setText(localnetsAclBox.isSelected() ? "1" : "0");
			capabilities.getChild("RestrictSIPTransport").setText(restrictSipTransportBox.isSelected() ? "1" : "0");
			capabilities.getChild("SymultaneousGroupNeverBusy").setText(simultaneousGroupsBox.isSelected() ? "1" : "0");
			capabilities.getChild("VoicemailGain").setText(format.format(voicemailGain).replaceFirst(",", "."));
			capabilities.getChild("RecordSoundGain").setText(format.format(recordGain).replaceFirst(",", "."));
			// Spinner values here are Integer, so the concatenation yields plain digits such as
			// 25.
			capabilities.getChild("RingTime").setText("" + ringTimeSpinner.getValue());
			capabilities.getChild("RingTimeVoicemail").setText("" + ringTimeVoicemailSpinner.getValue());
			// Both number fields are stored exactly as typed; no check here requires them to be
			// numeric.
			capabilities.getChild("VoicemailAccessNumber").setText(voicemailAccessField.getText());
			capabilities.getChild("RecordSoundNumber").setText(recordNumberField.getText());
			// The selected item is always one of the fixed bitrate strings, written verbatim.
			capabilities.getChild("MaxCallBitrate").setText(bitrateCombo.getSelectedItem().toString());
			Element routeInternalCalls = capabilities.getChild("RouteInternalCallsVia");
			// The enabled flag goes into an attribute and the route name into the text; the name
			// is written even when the box is unticked, which needs a selection in routeCombo
			// since getSelectedItem returns null otherwise.
			routeInternalCalls.setAttribute("enabled", routeInternalCallsBox.isSelected() ? "1" : "0");
			routeInternalCalls.setText(routeCombo.getSelectedItem().toString());

			// PBX_DIALPLAN and PBX_SIP are queued on every successful apply whatever changed;
			// PBX_RESTART is added only when the BLF state flipped, e.g. stored 1 and box now
			// unticked.
			ConfigManager.enableFeature("PBX_DIALPLAN");
			ConfigManager.enableFeature("PBX_SIP");
			// Cambiar el BLF requiere reiniciar la centralita
			if (blfWasEnabled != blfBox.isSelected())
			{
				ConfigManager.enableFeature("PBX_RESTART");
			}
			// Buttons go grey and the pending flag clears only after all writes succeed; the early
			// return keeps the error dialog below from showing.
			disableApplyAndReset();
			MainFrame.setApplyPending(false);
			return;
		}
		// Reached only when validation produced messages; the controls keep the user's edits.
		JOptionPane.showMessageDialog(this, errors, "Datos incorrectos", JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * Also used at the end of loadSettings; turning applyButton off notifies the main frame
	 * listener registered in the constructor.
	 */
	final void disableApplyAndReset()
	{
		resetButton.setEnabled(false);
		applyButton.setEnabled(false);
	}

	/**
	 * Returns the route currently shown, which may be an unapplied edit rather than the stored
	 * value; with no selection getSelectedItem returns null and toString throws.
	 */
	public final String getSelectedRoute()
	{
		return routeCombo.getSelectedItem().toString();
	}

	/**
	 * Replaces the whole model, so the previous selection is not carried across and the stored
	 * route is chosen again only when loadSettings runs; listeners sit on the combo itself and
	 * survive the swap.
	 */
	public final void reloadRouteModel()
	{
		routeCombo.setModel(configService.getRoutesModel());
	}

	/**
	 * Copies the stored Capabilities values into every control. The listeners are already
	 * attached, so these programmatic changes can fire them; that is why disableApplyAndReset must
	 * run last.
	 */
	public final void loadSettings()
	{
		// Same precondition as in apply: every child read below must exist, or getChildText
		// returns null and the following call throws.
		Element root = ConfigManager.getSection("PBX").getChild("Config");
		Element capabilities = root.getChild("Capabilities");

		// Carga valores checkbox de configuración
		blfBox.setSelected(!capabilities.getChildText("BLF").equals("0"));
		// Any text other than 0 ticks a box, so 1 or any other value counts as enabled.
		dnsRefreshBox.setSelected(!capabilities.getChildText("DnsManager").equals("0"));
		directDialBox.setSelected(!capabilities.getChildText("DirectDialFromTrunks").equals("0"));
		blindTransferCallbackBox.setSelected(!capabilities.getChildText("BlindTransferCallBack").equals("0"));
		voicemailInstructionsBox.setSelected(!capabilities.getChildText("VoicemailPlayInstructions").equals("0"));
		grandstreamToneBox.setSelected(!capabilities.getChildText("GrandsreamExternalTone").equals("0"));
		blfPickupLdapBox.setSelected(!capabilities.getChildText("BlfPickupNameSearch").equals("0"));
		blfPickupOdooBox.setSelected(!capabilities.getChildText("BlfPickupOdooSearch").equals("0"));
		monitorSipOptionsBox.setSelected(!capabilities.getChildText("MonitorViaSipOptions").equals("0"));
		localnetsAclBox.setSelected(!capabilities.getChildText("UseLocalnetsACL").equals("0"));
		restrictSipTransportBox.setSelected(!capabilities.getChildText("RestrictSIPTransport").equals("0"));
		simultaneousGroupsBox.setSelected(!capabilities.getChildText("SymultaneousGroupNeverBusy").equals("0"));

		// Carga valores textfield de configuración
		voicemailAccessField.setText(capabilities.getChildText("VoicemailAccessNumber"));
		// The fields take the stored strings verbatim, and setting them fires their document
		// listeners.
		recordNumberField.setText(capabilities.getChildText("RecordSoundNumber"));
		Element routeInternalCalls = capabilities.getChild("RouteInternalCallsVia");
		// A missing enabled attribute makes getAttributeValue return null and this line throw; it
		// sits outside the try block below, so that exception reaches the caller.
		routeInternalCallsBox.setSelected(!routeInternalCalls.getAttributeValue("enabled").equals("0"));

		// Carga valores spinner de configuración
		try
		{
			// Parsing and setting share one try block: the first failure skips every later step,
			// e.g. a non-numeric RingTime leaves both gains, the bitrate and the route at their
			// previous values before the dialog appears.
			ringTimeSpinner.setValue(Integer.valueOf(capabilities.getChildText("RingTime")));
			ringTimeVoicemailSpinner.setValue(Integer.valueOf(capabilities.getChildText("RingTimeVoicemail")));
			voicemailGainSpinner.setValue(Double.valueOf(capabilities.getChildText("VoicemailGain")));
			recordGainSpinner.setValue(Double.valueOf(capabilities.getChildText("RecordSoundGain")));
			// For these non-editable combos an item missing from the list leaves the current
			// selection unchanged, so an unknown bitrate or route does not reach the catch.
			bitrateCombo.setSelectedItem(capabilities.getChildText("MaxCallBitrate"));
			routeCombo.setSelectedItem(routeInternalCalls.getText());
		}
		catch (Exception e)
		{
			javax.swing.JOptionPane.showMessageDialog(this, "Ha ocurrido un error. Code: 4987RQ");
		}

		// Runs even after the error dialog, so the buttons always end disabled whatever was
		// loaded.
		disableApplyAndReset();
		MainFrame.setApplyPending(false);
	}
}
