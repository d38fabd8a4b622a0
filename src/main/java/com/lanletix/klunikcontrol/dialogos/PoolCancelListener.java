/*
 * Closes the DHCP dialog without writing anything, so the table row keeps its previous values.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PoolCancelListener implements ActionListener {
    private DhcpServerDialog owner;

    PoolCancelListener(DhcpServerDialog input) {
        owner = input;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        owner.dispose();
    }
}
