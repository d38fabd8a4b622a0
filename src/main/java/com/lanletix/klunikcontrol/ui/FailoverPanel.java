/*
 * Swing panel that edits the Failover element under the Network section of ConfigManager.
 * loadSettings copies that element's attributes and child texts into the widgets, and
 * FailoverApplyListener validates the widgets and writes them back. Both buttons start disabled. Every
 * editable control is given a DocumentButtonEnabler or ActionButtonEnabler built from the two
 * buttons, and disableButtons turns them off again after each load or save. The listener classes
 * reach the widgets through package-private fields, so those fields hold the unsaved edits shared
 * by the panel and its listeners. Choosing modem4G empties and disables the gateway field through
 * InterfaceChangeListener.
 */
package com.lanletix.klunikcontrol.ui;

import com.lanletix.klunikcontrol.ConfigManager;
import com.lanletix.klunikcontrol.MainFrame;
import com.lanletix.klunikcontrol.auxiliar.ActionButtonEnabler;
import com.lanletix.klunikcontrol.auxiliar.DocumentButtonEnabler;
import com.lanletix.klunikcontrol.auxiliar.MainFramePropertyListener;
import org.apache.commons.net.util.SubnetUtils;

import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;

import org.jdom.Element;

/**
 * The constructor only builds, lays out and wires the widgets, so until loadSettings runs they
 * show the built-in defaults: eth3, full mode, 5 and 60 minutes, and empty addresses.
 */
public final class FailoverPanel extends JPanel {

    /**
     * Package-private so that FailoverApplyListener can use the frame as the parent of its email-account
     * dialog; it is also handed to the MainFramePropertyListener on applyButton.
     */
    final MainFrame mainFrame;

    private final ConfigManager settings;

    private JButton applyButton;
    private JButton resetButton;

    /**
     * This and the other package-private widgets are read and written directly by FailoverApplyListener,
     * InterfaceChangeListener and loadSettings, so their values are the only copy of edits not yet
     * applied.
     */
    JCheckBox failoverBox;

    JComboBox interfaceCombo;

    JComboBox modeCombo;

    private JLabel notifyEmailLabel;

    private JLabel gatewayLabel;

    private JLabel interfaceLabel;

    private JLabel testUnitLabel;

    private JLabel recoverUnitLabel;

    private JLabel modeLabel;

    private JLabel recoverLabel;

    private JLabel primaryServerLabel;

    private JLabel secondaryServerLabel;

    private JLabel checkIntervalLabel;

    private JPanel modePanel;

    private JPanel gatewayPanel;

    private JPanel serversPanel;

    JTextField notifyEmailField;

    JTextField gatewayField;

    JTextField recoverField;

    JTextField testField;

    JTextField primaryServerField;

    JTextField secondaryServerField;

