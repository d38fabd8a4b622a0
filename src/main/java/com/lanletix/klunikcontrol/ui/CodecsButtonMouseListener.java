/*
 * Extends MouseAdapter so only clicks reach the owning SipAccountsPanel's
 * codecsButtonMouseAction; every other mouse event falls through to MouseAdapter's empty
 * methods.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class CodecsButtonMouseListener extends MouseAdapter {

    CodecsButtonMouseListener(SipAccountsPanel owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void mouseClicked(MouseEvent arg0) {
    	this.owner.codecsButtonMouseAction(arg0);
    }


    private SipAccountsPanel owner;
    
}
