/*
 * Forwards every action event it receives, unchanged, to the owning SipAccountsPanel's
 * alawUlawItemActionPerformed; the owner is fixed at construction.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AlawUlawListener implements ActionListener {

    AlawUlawListener(SipAccountsPanel owner) {
        this.owner = owner;
    }

    @Override
	public final void actionPerformed(ActionEvent arg0) {
    	this.owner.alawUlawItemActionPerformed(arg0);
    }


    private SipAccountsPanel owner;
    
}