    /**
     * Every widget is created before any layout or listener code, because the layout groups refer
     * to all of them and each enabler listener is built from both buttons.
     */
    public FailoverPanel(MainFrame mainFrame, ConfigManager settings) {
        this.mainFrame = mainFrame;
        this.settings = settings;
        resetButton = new JButton();
        applyButton = new JButton();
        serversPanel = new JPanel();
        primaryServerLabel = new JLabel();
        primaryServerField = new JTextField();
        secondaryServerField = new JTextField();
        secondaryServerLabel = new JLabel();
        gatewayPanel = new JPanel();
        gatewayLabel = new JLabel();
        interfaceLabel = new JLabel();
        gatewayField = new JTextField();
        interfaceCombo = new JComboBox<>();
        modePanel = new JPanel();
        failoverBox = new JCheckBox();
        modeLabel = new JLabel();
        modeCombo = new JComboBox<>();
        checkIntervalLabel = new JLabel();
        testField = new JTextField();
        testUnitLabel = new JLabel();
        recoverField = new JTextField();
        recoverLabel = new JLabel();
        recoverUnitLabel = new JLabel();
        notifyEmailLabel = new JLabel();
        notifyEmailField = new JTextField();
        resetButton.setText("Restablecer");
        // Both buttons start disabled, and disableButtons restores exactly this state after every
        // load and every successful save.
        resetButton.setEnabled(false);
        resetButton.addActionListener(new FailoverResetListener(this));
        applyButton.setText("Aplicar Cambios");
        applyButton.setEnabled(false);
        applyButton.addActionListener(new FailoverApplyListener(this));
        serversPanel.setBorder(BorderFactory.createTitledBorder("Servidores para comprobar acceso a Internet"));
        // Font style 0 is Font.PLAIN, and it is used for every Tahoma label and field here.
        primaryServerLabel.setFont(new Font("Tahoma", 0, 12));
        primaryServerLabel.setText("Servidor Test Primario:");
        secondaryServerLabel.setFont(new Font("Tahoma", 0, 12));
        secondaryServerLabel.setText("Servidor Test Secundario:");
        GroupLayout serversLayout = new GroupLayout(serversPanel);
        serversPanel.setLayout(serversLayout);
        // In these GroupLayout calls, -2 is PREFERRED_SIZE, -1 is DEFAULT_SIZE and 32767 is
        // Short.MAX_VALUE. A component given (-2, 119, -2) therefore stays 119 pixels wide, while
        // a trailing container gap with a 32767 maximum absorbs any extra width.
        serversLayout.setHorizontalGroup(serversLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(serversLayout.createSequentialGroup().addContainerGap()
                .addComponent(primaryServerLabel).addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(primaryServerField, -2, 119, -2).addGap(48, 48, 48)
                .addComponent(secondaryServerLabel).addGap(18, 18, 18)
                .addComponent(secondaryServerField, -2, 125, -2)
                .addContainerGap(16, 32767)));
        serversLayout.setVerticalGroup(serversLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(serversLayout.createSequentialGroup().addContainerGap()
                .addGroup(serversLayout.createParallelGroup(Alignment.CENTER)
                .addComponent(secondaryServerLabel).addComponent(secondaryServerField, -2, -1, -2)
                .addComponent(primaryServerLabel).addComponent(primaryServerField, -2, -1, -2))
                .addContainerGap(-1, 32767)));
        // Every text change in the test server fields reaches a DocumentButtonEnabler for both
        // buttons, including the changes made by setText in loadSettings.
        primaryServerField.getDocument().addDocumentListener(new DocumentButtonEnabler(applyButton, resetButton));
        secondaryServerField.getDocument().addDocumentListener(new DocumentButtonEnabler(applyButton, resetButton));
        gatewayPanel.setBorder(BorderFactory.createTitledBorder("Datos para la conectar a Internet en modo failover"));
        gatewayLabel.setFont(new Font("Tahoma", 0, 12));
        gatewayLabel.setText("Dirección IP de la puerta de enlace:");
        interfaceLabel.setFont(new Font("Tahoma", 0, 12));
        interfaceLabel.setText("Interface para llegar a la puerta de enlace:");
        gatewayField.setFont(new Font("Tahoma", 0, 12));
        // These strings are also the saved OutputInterface value and the key that FailoverApplyListener
        // passes to ConfigManager.getInterface. modem4G is additionally matched literally in
        // InterfaceChangeListener and FailoverApplyListener, so renaming an entry affects loading,
        // validation and the gateway toggle.
        interfaceCombo.setModel(new DefaultComboBoxModel<>(new String[] { "eth0", "eth1", "eth2", "eth3", "eth4", "eth5", "modem4G" }));
        // Index 3 selects eth3. It is set before any listener is attached, so it neither disables
        // the gateway field nor reaches an enabler.
        interfaceCombo.setSelectedIndex(3);
        interfaceCombo.addActionListener(new InterfaceChangeListener(this));
        GroupLayout gatewayLayout = new GroupLayout(gatewayPanel);
        gatewayPanel.setLayout(gatewayLayout);
        gatewayLayout.setHorizontalGroup(gatewayLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(gatewayLayout.createSequentialGroup().addContainerGap()
                .addGroup(gatewayLayout.createParallelGroup(Alignment.LEADING)
                .addComponent(gatewayLabel).addComponent(interfaceLabel)).addGap(31, 31, 31)
                .addGroup(gatewayLayout.createParallelGroup(Alignment.LEADING)
                .addComponent(interfaceCombo, -2, -1, -2)
                .addComponent(gatewayField, -2, 149, -2)).addContainerGap(188, 32767)));
        // Each label sits on its control's baseline, and the flexible top gap pushes both rows to
        // the bottom of the gateway panel.
        gatewayLayout.setVerticalGroup(gatewayLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(gatewayLayout.createSequentialGroup().addContainerGap(-1, 32767)
                .addGroup(gatewayLayout.createParallelGroup(Alignment.BASELINE)
                .addComponent(gatewayLabel, -2, 15, -2)
                .addComponent(gatewayField, -2, -1, -2)).addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(gatewayLayout.createParallelGroup(Alignment.TRAILING)
                .addComponent(interfaceLabel, -2, 15, -2)
                .addComponent(interfaceCombo, -2, -1, -2)).addContainerGap()));
        gatewayField.getDocument().addDocumentListener(new DocumentButtonEnabler(applyButton, resetButton));
        // Registered after InterfaceChangeListener, so a change of interface both toggles the
        // gateway field and reaches the button enabler.
        interfaceCombo.addActionListener(new ActionButtonEnabler(applyButton, resetButton));
        modePanel.setBorder(BorderFactory.createTitledBorder("Modo failover"));
        failoverBox.setFont(new Font("Tahoma", 0, 12));
        failoverBox.setText("Habilitar modo failover en caso de perder la conexión a internet principal");
        modeLabel.setFont(new Font("Tahoma", 0, 12));
        modeLabel.setText("Modo de funcionamiento:");
        // Index 0 is stored as full and index 1 as only-telephony, both in loadSettings and in
        // FailoverApplyListener, so the order of these two entries is part of the saved format.
        modeCombo.setModel(new DefaultComboBoxModel<>(new String[] {"Acceso completo a Internet","Solo llamadas telefónicas" }));
        modeCombo.addActionListener(new ModeChangeListener(this));
        checkIntervalLabel.setFont(new Font("Tahoma", 0, 12));
        checkIntervalLabel.setText("Comprobar acceso a internet cada:");
        testField.setFont(new Font("Tahoma", 0, 12));
        // 11 is SwingConstants.TRAILING, which right-aligns the minute counts.
        testField.setHorizontalAlignment(11);
        // Like the 60 below, this value is visible only until loadSettings replaces it with the
        // testmin attribute.
        testField.setText("5");
        testUnitLabel.setText("minutos");
        recoverField.setFont(new Font("Tahoma", 0, 12));
        recoverField.setHorizontalAlignment(11);
        recoverField.setText("60");
        recoverLabel.setFont(new Font("Tahoma", 0, 12));
        recoverLabel.setText("Tratar de recuperar la conexión principal cada:");
        recoverUnitLabel.setText("minutos");
        notifyEmailLabel.setFont(new Font("Tahoma", 0, 12));
        notifyEmailLabel.setText("Email donde notificar pérdidas de conexión:");
        notifyEmailField.setFont(new Font("Tahoma", 0, 12));
        GroupLayout modeLayout = new GroupLayout(modePanel);
        modePanel.setLayout(modeLayout);
        modeLayout.setHorizontalGroup(modeLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(modeLayout.createSequentialGroup().addContainerGap()
                .addGroup(modeLayout.createParallelGroup(Alignment.LEADING)
                .addComponent(failoverBox)
                .addGroup(modeLayout.createSequentialGroup()
                .addGroup(modeLayout.createParallelGroup(Alignment.LEADING)
                .addComponent(checkIntervalLabel).addComponent(recoverLabel).addComponent(modeLabel)
                .addComponent(notifyEmailLabel)).addGap(18, 18, 18)
                .addGroup(modeLayout.createParallelGroup(Alignment.LEADING)
                .addComponent(notifyEmailField)
                .addGroup(modeLayout.createSequentialGroup()
                .addGroup(modeLayout.createParallelGroup(Alignment.LEADING)
                .addComponent(modeCombo, -2, -1, -2)
                .addGroup(modeLayout.createSequentialGroup()
                .addComponent(recoverField, -2, 60, -2)
                .addPreferredGap(ComponentPlacement.UNRELATED).addComponent(recoverUnitLabel))
                .addGroup(modeLayout.createSequentialGroup()
                .addComponent(testField, -2, 60, -2)
                .addPreferredGap(ComponentPlacement.UNRELATED).addComponent(testUnitLabel)))
                .addGap(0, 0, 32767)))))
                .addContainerGap()));
        modeLayout.setVerticalGroup(modeLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(modeLayout.createSequentialGroup().addContainerGap()
                .addComponent(failoverBox).addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(modeLayout.createParallelGroup(Alignment.BASELINE)
                .addComponent(modeLabel, -2, 15, -2)
                .addComponent(modeCombo, -2, -1, -2)).addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(modeLayout.createParallelGroup(Alignment.BASELINE)
                .addComponent(checkIntervalLabel, -2, 15, -2)
                .addComponent(testField, -2, -1, -2).addComponent(testUnitLabel))
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(modeLayout.createParallelGroup(Alignment.BASELINE)
                .addComponent(recoverField, -2, -1, -2).addComponent(recoverLabel, -2, 15, -2)
                .addComponent(recoverUnitLabel)).addPreferredGap(ComponentPlacement.RELATED, 13, 32767)
                .addGroup(modeLayout.createParallelGroup(Alignment.BASELINE)
                .addComponent(notifyEmailLabel, -2, 15, -2)
                .addComponent(notifyEmailField, -2, -1, -2)).addContainerGap()));
        // The mode controls get their enablers only after layout, but still before any
        // loadSettings call, so loaded values also pass through these listeners.
        failoverBox.addActionListener(new ActionButtonEnabler(applyButton, resetButton));
        modeCombo.addActionListener(new ActionButtonEnabler(applyButton, resetButton));
        testField.getDocument().addDocumentListener(new DocumentButtonEnabler(applyButton, resetButton));
        recoverField.getDocument().addDocumentListener(new DocumentButtonEnabler(applyButton, resetButton));
        notifyEmailField.getDocument().addDocumentListener(new DocumentButtonEnabler(applyButton, resetButton));
        GroupLayout rootLayout = new GroupLayout(this);
        setLayout(rootLayout);
        // Gateway and server panels keep their preferred height, while the mode panel takes the
        // remaining space. The buttons share the last row, right-aligned, with Reset to the left
        // of Apply.
        rootLayout.setHorizontalGroup(rootLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(Alignment.TRAILING,rootLayout.createSequentialGroup().addContainerGap()
                .addGroup(rootLayout.createParallelGroup(Alignment.TRAILING)
                .addComponent(modePanel, -1, -1, 32767)
                .addGroup(rootLayout.createSequentialGroup().addGap(0, 0, 32767)
                .addComponent(resetButton).addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(applyButton))
                .addComponent(serversPanel, Alignment.LEADING, -1, -1, 32767)
                .addComponent(gatewayPanel, Alignment.LEADING, -1, -1, 32767)).addContainerGap()));
        rootLayout.setVerticalGroup(rootLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(Alignment.TRAILING,rootLayout.createSequentialGroup().addContainerGap()
                .addComponent(modePanel, -1, -1, 32767).addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(gatewayPanel, -2, -1, -2).addGap(18, 18, 18)
                .addComponent(serversPanel, -2, -1, -2).addGap(18, 18, 18)
                .addGroup(rootLayout.createParallelGroup(Alignment.BASELINE)
                .addComponent(applyButton).addComponent(resetButton)).addContainerGap()));
        // Fires on every actual change of applyButton's enabled flag, including the change to
        // false made by disableButtons.
        applyButton.addPropertyChangeListener("enabled", new MainFramePropertyListener(this.mainFrame));
    }

