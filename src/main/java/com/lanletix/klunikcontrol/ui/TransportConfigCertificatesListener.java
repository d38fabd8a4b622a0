/*
 * Forwards every action event it receives, unchanged, to the owning TransportConfigPanel's
 * getTLSCertificatesActionPerformed; the owner is fixed at construction and never reassigned.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TransportConfigCertificatesListener implements ActionListener {

    TransportConfigCertificatesListener(final TransportConfigPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(final ActionEvent arg0) {
        this.owner.getTLSCertificatesActionPerformed(arg0);
	}

    private TransportConfigPanel owner;
    
}
