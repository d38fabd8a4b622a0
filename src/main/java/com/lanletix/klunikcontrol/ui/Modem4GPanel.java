/*
 * Edits the Modem4G part of the Network configuration section: an enable flag, a QMI flag, and
 * either a provider named from a fixed list or a custom set of APN, user, password, dial number
 * and fixed IP. loadSettings copies the JDOM elements into the widgets. The apply handler
 * validates every input, writes the values back into the same elements and marks the configuration
 * modified. The reset handler simply calls loadSettings again. Two exclusive radios choose the
 * provider mode, and setCustomFieldsEnabled keeps the custom fields usable only in custom mode.
 * The apply and reset buttons are always switched as a pair: they start off, turn on through
 * setCustomFieldsEnabled or the listeners on every input, and go off after a load or a successful
 * apply, with MainFrame.setApplyPending(false) called at the same points.
 */
package com.lanletix.klunikcontrol.ui;

import com.lanletix.klunikcontrol.ConfigManager;
import com.lanletix.klunikcontrol.MainFrame;
import com.lanletix.klunikcontrol.DeviceConnection;
import com.lanletix.klunikcontrol.auxiliar.ActionButtonEnabler;
import com.lanletix.klunikcontrol.auxiliar.DocumentButtonEnabler;
import com.lanletix.klunikcontrol.auxiliar.MainFramePropertyListener;

import java.awt.Font;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import org.jdom.Element;

public final class Modem4GPanel extends JPanel
{
  private final MainFrame mainFrame;
  
  private final ConfigManager config;
  
  private JButton applyButton;
  
  private JButton resetButton;
  
  JCheckBox enableCheckBox;
  
  JCheckBox qmiCheckBox;
  
  /**
   * Index 0 is the placeholder "Seleccionar...", meaning no provider. The text of every other item
   * is what gets stored as the Provider child when the standard option is applied.
   */
  JComboBox providerCombo;
  
  private JLabel apnLabel;
  
  private JLabel fixedIpLabel;
  
  private JLabel noteLabel;
  
  private JLabel passwordLabel;
  
  private JLabel phoneLabel;
  
  private JLabel userLabel;
  
  private ButtonGroup providerGroup;
  
  private JRadioButton customRadio;
  
  JRadioButton standardRadio;
  
  /**
   * Holds the five custom-provider fields, which are enabled only while the custom option is
   * active.
   */
  private JPanel customPanel;
  
  private JPanel modemPanel;
  
  JTextField apnField;
  
  JTextField fixedIpField;
  
  JTextField passwordField;
  
  JTextField phoneField;
  
  JTextField userField;
  
