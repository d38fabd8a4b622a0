/*
 * Forwards every action event it receives, unchanged, to the owning SipAccountsPanel's
 * editItemActionPerformed; the owner is fixed at construction.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EditItemListener implements ActionListener {

    EditItemListener(SipAccountsPanel owner) {
        this.owner = owner;
    }

    @Override
	public final void actionPerformed(ActionEvent arg0) {
    	this.owner.editItemActionPerformed(arg0);
    }


    private SipAccountsPanel owner;
    
}
