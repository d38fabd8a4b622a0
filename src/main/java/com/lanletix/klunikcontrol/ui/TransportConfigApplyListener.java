/*
 * Forwards every action event it receives, unchanged, to the owning TransportConfigPanel's
 * applyButtonActionPerformed; the owner is fixed at construction and never reassigned.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TransportConfigApplyListener implements ActionListener {

    TransportConfigApplyListener(final TransportConfigPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(final ActionEvent arg0) {
        this.owner.applyButtonActionPerformed(arg0);
	}

    private TransportConfigPanel owner;
    
}