  public Modem4GPanel(MainFrame paramMainFrame, ConfigManager paramConfigManager) {
    this.mainFrame = paramMainFrame;
    this.config = paramConfigManager;
    
    Modem4GPanel localModem4GPanel = this;
    
    // Grouping the two radios makes selecting one deselect the other, so exactly one provider mode
    // is selected at a time; standardRadio starts selected below.
    localModem4GPanel.providerGroup = new ButtonGroup();
    
    localModem4GPanel.applyButton = new JButton();
    localModem4GPanel.resetButton = new JButton();
    localModem4GPanel.modemPanel = new JPanel();
    localModem4GPanel.enableCheckBox = new JCheckBox();
    localModem4GPanel.standardRadio = new JRadioButton();
    localModem4GPanel.providerCombo = new JComboBox();
    localModem4GPanel.customRadio = new JRadioButton();
    localModem4GPanel.customPanel = new JPanel();
    localModem4GPanel.apnLabel = new JLabel();
    localModem4GPanel.userLabel = new JLabel();
    localModem4GPanel.passwordLabel = new JLabel();
    localModem4GPanel.phoneLabel = new JLabel();
    localModem4GPanel.fixedIpLabel = new JLabel();
    localModem4GPanel.apnField = new JTextField();
    localModem4GPanel.userField = new JTextField();
    localModem4GPanel.phoneField = new JTextField();
    localModem4GPanel.passwordField = new JTextField();
    localModem4GPanel.fixedIpField = new JTextField();
    localModem4GPanel.noteLabel = new JLabel();
    localModem4GPanel.qmiCheckBox = new JCheckBox();

    localModem4GPanel.applyButton.setText("Aplicar Cambios");
    // Both buttons start disabled and are only ever switched together; setCustomFieldsEnabled
    // relies on that by testing only the reset button.
    localModem4GPanel.applyButton.setEnabled(false);
    localModem4GPanel.applyButton.addActionListener(new Modem4GApplyListener(localModem4GPanel));

    localModem4GPanel.resetButton.setText("Restablecer");
    localModem4GPanel.resetButton.setEnabled(false);
    localModem4GPanel.resetButton.addActionListener(new Modem4GResetListener(localModem4GPanel));

    localModem4GPanel.modemPanel.setBorder(BorderFactory.createTitledBorder("Datos de datos via modem 4G"));

    // Font style 0 is Font.PLAIN; the same 12 point plain font is used for every label and option
    // in the panel.
    localModem4GPanel.enableCheckBox.setFont(new Font("Tahoma", 0, 12));
    localModem4GPanel.enableCheckBox.setText("Activar la conexi\u00f3n de datos en el modem 4G");

    localModem4GPanel.providerGroup.add(localModem4GPanel.standardRadio);
    localModem4GPanel.standardRadio.setFont(new Font("Tahoma", 0, 12));
    localModem4GPanel.standardRadio.setSelected(true);
    localModem4GPanel.standardRadio.setText("Utilizar configuraci\u00f3n de proveedor estandard:");
    localModem4GPanel.standardRadio.addActionListener(new Modem4GStandardProviderListener(localModem4GPanel));

    // Item texts must equal the Provider values that loadSettings reads, because setSelectedItem
    // finds the entry by equality. A stored name that is not in this list leaves the placeholder
    // selected.
    localModem4GPanel.providerCombo.setModel(new DefaultComboBoxModel(new String[] { "Seleccionar...", "Telefonica", "Movistar", "Orange", "Jazztel", "Vodafone", "Mundo-R", "DeltaTelecom", "DeltaTelecom_TB" }));
    localModem4GPanel.providerCombo.addActionListener(new Modem4GProviderSelectedListener(localModem4GPanel));

    localModem4GPanel.providerGroup.add(localModem4GPanel.customRadio);
    localModem4GPanel.customRadio.setFont(new Font("Tahoma", 0, 12));
    localModem4GPanel.customRadio.setText("Utilizar la siguiente configuraci\u00f3n personalizada:");
    localModem4GPanel.customRadio.addActionListener(new Modem4GCustomProviderListener(localModem4GPanel));

    localModem4GPanel.customPanel.setBorder(BorderFactory.createEtchedBorder());

    localModem4GPanel.apnLabel.setFont(new Font("Tahoma", 0, 12));
    localModem4GPanel.apnLabel.setText("APN:");

    localModem4GPanel.userLabel.setFont(new Font("Tahoma", 0, 12));
    localModem4GPanel.userLabel.setText("Usuario:");

    localModem4GPanel.passwordLabel.setFont(new Font("Tahoma", 0, 12));
    localModem4GPanel.passwordLabel.setText("Contrase\u00f1a:");

    localModem4GPanel.phoneLabel.setFont(new Font("Tahoma", 0, 12));
    localModem4GPanel.phoneLabel.setText("Num. Tel\u00e9fono:");

    localModem4GPanel.fixedIpLabel.setFont(new Font("Tahoma", 0, 12));
    localModem4GPanel.fixedIpLabel.setText("IP Fija:");

    // The custom fields start disabled to match the default standard option.
    localModem4GPanel.apnField.setEnabled(false);

    localModem4GPanel.userField.setEnabled(false);

    localModem4GPanel.phoneField.setEnabled(false);

    localModem4GPanel.passwordField.setEnabled(false);

    localModem4GPanel.fixedIpField.setEnabled(false);

    GroupLayout localGroupLayout1 = new GroupLayout(localModem4GPanel.customPanel);
    localModem4GPanel.customPanel.setLayout(localGroupLayout1);
    // In these GroupLayout calls -1 is DEFAULT_SIZE, -2 is PREFERRED_SIZE, and 32767 lets a
    // component or gap stretch. Here the phone field asks for 173 pixels of width and may grow.
    localGroupLayout1.setHorizontalGroup(localGroupLayout1.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(localGroupLayout1.createSequentialGroup().addContainerGap().addGroup(localGroupLayout1.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(localGroupLayout1.createSequentialGroup().addGroup(localGroupLayout1.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(localModem4GPanel.apnLabel).addComponent(localModem4GPanel.userLabel).addComponent(localModem4GPanel.passwordLabel)).addGap(39, 39, 39).addGroup(localGroupLayout1.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(localModem4GPanel.userField).addComponent(localModem4GPanel.passwordField).addComponent(localModem4GPanel.apnField))).addGroup(localGroupLayout1.createSequentialGroup().addGroup(localGroupLayout1.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(localModem4GPanel.phoneLabel).addComponent(localModem4GPanel.fixedIpLabel)).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addGroup(localGroupLayout1.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(localModem4GPanel.phoneField, -1, 173, 32767).addComponent(localModem4GPanel.fixedIpField)))).addContainerGap()));

    localGroupLayout1.setVerticalGroup(localGroupLayout1.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(localGroupLayout1.createSequentialGroup().addGap(13, 13, 13).addGroup(localGroupLayout1.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(localModem4GPanel.apnLabel).addComponent(localModem4GPanel.apnField, -2, -1, -2)).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addGroup(localGroupLayout1.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(localModem4GPanel.userLabel).addComponent(localModem4GPanel.userField, -2, -1, -2)).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addGroup(localGroupLayout1.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(localModem4GPanel.passwordLabel).addComponent(localModem4GPanel.passwordField, -2, -1, -2)).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addGroup(localGroupLayout1.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(localModem4GPanel.phoneLabel).addComponent(localModem4GPanel.phoneField, -2, -1, -2)).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addGroup(localGroupLayout1.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(localModem4GPanel.fixedIpLabel).addComponent(localModem4GPanel.fixedIpField, -2, -1, -2)).addContainerGap(22, 32767)));

    // Each custom field's document gets its own DocumentButtonEnabler holding both buttons. Typing
    // in any field, and also setText from loadSettings, therefore notifies a listener.
    localModem4GPanel.apnField.getDocument().addDocumentListener(new DocumentButtonEnabler(localModem4GPanel.applyButton, localModem4GPanel.resetButton));
    localModem4GPanel.userField.getDocument().addDocumentListener(new DocumentButtonEnabler(localModem4GPanel.applyButton, localModem4GPanel.resetButton));
    localModem4GPanel.phoneField.getDocument().addDocumentListener(new DocumentButtonEnabler(localModem4GPanel.applyButton, localModem4GPanel.resetButton));
    localModem4GPanel.passwordField.getDocument().addDocumentListener(new DocumentButtonEnabler(localModem4GPanel.applyButton, localModem4GPanel.resetButton));
    localModem4GPanel.fixedIpField.getDocument().addDocumentListener(new DocumentButtonEnabler(localModem4GPanel.applyButton, localModem4GPanel.resetButton));

    localModem4GPanel.noteLabel.setFont(new Font("Tahoma", 0, 12));
    localModem4GPanel.noteLabel.setText("<html><i><u>Nota:</u> estas opciones requieren que el sistema Voltrix posea un modem 4G instalado y tambi\u00e9n una tarjeta SIM instalada con una tarifa de datos contratada. Los servicios de telefon\u00eda pueden funcionar operando bajo servicio de datos 4G, pero la calidad y el funcionamiento del servicio puede verse afectada dependiendo de como se realice la implementaci\u00f3n del servicio 4G por parte del operador de la SIM.");

    localModem4GPanel.qmiCheckBox.setFont(new Font("Tahoma", 0, 12));
    localModem4GPanel.qmiCheckBox.setText("Usar QMI");

    GroupLayout localGroupLayout2 = new GroupLayout(localModem4GPanel.modemPanel);
    localModem4GPanel.modemPanel.setLayout(localGroupLayout2);
    // The combo is held at 160 wide with a stretchable gap after it. The note label may shrink to
    // zero width, so its long HTML text does not force the panel wider.
    localGroupLayout2.setHorizontalGroup(localGroupLayout2.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(localGroupLayout2.createSequentialGroup().addContainerGap().addGroup(localGroupLayout2.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(localGroupLayout2.createSequentialGroup().addComponent(localModem4GPanel.enableCheckBox).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, -1, 32767).addComponent(localModem4GPanel.qmiCheckBox)).addGroup(localGroupLayout2.createSequentialGroup().addGroup(localGroupLayout2.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(localModem4GPanel.customRadio).addComponent(localModem4GPanel.standardRadio)).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addGroup(localGroupLayout2.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(localModem4GPanel.customPanel, -1, -1, 32767).addGroup(localGroupLayout2.createSequentialGroup().addComponent(localModem4GPanel.providerCombo, -2, 160, -2).addGap(0, 145, 32767)))).addComponent(localModem4GPanel.noteLabel, -2, 0, 32767)).addContainerGap()));

