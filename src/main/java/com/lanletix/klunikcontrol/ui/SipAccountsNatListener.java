/*
 * Forwards every action event it receives, unchanged, to the owning SipAccountsPanel's
 * natButtonActionPerformed; the owner is fixed at construction.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SipAccountsNatListener implements ActionListener {

    SipAccountsNatListener(SipAccountsPanel owner) {
        super();
        this.owner = owner;
    }

    @Override
	public final void actionPerformed(ActionEvent arg0) {
    	this.owner.natButtonActionPerformed(arg0);
    }


    private SipAccountsPanel owner;
    
}
