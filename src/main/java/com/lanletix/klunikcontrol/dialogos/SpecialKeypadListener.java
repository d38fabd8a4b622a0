/*
 * Handles the Special keypad button by passing the dialog's owner frame, app and Special action
 * field to DeviceConnection.pickValueInto, the field's only editing path after loading.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.lanletix.klunikcontrol.DeviceConnection;

final class SpecialKeypadListener
  implements ActionListener
{
  private HolidayDialog dialog;

  SpecialKeypadListener(HolidayDialog d)
  {
    dialog = d;
  }

  public final void actionPerformed(ActionEvent e)
  {
    DeviceConnection.pickValueInto(dialog.owner, dialog.app, dialog.specialActionField);
  }
}
