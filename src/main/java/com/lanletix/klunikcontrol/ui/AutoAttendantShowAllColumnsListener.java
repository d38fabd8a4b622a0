/*
 * Switches the operator table between a summary view and a view of all 18 columns, following the
 * state of showAllToggle after the click.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.List;

import javax.swing.table.TableColumn;

final class AutoAttendantShowAllColumnsListener implements ActionListener {

    public final void actionPerformed(ActionEvent evt) {
        // Passing true includes hidden columns, so columns hidden earlier can be made visible
        // again.
        final List colsList = panel.operatorTable.getColumns(true);
        final Iterator i = colsList.iterator();

        // Deselected: only the five listed columns stay visible, so Repetir, visible when the
        // panel is built, is hidden as well. Horizontal scrolling is turned off so these columns
        // fit the width.
        if (!panel.showAllToggle.isSelected()) {
            TableColumn column;

            String columnName;
            boolean makeVisible;

            // Only the summary columns stay visible
            while (i.hasNext()) {
                column = (TableColumn) i.next();
                columnName = column.getIdentifier().toString();
                makeVisible = false;

                if (columnName.equals("Número") || columnName.equals("Nombre") || columnName.equals("Marc. Directa") || columnName.equals("Tiempo Espera") || columnName.equals("Mensaje")) {
                    makeVisible = true;
                }

                panel.operatorTable.getColumnExt(columnName).setVisible(makeVisible);
            }

            panel.operatorTable.setHorizontalScrollEnabled(false);
        } else {
            while (i.hasNext()) {
                panel.operatorTable.getColumnExt(((TableColumn) i.next()).getIdentifier()).setVisible(true);
            }

            panel.operatorTable.setHorizontalScrollEnabled(true);
        }
    }
    private AutoAttendantPanel panel;

    AutoAttendantShowAllColumnsListener(AutoAttendantPanel panel) {
        this.panel = panel;
    }
}
