/*
 * Handles the National keypad button by passing the dialog's owner frame, app and National action
 * field to DeviceConnection.pickValueInto, the field's only editing path after loading.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.lanletix.klunikcontrol.DeviceConnection;

final class NationalKeypadListener
  implements ActionListener
{
  private HolidayDialog dialog;

  NationalKeypadListener(HolidayDialog d)
  {
    dialog = d;
  }

  public final void actionPerformed(ActionEvent e)
  {
    DeviceConnection.pickValueInto(dialog.owner, dialog.app, dialog.nationalActionField);
  }
}
