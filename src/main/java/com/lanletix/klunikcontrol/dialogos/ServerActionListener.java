/*
 * Forwards the server action event, with the dialog it belongs to, to the static
 * ExtensionAccountDialog.handleServerAction method.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ServerActionListener
  implements ActionListener
{
  private ExtensionAccountDialog owner;

  ServerActionListener(ExtensionAccountDialog d)
  {
    owner = d;
  }

  public final void actionPerformed(ActionEvent e)
  {
    owner.captureGroupCheckActionPerformed(e);
  }
}
