/*
 * Forwards every action event it receives, unchanged, to the owning SipAccountsPanel's
 * secondResetButtonActionPerformed; the owner is fixed at construction.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SipAccountsSecondResetListener implements ActionListener {

    SipAccountsSecondResetListener(SipAccountsPanel owner) {
        this.owner = owner;
    }

    @Override
	public final void actionPerformed(ActionEvent arg0) {
    	this.owner.secondResetButtonActionPerformed(arg0);
    }


    private SipAccountsPanel owner;
    
}
