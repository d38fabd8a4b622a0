/*
 * Forwards every action event it receives, unchanged, to the owning SipAccountsPanel's
 * resetButtonActionPerformed; the owner is fixed at construction.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SipAccountsResetListener implements ActionListener {

    SipAccountsResetListener(SipAccountsPanel owner) {
        this.owner = owner;
    }

    @Override
	public final void actionPerformed(ActionEvent arg0) {
    	this.owner.resetButtonActionPerformed(arg0);
    }


    private SipAccountsPanel owner;
    
}
