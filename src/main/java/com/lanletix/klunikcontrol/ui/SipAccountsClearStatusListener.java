/*
 * Forwards every action event it receives, unchanged, to the owning SipAccountsPanel's
 * clearStatusMessageActionPerformed; the owner is fixed at construction.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SipAccountsClearStatusListener implements ActionListener {

    SipAccountsClearStatusListener(SipAccountsPanel owner) {
        this.owner = owner;
    }

    @Override
	public final void actionPerformed(ActionEvent arg0) {
    	this.owner.clearStatusMessageActionPerformed(arg0);
    }


    private SipAccountsPanel owner;
    
}