    // The note label is given a fixed height of 57 pixels.
    localGroupLayout2.setVerticalGroup(localGroupLayout2.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(localGroupLayout2.createSequentialGroup().addContainerGap().addGroup(localGroupLayout2.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(localModem4GPanel.enableCheckBox).addComponent(localModem4GPanel.qmiCheckBox)).addGap(18, 18, 18).addGroup(localGroupLayout2.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(localModem4GPanel.standardRadio).addComponent(localModem4GPanel.providerCombo, -2, -1, -2)).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addGroup(localGroupLayout2.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(localModem4GPanel.customRadio).addComponent(localModem4GPanel.customPanel, -2, -1, -2)).addGap(18, 18, 18).addComponent(localModem4GPanel.noteLabel, -2, 57, -2).addContainerGap(13, 32767)));

    // The combo now carries two action listeners: this enabler and the one added when the combo
    // was configured.
    localModem4GPanel.enableCheckBox.addActionListener(new ActionButtonEnabler(localModem4GPanel.applyButton, localModem4GPanel.resetButton));
    localModem4GPanel.providerCombo.addActionListener(new ActionButtonEnabler(localModem4GPanel.applyButton, localModem4GPanel.resetButton));
    localModem4GPanel.qmiCheckBox.addActionListener(new ActionButtonEnabler(localModem4GPanel.applyButton, localModem4GPanel.resetButton));

