/*
 * Once a selection change settles, stores the selected row as a model index in selectedIndex and
 * enables Next, so the user can move on to the details step.
 */
package com.lanletix.klunikcontrol.dialogos;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class RowSelectionListener
  implements ListSelectionListener
{
  private RestorePointDialog dialog;

  RowSelectionListener(RestorePointDialog dialog)
  {
    this.dialog = dialog;
  }

  public final void valueChanged(ListSelectionEvent listSelectionEvent)
  {
    if (!listSelectionEvent.getValueIsAdjusting())
    {
      int rowIndex = this.dialog.table.getSelectedRow();
      if (rowIndex < 0)
      {
        this.dialog.nextButton.setEnabled(false);
        return;
      }

      // Converting to a model index keeps pointIds lookups correct while the hide-test filter
      // hides rows.
      rowIndex = this.dialog.table.convertRowIndexToModel(rowIndex);

      this.dialog.selectedIndex = rowIndex;
      this.dialog.nextButton.setEnabled(true);
    }
  }
}
