/*
 * Validates both DNS addresses, then saves the interface table and the name servers through
 * ConfigManager and calls enableFeature for NET_NETWORK. Next, it switches off the DHCP server on
 * every interface still listed in the panel's savedAliases map, tells the user which ones changed,
 * and clears the map. If validation fails, nothing is saved and the panel's pending state is kept.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Map;
import java.util.Set;

import javax.swing.JOptionPane;
import javax.swing.table.DefaultTableModel;

import org.jdom.Element;

import com.lanletix.klunikcontrol.ConfigManager;
import com.lanletix.klunikcontrol.DeviceConnection;
import com.lanletix.klunikcontrol.MainFrame;

/**
 * Apply current network configuration.
 *
 * The automatic DHCP disabler on interface change is implemented here.
 */
final class ApplyButtonListener implements ActionListener {
    private NetworkInterfacesPanel panel;

    ApplyButtonListener(final NetworkInterfacesPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {
        // Messages are gathered into one string, so a single dialog reports both fields when both
        // are wrong.
        String errors = "";

        if (!DeviceConnection.isValidIpv4(this.panel.primaryDnsField.getText())) {
            errors += "La IP del servidor DNS principal no es válida.\n";
        }

        if (!DeviceConnection.isValidIpv4(this.panel.secondaryDnsField.getText())) {
            errors += "La IP del servidor DNS secundario no es válida.\n";
        }

        // Nothing is saved on error. The buttons, savedAliases and the apply-pending flag keep
        // their state, so the user can correct the fields and retry.
        if (!errors.equals("")) {
            JOptionPane.showMessageDialog(
                null,
                errors,
                "Hay errores en la configuración",
                JOptionPane.ERROR_MESSAGE
            );
        } else {
            ConfigManager.writeInterfaces(
                (DefaultTableModel) this.panel.table.getModel()
            );

            ConfigManager.setNameServers(
                this.panel.primaryDnsField.getText(),
                this.panel.secondaryDnsField.getText()
            );

            ConfigManager.enableFeature("NET_NETWORK");

            // Each key is an interface name. Its DHCP element is changed only when its enabled
            // attribute is not 0, so interfaces already off are neither touched nor listed.
            if (!this.panel.savedAliases.isEmpty()) {
                String disabled = "";
                Set<Map.Entry> savedAliases2 = this.panel.savedAliases.entrySet();

                for (Map.Entry entry : savedAliases2) {
                    Element el = ConfigManager.getDhcpInterface(
                        (String) entry.getKey()
                    );

                    if (!el.getAttributeValue("enabled").equals("0")) {
                        el.setAttribute("enabled", "0");

                        if (disabled.length() > 0) {
                            disabled += ", ";
                        }

                        // Names are joined with a comma and a space; for example, eth1 and eth2
                        // give eth1, eth2.
                        disabled += (String) entry.getKey();
                    }
                }

                if (disabled.length() > 0) {
                    JOptionPane.showMessageDialog(
                        this.panel.frame,
                        "Revisa la sección DHCP, se ha desactivado el servidor"
                            + " en algunos interfaces por cambios de red.\n"
                            + "   - Interfaces desactivados: " + disabled
                    );

                    // Runs only when at least one DHCP server was switched off, following that
                    // change with the frame refresh and the NET_DHCP feature call.
                    this.panel.frame.refreshQos();
                    ConfigManager.enableFeature("NET_DHCP");
                }

                // Cleared whether or not anything was disabled, so each recorded network change
                // triggers the DHCP check only once.
                this.panel.savedAliases.clear();
            }

            // Once saved, the panel matches the configuration, so both buttons are turned off and
            // the frame's pending flag is cleared.
            this.panel.disableApplyAndReset();
            MainFrame.setApplyPending(false);
        }
    }
}