    GroupLayout localGroupLayout3 = new GroupLayout(localModem4GPanel);
    localModem4GPanel.setLayout(localGroupLayout3);
    localGroupLayout3.setHorizontalGroup(localGroupLayout3.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(localGroupLayout3.createSequentialGroup().addContainerGap().addGroup(localGroupLayout3.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, localGroupLayout3.createSequentialGroup().addGap(0, 0, 32767).addComponent(localModem4GPanel.resetButton).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(localModem4GPanel.applyButton)).addComponent(localModem4GPanel.modemPanel, -1, -1, 32767)).addContainerGap()));

    localGroupLayout3.setVerticalGroup(localGroupLayout3.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, localGroupLayout3.createSequentialGroup().addContainerGap().addComponent(localModem4GPanel.modemPanel, -1, -1, 32767).addGap(18, 18, 18).addGroup(localGroupLayout3.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(localModem4GPanel.applyButton).addComponent(localModem4GPanel.resetButton)).addContainerGap()));

    // Added last, so the setEnabled(false) calls earlier in this constructor are never reported to
    // the MainFramePropertyListener.
    localModem4GPanel.applyButton.addPropertyChangeListener("enabled", new MainFramePropertyListener(paramMainFrame));
  }
  
  /**
   * Turns both buttons off together. It is called after a load or a successful apply, when the
   * widgets match the stored configuration.
   */
  final void disableButtons() {
    this.resetButton.setEnabled(false);
    this.applyButton.setEnabled(false);
  }
  
  /**
   * Assumes the Network section contains Modem4G with enabled and qmi attributes, a Provider
   * child, and a CustomProvider child holding APN, User, Password, Phone and FixedIP.
   */
  public final void loadSettings() {
    Element localElement1 = ConfigManager.getSection("Network");
    Element localElement2 = localElement1.getChild("Modem4G");
    Element localElement3 = localElement2.getChild("CustomProvider");
    
    // Any value other than "0" checks the box, so "1" counts as enabled and so does an unexpected
    // value such as "yes".
    this.enableCheckBox.setSelected(!localElement2.getAttributeValue("enabled").equals("0"));
    this.qmiCheckBox.setSelected(!localElement2.getAttributeValue("qmi").equals("0"));
    // The literal "Custom" selects custom mode and resets the combo to the placeholder; any other
    // text is taken as a provider name.
    if (localElement2.getChildText("Provider").equals("Custom")) {
      this.providerCombo.setSelectedIndex(0);
      this.customRadio.setSelected(true);
      setCustomFieldsEnabled(true);
    }
    else {
      this.standardRadio.setSelected(true);
      setCustomFieldsEnabled(false);
      this.providerCombo.setSelectedIndex(0);
      try
      {
        // An empty Provider, which apply stores for a disabled modem with no provider chosen,
        // matches no item, so the combo stays on the placeholder.
        this.providerCombo.setSelectedItem(localElement2.getChildText("Provider"));
      } catch (Exception localException) {
        JOptionPane.showMessageDialog(this, "Ha ocurrido un error. Code: 4824AN");
      }
    }
    // The custom values are loaded whatever the mode, so they stay in the disabled fields while a
    // standard provider is active.
    this.apnField.setText(localElement3.getChildText("APN"));
    this.userField.setText(localElement3.getChildText("User"));
    this.passwordField.setText(localElement3.getChildText("Password"));
    this.phoneField.setText(localElement3.getChildText("Phone"));
    this.fixedIpField.setText(localElement3.getChildText("FixedIP"));
    
    // Must come last. setCustomFieldsEnabled above turns both buttons on when they are off, so
    // without this step a freshly loaded panel would show pending changes.
    disableButtons();
    MainFrame.setApplyPending(false);
  }
  
  /**
   * Enables or disables the five custom fields. As a side effect it enables both buttons if they
   * are off, since switching mode is itself a change to apply.
   */
  final void setCustomFieldsEnabled(boolean paramBoolean) {
    this.apnField.setEnabled(paramBoolean);
    this.userField.setEnabled(paramBoolean);
    this.passwordField.setEnabled(paramBoolean);
    this.phoneField.setEnabled(paramBoolean);
    this.fixedIpField.setEnabled(paramBoolean);
    
    if (!this.resetButton.isEnabled()) {
      this.resetButton.setEnabled(true);
      this.applyButton.setEnabled(true);
    }
  }
  
  // Apply button: validates the inputs and writes them into the Modem4G configuration
  static void applyButtonActionPerformed(Modem4GPanel paramModem4GPanel, ActionEvent paramActionEvent) {
    // Error messages are collected here, one per line; an empty string after all the checks means
    // the input is accepted.
    String str = "";
    // A missing provider is rejected only when the modem is enabled in standard mode; a disabled
    // modem may keep the placeholder.
    if (paramModem4GPanel.enableCheckBox.isSelected() && paramModem4GPanel.standardRadio.isSelected() && paramModem4GPanel.providerCombo.getSelectedIndex() == 0) {
      str = str + "Debes seleccionar un proveedor en la lista desplegable.\n";
    }
    // Each field check runs only on non-empty text, so empty fields are always accepted. The APN
    // may hold letters, digits, underscore, whitespace, comma, period and hyphen.
    if (paramModem4GPanel.apnField.getText().length() > 0 && !paramModem4GPanel.apnField.getText().matches("^[\\w\\s,\\.-]+$")) {
      str = str + "El APN introducido no es v\u00e1lido.\n";
    }
    if (paramModem4GPanel.userField.getText().length() > 0 && !paramModem4GPanel.userField.getText().matches("^\\w[\\w\\._-]+\\w(@\\w[\\w\\._-]+\\w(\\.\\w{2,5})?)?$")) {
      str = str + "El usuario introducido no es v\u00e1lido.\n";
    }
    if (paramModem4GPanel.passwordField.getText().length() > 0 && !paramModem4GPanel.passwordField.getText().matches("^[\\w\\s,\\.-]+$")) {
      str = str + "La contrase\u00f1a introducida no es v\u00e1lida.\n";
    }
    // Only digits, * and # are allowed, so a dial string such as *99# passes and +34 fails on the
    // plus sign.
    if (paramModem4GPanel.phoneField.getText().length() > 0 && !paramModem4GPanel.phoneField.getText().matches("^[0-9\\*#]+$")) {
      str = str + "El n\u00famero de marcado introducido no es v\u00e1lido.\n";
    }
    if (paramModem4GPanel.fixedIpField.getText().length() > 0 && !DeviceConnection.isValidIpv4(paramModem4GPanel.fixedIpField.getText())) {
      str = str + "La IP fija introducida no es v\u00e1lida.\n";
    }
    if (str.equals("")) {
      Element localElement1 = ConfigManager.getSection("Network").getChild("Modem4G");
      Element localElement2 = localElement1.getChild("CustomProvider");
      // Flags are stored as "1" or "0", the form that loadSettings reads back.
      localElement1.setAttribute("enabled", paramModem4GPanel.enableCheckBox.isSelected() ? "1" : "0");
      localElement1.setAttribute("qmi", paramModem4GPanel.qmiCheckBox.isSelected() ? "1" : "0");
      // disabled modem without a chosen provider stores an empty provider
      String provider = !paramModem4GPanel.enableCheckBox.isSelected() && paramModem4GPanel.standardRadio.isSelected() && paramModem4GPanel.providerCombo.getSelectedIndex() == 0 ? ""
          : paramModem4GPanel.standardRadio.isSelected() ? paramModem4GPanel.providerCombo.getSelectedItem().toString() : "Custom";
      // Trace: enabled, standard mode and "Orange" selected gives "Orange"; custom mode gives
      // "Custom"; disabled, standard mode and the placeholder gives "". The
      // enabled-with-placeholder case never reaches this line, because validation rejected it.
      localElement1.getChild("Provider").setText(provider);
      // Custom values are written even in standard mode, so what was typed survives a later switch
      // back to custom mode.
      localElement2.getChild("APN").setText(paramModem4GPanel.apnField.getText());
      localElement2.getChild("User").setText(paramModem4GPanel.userField.getText());
      localElement2.getChild("Password").setText(paramModem4GPanel.passwordField.getText());
      localElement2.getChild("Phone").setText(paramModem4GPanel.phoneField.getText());
      localElement2.getChild("FixedIP").setText(paramModem4GPanel.fixedIpField.getText());
      // The change is flagged under three keys, so whatever ConfigManager does for modified keys
      // covers failover and firewall as well as the modem.
      ConfigManager.enableFeature("NET_MODEM");
      ConfigManager.enableFeature("NET_FAILOVER");
      ConfigManager.enableFeature("FIREWALL");
      // The widgets now match the stored elements, so the buttons go off just as they do after a
      // load.
      paramModem4GPanel.disableButtons();
      MainFrame.setApplyPending(false);
      return;
    }
    // Message type 0 is JOptionPane.ERROR_MESSAGE. Nothing has been written, and the buttons keep
    // their state, so the user can correct the input and apply again.
    JOptionPane.showMessageDialog(paramModem4GPanel, str, "Datos incorrectos", 0);
  }
  
  // Reset button: reloads the stored settings
  static void resetButtonActionPerformed(Modem4GPanel paramModem4GPanel, ActionEvent paramActionEvent) {
    // Discards unapplied edits, because the elements are changed only by a successful apply.
    paramModem4GPanel.loadSettings();
  }
  
  // Standard provider radio
  static void standardRadioActionPerformed(Modem4GPanel paramModem4GPanel, ActionEvent paramActionEvent) {
    // Disables the custom fields while leaving their text and the combo selection as they are;
    // setCustomFieldsEnabled also turns the buttons on.
    paramModem4GPanel.setCustomFieldsEnabled(false);
  }
  
  // Choosing a provider in the list switches to the standard provider option
  static void providerComboActionPerformed(Modem4GPanel paramModem4GPanel, ActionEvent paramActionEvent) {
    // Index 0 is excluded, so resetting the combo to the placeholder, as customRadioActionPerformed does, never
    // selects the standard radio here.
    if (!paramModem4GPanel.standardRadio.isSelected() && paramModem4GPanel.providerCombo.getSelectedIndex() != 0) {
      paramModem4GPanel.standardRadio.setSelected(true);
      paramModem4GPanel.setCustomFieldsEnabled(false);
    }
  }
  
  // Custom provider radio
  static void customRadioActionPerformed(Modem4GPanel paramModem4GPanel, ActionEvent paramActionEvent) {
    // Custom mode starts with the placeholder in the combo, which matches how loadSettings shows a
    // Custom provider.
    paramModem4GPanel.setCustomFieldsEnabled(true);
    paramModem4GPanel.providerCombo.setSelectedIndex(0);
  }
}
