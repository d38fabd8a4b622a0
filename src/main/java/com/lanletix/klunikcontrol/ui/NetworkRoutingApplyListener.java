/*
 * Saves the routing panel into the configuration when Apply is pressed. When QoS is on, it may
 * first force the selection to eth1. It then checks the gateway against the selected interface's
 * address and mask; on any error it shows one dialog and returns without touching the
 * configuration. On success it writes the gateway, interface, access flags and routed-network
 * flags into Network/Routing, enables a feature and turns the buttons off. Finally it warns about
 * a non-external eth output or a disabled 4G modem.
 */
package com.lanletix.klunikcontrol.ui;

import com.lanletix.klunikcontrol.ConfigManager;
import com.lanletix.klunikcontrol.DeviceConnection;
import com.lanletix.klunikcontrol.MainFrame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import org.jdom.Element;

final class NetworkRoutingApplyListener implements ActionListener {

    private NetworkRoutingPanel routingPanel;
    
    NetworkRoutingApplyListener(final NetworkRoutingPanel routingPanel) {
        this.routingPanel = routingPanel;
    }
    
    @Override
    public final void actionPerformed(final ActionEvent e) {
        String errorMsg = "";

        final String outputIfName;
        final Element outputIface;
        
        final Element networkSection = ConfigManager.getSection("Network");
        final Element routingSection = networkSection.getChild("Routing");
        
        boolean outputIsDhcp = false;
        
        // The QoS test uses the currently selected output interface. When that is not eth1, the
        // user is warned and the selection moves to index 1,
        // which is eth1; that change fires the panel's listeners and re-enables the gateway field
        // if modem4G had been chosen.
        if (ConfigManager.isQosEnabled() && routingPanel.outputInterfaceBox.getSelectedItem().toString().equals("eth1") == false) {
            // Message type 2 is JOptionPane.WARNING_MESSAGE.
            JOptionPane.showMessageDialog(routingPanel,
                "ATENCIÓN: se ha detectado el uso de Calidad de Servicio con un gateway situado dentro de la red de datos/telefonia.\n\n" +
                "Esto NO está permitido, debido a los filtros que se aplicarían en la tarjeta de red, la velocidad de red local LAN pasaría\n" +
                "a estar limitada según los ajustes en las zonas de  calidad de servicio.\n\n" +
                "Recomendamos hacer una de las siguientes operaciones:\n" +
                "   - Utilizar 'eth1' como interfaz para llegar a la puerta de enlace.\n" +
                "   - Desactivar las funciones de calidad de servicio.\n\n" +
                "Los cambios no se aplicaran correctamente hasta que se realice una de las acciones recomendadas.",
                "Advertencia", 2);
            routingPanel.outputInterfaceBox.setSelectedIndex(1);
        }
        
        // modem4G skips the gateway check. Its field was blanked by NetworkRoutingOutputInterfaceListener, so
        // an empty DefaultGateway is saved.
        if (routingPanel.outputInterfaceBox.getSelectedItem().toString().equals("modem4G") == false) {
            outputIfName = routingPanel.outputInterfaceBox.getSelectedItem().toString();
            outputIface = ConfigManager.getInterface(outputIfName);
            String inputDgw  = routingPanel.gatewayField.getText();
            String outputIP  = outputIface.getChildText("IPAddress");

            // For a DHCP interface, any typed gateway is discarded rather than checked.
            // outputIsDhcp only records that text was dropped, so a notice can follow the save.
            if (outputIP.equals("DHCP")) {
                if (routingPanel.gatewayField.getText().length() > 0) {
                    outputIsDhcp = true;
                    routingPanel.gatewayField.setText("");
                }
            }
            else {
                if (DeviceConnection.isValidIpv4(inputDgw)) {
                    final String netmask = outputIface.getChildText("Netmask");
                    final String outputNVD = NetworkRoutingPanel.networkAddress(outputIP,  netmask);
                    final String gatewayVD = NetworkRoutingPanel.networkAddress(inputDgw, netmask);

                    if(outputNVD.equals(gatewayVD) == false)
                        errorMsg += "La puerta de enlace indicada está fuera del rango de red del interface. "
                                + "(Red: " + outputNVD + "/" + netmask + ")\n";
                } else
                    errorMsg += "La IP del gateway no es válida.\n";
            }
        }
        // Every write below happens only when no error was collected, so a failed check leaves the
        // configuration unchanged.
        if (errorMsg.equals("")) {
            
            // Only a change of DefaultGateway or OutputInterface counts as a routing change. The
            // else-if skips the second comparison once the first already differs.
            boolean routingChanged = false;
            
            //~~~ NETWORK --> ROUTING --> OUTPUTINTERFACE ~~~
            if (routingSection.getChildText("DefaultGateway").equals(routingPanel.gatewayField.getText()) == false) {
                routingChanged = true;
            }
            else if (routingSection.getChildText("OutputInterface").equals(routingPanel.outputInterfaceBox.getSelectedItem().toString()) == false) {
                routingChanged = true;
            }
            // Both values are written back even when unchanged.
            routingSection.getChild("DefaultGateway").setText(routingPanel.gatewayField.getText());
            routingSection.getChild("OutputInterface").setText(routingPanel.outputInterfaceBox.getSelectedItem().toString());

            // Runs before the access flags are written, so boxes it clears for external interfaces
            // are saved as "0".
            routingPanel.checkExternalInterfaces();

            //~~~ NETWORK --> ROUTING --> INTERNETACCESS ~~~
            Element internetAccess = routingSection.getChild("InternetAccess");
            internetAccess.getChild("eth0").setText(routingPanel.eth0Box.isSelected() ? "1" : "0");
            internetAccess.getChild("eth1").setText(routingPanel.eth1Box.isSelected() ? "1" : "0");
            internetAccess.getChild("eth2").setText(routingPanel.eth2Box.isSelected() ? "1" : "0");
            internetAccess.getChild("eth3").setText(routingPanel.eth3Box.isSelected() ? "1" : "0");
            internetAccess.getChild("eth4").setText(routingPanel.eth4Box.isSelected() ? "1" : "0");
            internetAccess.getChild("eth5").setText(routingPanel.eth5Box.isSelected() ? "1" : "0");
            internetAccess.getChild("DataNetwork").setText(routingPanel.eth0Box.isSelected() ? "1" : "0");
            internetAccess.getChild("PhoneNetwork").setText(routingPanel.eth2Box.isSelected() ? "1" : "0");

            //~~~ NETWORK --> ROUTING --> ROUTEDNETWORKS ~~~
            Element routedNetworks = routingSection.getChild("RoutedNetworks");
            // The routed-network flags come straight from the two routing boxes: "1" when checked
            // and "0" otherwise.
            routedNetworks.getChild("DataNetwork").setText(routingPanel.dataNetworkBox.isSelected() ? "1" : "0");
            routedNetworks.getChild("PhoneNetwork").setText(routingPanel.phoneNetworkBox.isSelected() ? "1" : "0");
            
            // A routing change enables NET_ROUTING; otherwise only FIREWALL is enabled, so
            // toggling only eth3 access enables FIREWALL. NET_FAILOVER is added whenever failover
            // is on.
            ConfigManager.enableFeature(routingChanged ? "NET_ROUTING" : "FIREWALL");
            if (ConfigManager.isFailoverEnabled())
                ConfigManager.enableFeature("NET_FAILOVER");

            // Runs after every programmatic field change above, such as clearing the gateway text,
            // so the form again shows no pending edits.
            routingPanel.disableButtons();
            MainFrame.setApplyPending(false);
            
            if (outputIsDhcp)
                JOptionPane.showMessageDialog(routingPanel.frame, "El interface de la puerta de enlace está en modo DHCP.\n"
                        + "La IP introducida como puerta de enlace será ignorada.");
        }
        else
        {
            // Message type 0 is JOptionPane.ERROR_MESSAGE, and all collected messages appear
            // together, one per line.
            JOptionPane.showMessageDialog(null, errorMsg, "Mensaje", 0);
            return;
        }
        
        
        // The eth pattern keeps modem4G out of the interface lookup. The warning fires when the
        // chosen eth interface has external set to exactly "0", after the settings are already
        // saved.
        final String selectedItem = routingPanel.outputInterfaceBox.getSelectedItem().toString();
        if (selectedItem.matches("^eth\\d+$") && 
                    ConfigManager.getInterface(selectedItem).getAttributeValue("external").equals("0")) {
            JOptionPane.showMessageDialog(routingPanel.frame, "Has seleccionado un interface de salida que no está configurado como externo (WAN).\n\n" 
                    + "El interface por donde se da la salida a internet debería estar configurado como externo, de este modo\n"
                    + "se aplican las políticas de seguridad adecuadas para restringir las conexiones provenientes de internet.\n\n"
                    + "Tal y como se está configurando ahora mismo, el Lanletix debería estar por detrás de un firewall, no expuesto\n"
                    + "a internet directamente, ya que en caso de hacerlo se podrían permitir accesos a nivel de red no recomendados.\n\n"
                    + "Si no sabes lo que significa esto, te recomendamos que configures la conexión a internet a través del puerto\n"
                    + "eth1 y lo marques como Interface Externo (WAN) en la sección de interfaces. Así se aplicarán las políticas correctas.\n",
                "ATENCIÓN", JOptionPane.WARNING_MESSAGE);
        }
        
        // The last index is modem4G (index 6 of 7 items), so this warns when the modem is chosen
        // but its Modem4G element has enabled set to "0". The save is not undone.
        if (routingPanel.outputInterfaceBox.getSelectedIndex() == routingPanel.outputInterfaceBox.getItemCount()-1 &&
                ConfigManager.getSection("Network").getChild("Modem4G").getAttributeValue("enabled").equals("0")) {
            JOptionPane.showMessageDialog(routingPanel.frame, "Has seleccionado como interface de salida el modem 4G, sin embargo no está activado.\n"
                    + "Debes configurarlo en la sección: Red -> Modem 4G");
        }
    }
}
