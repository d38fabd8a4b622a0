/*
 * An action listener that holds a ContactsImportDialog and passes each ActionEvent unchanged to
 * that dialog's browseComponentHidden method.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ContactsImportFileChosenListener implements ActionListener {

    private ContactsImportDialog owner;

    ContactsImportFileChosenListener(final ContactsImportDialog windowOwner) {
        owner = windowOwner;
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {
        owner.browseComponentHidden(e);
    }
}
