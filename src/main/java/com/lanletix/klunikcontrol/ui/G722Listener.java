/*
 * Forwards every action event it receives, unchanged, to the owning SipAccountsPanel's
 * g722ItemActionPerformed; the owner is fixed at construction.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class G722Listener implements ActionListener {

    G722Listener(SipAccountsPanel owner) {
        super();
        this.owner = owner;
    }

    @Override
	public final void actionPerformed(ActionEvent arg0) {
    	this.owner.g722ItemActionPerformed(arg0);
    }


    private SipAccountsPanel owner;
    
}
