/*
 * Forwards every action event it receives, unchanged, to the owning SipAccountsPanel's
 * Line1CB1ActionPerformed; the owner is fixed at construction.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SipAccountsLine1CB1Listener implements ActionListener {

    SipAccountsLine1CB1Listener(SipAccountsPanel owner) {
        this.owner = owner;
    }

    @Override
	public final void actionPerformed(ActionEvent arg0) {
    	this.owner.Line1CB1ActionPerformed(arg0);
    }


    private SipAccountsPanel owner;
    
}
