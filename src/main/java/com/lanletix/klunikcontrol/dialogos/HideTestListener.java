/*
 * Toggles a row filter from the hide-test checkbox. When checked, only rows whose Tipo starts with
 * Producci remain; when unchecked, the filter is removed and all rows show again.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.regex.PatternSyntaxException;

import javax.swing.JOptionPane;
import javax.swing.RowFilter;

final class HideTestListener
  implements ActionListener
{
  private RestorePointDialog dialog;

  HideTestListener(RestorePointDialog dialog)
  {
    this.dialog = dialog;
  }

  public final void actionPerformed(ActionEvent actionEvent)
  {
    if (this.dialog.hideTestCheck.isSelected()) {
      try
      {
        // Finds the column by header name and converts it to a model index, because RowFilter
        // indexes model columns.
        int typecol = this.dialog.table.getColumn("Tipo").getModelIndex();
        // regexFilter uses find, so the ^ anchor is what limits matches to the start of the cell.
        RowFilter<Object, Object> rf = RowFilter.regexFilter("^Producci", new int[] { typecol });
        this.dialog.table.setRowFilter(rf);
      }
      catch (PatternSyntaxException pse)
      {
        JOptionPane.showMessageDialog(null, "Ha ocurrido un error. Code: 7482R\n", "Mensaje", 0);
      }
    } else {
      this.dialog.table.setRowFilter(null);
    }
  }
}
