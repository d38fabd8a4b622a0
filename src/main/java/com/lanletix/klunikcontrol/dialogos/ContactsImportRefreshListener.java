/*
 * Forwards the refresh button's click event, with the dialog it was created for, to the static
 * ContactsImportDialog.handleRefresh method.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ContactsImportRefreshListener
  implements ActionListener
{
  private ContactsImportDialog owner;

  ContactsImportRefreshListener(ContactsImportDialog d)
  {
    owner = d;
  }

  public final void actionPerformed(ActionEvent e)
  {
    ContactsImportDialog.handleRefresh(owner, e);
  }
}
