/*
 * Forwards every action event it receives, unchanged, to the owning SipAccountsPanel's
 * g729ItemActionPerformed; the owner is fixed at construction.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class G729Listener implements ActionListener {

    G729Listener(SipAccountsPanel owner) {
        this.owner = owner;
    }

    @Override
	public final void actionPerformed(ActionEvent arg0) {
    	this.owner.g729ItemActionPerformed(arg0);
    }


    private SipAccountsPanel owner;
    
}
