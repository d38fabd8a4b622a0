/*
 * Saves all four holiday types from the dialog into its config elements, enables the PBX_DIALPLAN
 * feature through ConfigManager, then closes the dialog.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.lanletix.klunikcontrol.ConfigManager;

final class AcceptListener
  implements ActionListener
{
  private HolidayDialog dialog;

  AcceptListener(HolidayDialog d)
  {
    dialog = d;
  }

  public final void actionPerformed(ActionEvent e)
  {
    dialog.saveEntry("National", dialog.nationalCombo, dialog.nationalActionField.getText());
    dialog.saveEntry("Autonomic", dialog.autonomicCombo, dialog.autonomicActionField.getText());
    dialog.saveEntry("Local", dialog.localCombo, dialog.localActionField.getText());
    dialog.saveEntry("Special", dialog.specialCombo, dialog.specialActionField.getText());

    // Reached only after all four saves succeed; if any saveEntry throws, the feature is not
    // enabled and the dialog stays open.
    ConfigManager.enableFeature("PBX_DIALPLAN");

    dialog.dispose();
  }
}
