/*
 * Validates the DHCP dialog's fields when Accept is pressed, collecting every problem into one
 * message instead of stopping at the first. Start address, pool size and both DNS servers are
 * required only while the enabled box is ticked; router and TFTP are always optional but must be
 * valid IPv4 when filled. On success the dialog's table row is replaced in place and the dialog is
 * disposed; otherwise an error box appears and the dialog stays open with the user's input.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import org.jdom.Element;

import com.lanletix.klunikcontrol.ConfigManager;
import com.lanletix.klunikcontrol.DeviceConnection;
import org.apache.commons.net.util.SubnetUtils;

final class PoolSaveListener implements ActionListener {
    private DhcpServerDialog owner;
    PoolSaveListener(DhcpServerDialog input) {
        owner = input;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        String errorMsg;

        final String localhost = owner.interfaceField.getText();
        final String startIp = owner.startIpField.getText();
        final String poolSize = owner.poolSizeField.getText();
        // An empty message at the end means every check passed.
        errorMsg = "";

        // Accepts exactly eth0 through eth5; the anchors reject names such as eth10 or xeth0.
        if (!localhost.matches("^eth[0-5]$")) {
            errorMsg += "Error en el nombre del dispositivo.\n"; }
        if (startIp.length() > 0) {
            if (!DeviceConnection.isValidIpv4(startIp)) {
                errorMsg += "La dirección IP de inicio no es válida.\n"; }
            else {
                Element iface = ConfigManager.getInterface(localhost);

                SubnetUtils network = new SubnetUtils(iface.getChildText("IPAddress"), iface.getChildText("Netmask"));
                SubnetUtils addip = new SubnetUtils(startIp, iface.getChildText("Netmask"));

                if (!network.getInfo().getNetworkAddress().equals(addip.getInfo().getNetworkAddress())) {
                    errorMsg += "La dirección IP de inicio está fuera del rango de red del interface.\n" +
                            "   - Red " + localhost + ": " + network.getInfo().getNetworkAddress() + "/" + iface.getChildText("Netmask") + "\n";
                }
            }
        }
        else {
            // Si el IP esta vacio, no hay problema si es porque deshabilito el pool
            if (owner.dhcpEnabledCheckBox.isSelected()) {
                errorMsg += "Debes introducir una dirección de inicio para el pool.\n"; } }
        if (poolSize.length() > 0) {
            if (!DeviceConnection.isNumeric(poolSize)) {
                errorMsg += "El número de direcciones para el pool no es válido.\n"; } }
        else {
            if (owner.dhcpEnabledCheckBox.isSelected()) {
                errorMsg += "Debes introducir un número de direcciones para el pool.\n"; } }
        if (owner.primaryDnsField.getText().length() > 0) {
            if (!DeviceConnection.isValidIpv4(owner.primaryDnsField.getText())) {
                errorMsg += "La IP del servidor DNS principal no es válida.\n"; }
        }
        else {
            if (owner.dhcpEnabledCheckBox.isSelected()) {
                errorMsg += "Debes introducir un servidor DNS principal para el pool.\n"; } }
        if (owner.secondaryDnsField.getText().length() > 0) {
            if (!DeviceConnection.isValidIpv4(owner.secondaryDnsField.getText())) {
                errorMsg += "La IP del servidor DNS secundario no es válida.\n"; }
        }
        else {
            if (owner.dhcpEnabledCheckBox.isSelected()) {
                errorMsg += "Debes introducir un servidor DNS secundario para el pool.\n"; } }
        if (owner.routerField.getText().length() > 0) {
            if (!DeviceConnection.isValidIpv4(owner.routerField.getText())) {
                errorMsg += "La IP del router no es válida.\n"; } }
        if (owner.tftpField.getText().length() > 0) {
            if (!DeviceConnection.isValidIpv4(owner.tftpField.getText())) {
                errorMsg += "La IP del servidor TFTP no es válida.\n"; } }

        if (errorMsg.equals("")) {
            // Element order must match the column order the dialog constructor reads: interface,
            // start IP, pool size, TFTP, primary DNS, secondary DNS, router, enabled.
            final Object[] dhcpObject = {owner.interfaceField.getText(), owner.startIpField.getText(), owner.poolSizeField.getText(), owner.tftpField.getText(),
                    owner.primaryDnsField.getText(), owner.secondaryDnsField.getText(), owner.routerField.getText(), owner.dhcpEnabledCheckBox.isSelected() };

            // Removing and then inserting at the same index replaces the row while keeping its
            // position in the table.
            owner.tableModel.removeRow(owner.rowIndex);
            owner.tableModel.insertRow(owner.rowIndex, dhcpObject);
            // Disposing lets the dialog's blocked setVisible call return to the caller.
            owner.dispose();
        }
        else { JOptionPane.showMessageDialog(owner, errorMsg, "Datos incorrectos", JOptionPane.ERROR_MESSAGE); }
    }
}
