/*
 * Closes the holiday dialog without calling saveEntry, so any changes made in its combos and
 * action fields are discarded.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class HolidayBehaviorCancelListener
  implements ActionListener
{
  private HolidayDialog dialog;

  HolidayBehaviorCancelListener(HolidayDialog d)
  {
    dialog = d;
  }

  public final void actionPerformed(ActionEvent e)
  {
    dialog.dispose();
  }
}
