/*
 * Counts the contact entries in the device's directory on a background thread and shows the number
 * in the import dialog's contactCountLabel. When the remote check fails, it shows a not-available
 * notice instead.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.util.Properties;

import javax.naming.NamingEnumeration;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.swing.SwingWorker;

import com.lanletix.klunikcontrol.ConfigManager;

final class ContactCountWorker
  extends SwingWorker
{
  private ContactsImportDialog owner;

  ContactCountWorker(ContactsImportDialog o)
  {
    owner = o;
  }

  protected final Object doInBackground()
  {
    if (ContactsImportDialog.isRemoteAvailable(owner))
    {
      Properties props = new Properties();
      props.put("java.naming.factory.initial", "com.sun.jndi.ldap.LdapCtxFactory");
      // Uses JNDI's LDAP provider against the host from ConfigManager.getCurrentKey on port 389,
      // the standard LDAP port.
      props.put("java.naming.provider.url", "ldap://" + ConfigManager.getCurrentKey() + ":" + 389 + "/");
      try
      {
        DirContext context = new InitialDirContext(props);
        String returnedAtts[] = { "dn" };

        // With null matching attributes, this one-level search returns every entry directly under
        // the contacts base, and asking only for dn keeps each result small. The enumeration has
        // no size, so the loop counts by stepping through it.
        NamingEnumeration answer = context.search("ou=contactos,dc=vendor,dc=example", null, returnedAtts);

        int count = 0;
        while (answer.hasMore())
        {
          answer.next();
          count++;
        }
        owner.contactCountLabel.setText(String.valueOf(count));

        context.close();
      }
      catch (Exception ex)
      {
        // Any connection or search failure leaves the label unchanged; the stack trace is printed
        // only in developer mode.
        if (ConfigManager.isDeveloper()) {
          ex.printStackTrace();
        }
      }
    }
    else {
      owner.contactCountLabel.setText("[No disponible en remoto]");
    }
    // The result is unused; the worker runs only for its effect on the label.
    return null;
  }
}
