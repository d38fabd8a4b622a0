/*
 * An action listener that holds a ContactsImportDialog and passes each ActionEvent unchanged to
 * that dialog's browseButtonActionPerformed method.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ContactsImportBrowseListener implements ActionListener {

    private ContactsImportDialog owner;

    ContactsImportBrowseListener(final ContactsImportDialog windowOwner) {
        owner = windowOwner;
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {
        owner.browseButtonActionPerformed(e);
    }
}
