/*
 * Builds the routing settings panel. It holds a gateway address with the interface that reaches
 * it, six per-interface Internet access boxes, and two boxes for routing between the data and
 * phone networks. load copies the Network/Routing section of the configuration into these widgets.
 * The Apply and Reset listeners in the same package read the package-private widgets back or
 * reload them. Every editable widget is wired to a button enabler, so any edit turns on Apply and
 * Reset, and disableButtons turns them off again after a load or a successful apply.
 */
package com.lanletix.klunikcontrol.ui;

import com.lanletix.klunikcontrol.ConfigManager;
import com.lanletix.klunikcontrol.MainFrame;
import com.lanletix.klunikcontrol.auxiliar.ActionButtonEnabler;
import com.lanletix.klunikcontrol.auxiliar.DocumentButtonEnabler;
import com.lanletix.klunikcontrol.auxiliar.MainFramePropertyListener;
import org.apache.commons.net.util.SubnetUtils;

import java.awt.Font;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import org.jdom.Element;

public final class NetworkRoutingPanel extends JPanel {
    
    /**
     * Owning window. NetworkRoutingApplyListener uses it as the parent of its dialogs, and the constructor
     * hands it to the property listener on the Apply button.
     */
    final MainFrame frame;
    private final ConfigManager config;

    private JButton applyButton;
    private JButton resetButton;
    /**
     * Package-private so NetworkRoutingApplyListener can read them. checkExternalInterfaces relies on each ethN
     * box standing for interface ethN.
     */
    JCheckBox eth0Box, eth1Box, eth2Box, eth3Box, eth4Box, eth5Box, dataNetworkBox, phoneNetworkBox;
    /**
     * Its item order is fixed by the constructor: index 1 is eth1 and the last index is modem4G.
     * NetworkRoutingApplyListener relies on this when it selects or tests items by index.
     */
    JComboBox<String> outputInterfaceBox;
    private JLabel gatewayLabel;
    private JLabel interfaceLabel;
    private JPanel gatewayPanel;
    private JPanel internetAccessPanel;
    private JPanel routingPanel;
    
    /**
     * Cleared and disabled whenever modem4G is chosen. On apply, its text is saved as
     * DefaultGateway.
     */
    JTextField gatewayField;