    /**
     * Called last in loadSettings and after a successful save in FailoverApplyListener, returning both
     * buttons to their initial disabled state.
     */
    final void disableButtons() {
        resetButton.setEnabled(false);
        applyButton.setEnabled(false);
    }

    /**
     * Copies Network/Failover into the widgets, and FailoverResetListener uses it to discard edits. The
     * Failover element, its TestServers child and its enabled and mode attributes must exist,
     * because they are dereferenced without checks.
     */
    public final void loadSettings() {
        Element getFailover = ConfigManager.getSection("Network").getChild("Failover");
        // Any enabled value other than "0" checks the box, so "1" and unexpected values both count
        // as enabled.
        failoverBox.setSelected(!getFailover.getAttributeValue("enabled").equals("0"));
        // Only the exact string only-telephony selects index 1; every other mode value falls back
        // to index 0.
        modeCombo.setSelectedIndex(getFailover.getAttributeValue("mode").equals("only-telephony") ? 1 : 0);
        testField.setText(getFailover.getAttributeValue("testmin"));
        recoverField.setText(getFailover.getAttributeValue("recovermin"));
        notifyEmailField.setText(getFailover.getChildText("NotifyEmail"));
        // The gateway text is set before the interface is selected. When the saved interface is
        // modem4G, the selection fires InterfaceChangeListener, which clears and disables this
        // field again.
        gatewayField.setText(getFailover.getChildText("DefaultGateway"));
        primaryServerField.setText(getFailover.getChild("TestServers").getChildText("Primary"));
        secondaryServerField.setText(getFailover.getChild("TestServers").getChildText("Secondary"));
        // A failure here only shows the error dialog; loading goes on, so the buttons are still
        // disabled and the pending flag is still cleared below.
        try {
            interfaceCombo.setSelectedItem(getFailover.getChildText("OutputInterface"));
        }
        catch (Exception e) {
            JOptionPane.showMessageDialog(this, "Ha ocurrido un error. Code: 443ZB", "Mensaje", 0);
        }
        // Must stay after every setter above. Those setters fire document and combo action events
        // into the enabler listeners, so clearing the buttons last is what leaves them disabled
        // after a load.
        disableButtons();
        // Clears MainFrame's static pending-apply flag, since the widgets now hold exactly what is
        // stored.
        MainFrame.setApplyPending(false);
    }

    // Network address of the given IP under the given netmask
    static String networkAddress(final String address, final String mask) {
        // FailoverApplyListener calls this twice with the interface's Netmask, once for the interface IP
        // and once for the gateway; equal results mean the two share a subnet.
        final SubnetUtils subnetCalculator = new SubnetUtils(address, mask);
        return subnetCalculator.getInfo().getNetworkAddress();
    }
}
