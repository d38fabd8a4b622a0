/*
 * Forwards clicks on the 'Contactos' button to QueuesPanel.showContacts, together with the owning panel.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ContactsListener implements ActionListener {

    private QueuesPanel owner;

    ContactsListener(QueuesPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        QueuesPanel.showContacts(owner, evt);
    }
}