    public NetworkRoutingPanel(final MainFrame frame, final ConfigManager config) {
        this.frame = frame;
        this.config = config;
        // All widgets are created before any wiring, because the enablers registered below need
        // both buttons to exist already.
        this.gatewayPanel = new JPanel();
        this.gatewayLabel = new JLabel();
        this.interfaceLabel = new JLabel();
        this.gatewayField = new JTextField();
        this.outputInterfaceBox = new JComboBox<>();
        this.routingPanel = new JPanel();
        
        this.dataNetworkBox = new JCheckBox();
        this.phoneNetworkBox = new JCheckBox();
        
        this.resetButton = new JButton();
        this.applyButton = new JButton();
        
        this.internetAccessPanel = new JPanel();
        this.eth0Box = new JCheckBox();
        this.eth1Box = new JCheckBox();
        this.eth2Box = new JCheckBox();
        this.eth3Box = new JCheckBox();
        this.eth4Box = new JCheckBox();
        this.eth5Box = new JCheckBox();


        
        gatewayPanel.setBorder(BorderFactory.createTitledBorder("Datos para la conectar a Internet"));


        gatewayLabel.setFont(new java.awt.Font("Tahoma", 0, 12));
        gatewayLabel.setText("Dirección IP de la puerta de enlace:");

        interfaceLabel.setFont(new java.awt.Font("Tahoma", 0, 12));
        interfaceLabel.setText("Interface para llegar a la puerta de enlace:");

        gatewayField.setFont(new java.awt.Font("Tahoma", 0, 12));
        
        

        // Positions 0 to 5 are eth0 to eth5 and position 6 is modem4G. NetworkRoutingApplyListener selects
        // index 1 and tests the last index, so reordering or adding items changes what it does.
        outputInterfaceBox.setModel(new DefaultComboBoxModel<>(new String[] {
            "eth0", "eth1", "eth2", "eth3", "eth4", "eth5", "modem4G"}));
        // Empties and disables the gateway field when modem4G is chosen, and re-enables the field
        // for any other entry.
        outputInterfaceBox.addActionListener(new NetworkRoutingOutputInterfaceListener(this));
        

        GroupLayout gatewayPanelLayout = new GroupLayout(gatewayPanel);
        gatewayPanel.setLayout(gatewayPanelLayout);

        gatewayPanelLayout.setHorizontalGroup(
            gatewayPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(gatewayPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(gatewayPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(gatewayLabel)
                    .addComponent(interfaceLabel))
                .addGap(31, 31, 31)
                .addGroup(gatewayPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(outputInterfaceBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(gatewayField, GroupLayout.PREFERRED_SIZE, 149, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(191, Short.MAX_VALUE))
        );

        gatewayPanelLayout.setVerticalGroup(
            gatewayPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(gatewayPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(gatewayPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(gatewayLabel, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE)
                    .addComponent(gatewayField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 27, Short.MAX_VALUE)
                .addGroup(gatewayPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(interfaceLabel, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE)
                    .addComponent(outputInterfaceBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(27, 27, 27))
        );
        
        
        
        // Typing in the gateway field or changing the interface marks the form as edited. This
        // includes changes made from code, such as those in load.
        gatewayField.getDocument().addDocumentListener(new DocumentButtonEnabler(applyButton, resetButton));
        outputInterfaceBox.addActionListener(new ActionButtonEnabler(applyButton, resetButton));

        routingPanel.setBorder(BorderFactory.createTitledBorder("Opciones de enrutamiento"));
       
        dataNetworkBox.setFont(new java.awt.Font("Tahoma", 0, 12));
        dataNetworkBox.setText("Habilitar acceso a la red de telefonía (eth2) desde la red de datos (eth0)");

        phoneNetworkBox.setFont(new java.awt.Font("Tahoma", 0, 12));
        phoneNetworkBox.setText("Habilitar acceso a la red de datos (eth0) desde la red de telefonía (eth2)");
        
        GroupLayout routingPanelLayout = new GroupLayout(routingPanel);
        routingPanel.setLayout(routingPanelLayout);

        routingPanelLayout.setHorizontalGroup(
            routingPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(routingPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(routingPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(dataNetworkBox)
                    .addComponent(phoneNetworkBox))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        routingPanelLayout.setVerticalGroup(
            routingPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(routingPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(dataNetworkBox)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(phoneNetworkBox)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        
        dataNetworkBox.addActionListener(new ActionButtonEnabler(applyButton, resetButton));
        phoneNetworkBox.addActionListener(new ActionButtonEnabler(applyButton, resetButton));

        resetButton.setText("Restablecer");
        // Both buttons start disabled and only become active through the enablers, so an untouched
        // panel offers nothing to apply or reset.
        resetButton.setEnabled(false);
        resetButton.addActionListener(new NetworkRoutingResetListener(this));

        applyButton.setText("Aplicar Cambios");
        applyButton.setEnabled(false);
        applyButton.addActionListener(new NetworkRoutingApplyListener(this));

        internetAccessPanel.setBorder(BorderFactory.createTitledBorder("Habilitar el acceso a Internet para los siguientes dispositivos"));

        eth0Box.setFont(new java.awt.Font("Tahoma", 0, 12));
        // eth0 and eth2 start checked, but these defaults only show until load replaces them from
        // the configuration.
        eth0Box.setSelected(true);
        eth0Box.setText("eth0");

        eth1Box.setFont(new java.awt.Font("Tahoma", 0, 12));
        eth1Box.setText("eth1");

        eth2Box.setFont(new java.awt.Font("Tahoma", 0, 12));
        eth2Box.setSelected(true);
        eth2Box.setText("eth2");

        eth3Box.setFont(new java.awt.Font("Tahoma", 0, 12));
        eth3Box.setText("eth3");

        eth4Box.setFont(new java.awt.Font("Tahoma", 0, 12));
        eth4Box.setText("eth4");

        eth5Box.setFont(new java.awt.Font("Tahoma", 0, 12));
        eth5Box.setText("eth5");

        GroupLayout internetAccessPanelLayout = new GroupLayout(internetAccessPanel);
        internetAccessPanel.setLayout(internetAccessPanelLayout);
        internetAccessPanelLayout.setHorizontalGroup(
            internetAccessPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(internetAccessPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(eth0Box)
                .addGap(18, 18, 18)
                .addComponent(eth1Box)
                .addGap(18, 18, 18)
                .addComponent(eth2Box)
                .addGap(18, 18, 18)
                .addComponent(eth3Box)
                .addGap(18, 18, 18)
                .addComponent(eth4Box)
                .addGap(18, 18, 18)
                .addComponent(eth5Box)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        internetAccessPanelLayout.setVerticalGroup(
            internetAccessPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(internetAccessPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(internetAccessPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(eth0Box)
                    .addComponent(eth1Box)
                    .addComponent(eth2Box)
                    .addComponent(eth3Box)
                    .addComponent(eth4Box)
                    .addComponent(eth5Box))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        
        
        
        // Toggling any Internet access box also marks the form as edited.
        eth0Box.addActionListener(new ActionButtonEnabler(applyButton, resetButton));
        eth1Box.addActionListener(new ActionButtonEnabler(applyButton, resetButton));
        eth2Box.addActionListener(new ActionButtonEnabler(applyButton, resetButton));
        eth3Box.addActionListener(new ActionButtonEnabler(applyButton, resetButton));
        eth4Box.addActionListener(new ActionButtonEnabler(applyButton, resetButton));
        eth5Box.addActionListener(new ActionButtonEnabler(applyButton, resetButton));

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(routingPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addContainerGap())
                    .addGroup(layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(resetButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(applyButton)
                        .addContainerGap())
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(gatewayPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGap(7, 7, 7))
                    .addComponent(internetAccessPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                )
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(gatewayPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(internetAccessPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(routingPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 86, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(applyButton)
                    .addComponent(resetButton))
                .addContainerGap()));
        
        // Every change to the Apply button's enabled state is reported to a listener bound to the
        // main frame.
        applyButton.addPropertyChangeListener("enabled", new MainFramePropertyListener(frame));
    }
    
    /**
     * Turns both buttons off. It is called at the end of load and after a successful apply, once
     * all programmatic field changes have already fired the enablers.
     */
    final void disableButtons() {
        this.resetButton.setEnabled(false);
        this.applyButton.setEnabled(false);
    }

    /**
     * Reads Network/Routing and its InternetAccess and RoutedNetworks children, then fills every
     * widget. The getChildText lookups expect each named element to exist.
     */
    public final void load() {
        Element routingSection = ConfigManager.getSection("Network").getChild("Routing");
        Element internetAccessSection = routingSection.getChild("InternetAccess");
        Element routedNetworksSection = routingSection.getChild("RoutedNetworks");
        // Order matters here. The gateway text is set before the interface selection, so if the
        // stored interface is modem4G, the selection fires NetworkRoutingOutputInterfaceListener, which empties
        // and disables the gateway field just filled.
        gatewayField.setText(routingSection.getChildText("DefaultGateway"));
        String outputInterface = routingSection.getChildText("OutputInterface");
        outputInterfaceBox.setSelectedItem(outputInterface);
        
        // Any stored value other than the exact text "0" checks the box, so "1" and, for example,
        // "yes" both count as enabled.
        eth0Box.setSelected(!internetAccessSection.getChildText("eth0").equals("0"));
        eth1Box.setSelected(!internetAccessSection.getChildText("eth1").equals("0"));
        eth2Box.setSelected(!internetAccessSection.getChildText("eth2").equals("0"));
        eth3Box.setSelected(!internetAccessSection.getChildText("eth3").equals("0"));
        eth4Box.setSelected(!internetAccessSection.getChildText("eth4").equals("0"));
        eth5Box.setSelected(!internetAccessSection.getChildText("eth5").equals("0"));
        
        dataNetworkBox.setSelected(!routedNetworksSection.getChildText("DataNetwork").equals("0"));
        phoneNetworkBox.setSelected(!routedNetworksSection.getChildText("PhoneNetwork").equals("0"));
        
        // Runs last because setting the gateway text and the selection above fire the enablers
        // registered in the constructor. The apply-pending state on MainFrame is reset along with
        // the buttons.
        disableButtons();
        MainFrame.setApplyPending(false);
    }
    
    /**
     * Returns the network address that SubnetUtils derives from an address and a mask.
     * NetworkRoutingApplyListener calls it twice with the same mask to test whether the gateway and the
     * interface share a network.
     */
    static String networkAddress(final String ipAddress, final String netmask) {
        final SubnetUtils sCalc = new SubnetUtils(ipAddress, netmask);
        return sCalc.getInfo().getNetworkAddress();
    }
    
    // Internet access is not offered through external (WAN) interfaces: such boxes are cleared
    final void checkExternalInterfaces() {
        // Collects the names of cleared boxes as a comma-separated list; for example, clearing
        // eth1 and eth3 yields "eth1, eth3".
        String externalInterfaces = "";
        // List position i must hold the box for interface "eth" + i, because the loop derives the
        // interface name from the index.
        final List<JCheckBox> eth_internet = new ArrayList<>();
        eth_internet.add(eth0Box);
        eth_internet.add(eth1Box);
        eth_internet.add(eth2Box);
        eth_internet.add(eth3Box);
        eth_internet.add(eth4Box);
        eth_internet.add(eth5Box);
        
        // The bound of 6 matches the six boxes added to the list above.
        for (int i=0; i<6; i++)
            if (eth_internet.get(i).isSelected()) {
                final String iface = "eth" + i;
                // Only boxes that are checked are examined. Any value of the external attribute
                // other than "0" counts as external.
                if (ConfigManager.getInterface(iface).getAttributeValue("external").equals("0") == false) {
                    eth_internet.get(i).setSelected(false);
                    if (!externalInterfaces.isEmpty())
                        externalInterfaces += ", ";
                    externalInterfaces += "eth" + i;
                }
            }
        
        // A single dialog names all cleared interfaces. Nothing is shown when none were external,
        // including when no box was checked.
        if(!externalInterfaces.isEmpty())
            JOptionPane.showMessageDialog(frame, 
                "En los interfaces externos (WAN) no se permite ofrecer acceso a Internet a través de ellos.\n" + 
                "Esto se hace por razones de seguridad. Se han desactivado los siguientes interfaces: " + externalInterfaces);
    }
}
