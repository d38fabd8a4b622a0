/*
 * Forwards action events to AliasingIP.addButtonActionPerformed of the dialog instance stored
 * at construction.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AliasingIpActionForwarder implements ActionListener {
  private AliasingIP dialog;

  AliasingIpActionForwarder(AliasingIP dialog) {
    this.dialog = dialog;
  }

  public final void actionPerformed(ActionEvent e) {
    this.dialog.addButtonActionPerformed(e);
  }
}
