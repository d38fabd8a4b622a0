/*
 * Deletes the selected rule row and, when relations use it, first asks the user to confirm. After
 * deletion, every Día, Noche or Interno cell that held the rule number is set to "-". Nothing is
 * written to ConfigManager here; the changes only reach the model events and wait for apply.
 */
package com.lanletix.klunikcontrol.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.table.DefaultTableModel;

final class AutoTransferRemoveRuleListener implements ActionListener
{
    private AutoTransferPanel panel;
    AutoTransferRemoveRuleListener(AutoTransferPanel panel)
    {
        this.panel = panel;
    }
    @Override
    public final void actionPerformed(ActionEvent e)
    {
        int index = panel.rulesTable.getSelectedRow();

        if (index == -1)
        {
            JOptionPane.showMessageDialog(panel, "Debes seleccionar una regla para poder borrarla.");
        } else
        {
            int pos = panel.rulesTable.convertRowIndexToModel(index);

            DefaultTableModel model = (DefaultTableModel) panel.rulesTable.getModel();
            DefaultTableModel model2 = (DefaultTableModel) panel.relationsTable.getModel();
            // 99 marks that no question was asked. showConfirmDialog returns 0 for yes, 1 for no
            // and -1 when the dialog is closed, so 99 never clashes with an answer.
            int option = 99;
            List<Integer> relationsList = new ArrayList<>();
            // The rule number is turned into text because relation cells hold strings, for example
            // Integer 3 becomes "3".
            String rule = model.getValueAt(pos, 0).toString();

            // The else-if chain adds a relation row at most once, even when several of its columns
            // use the rule.
            for (int i = 0; i < model2.getRowCount(); i++)
            {
                // Almacena las posiciones de las relaciones que utilizan la regla.
                if (model2.getValueAt(i, 2).toString().equals(rule))
                {
                    relationsList.add(i);
                } else
                    if (model2.getValueAt(i, 3).toString().equals(rule))
                    {
                        relationsList.add(i);
                    } else
                        if (model2.getValueAt(i, 4).toString().equals(rule))
                            relationsList.add(i);
            }
            // Si se están utilizando relaciones, preguntar por la posible eliminación...
            if (relationsList.size() > 0)
            {
                option = JOptionPane.showConfirmDialog(panel, "La regla que pretendes eliminar se está siendo utilizada en" +
                        " alguna relación.\nSi la eliminas, esas relaciones se inicializarán" +
                        " con el valor por defecto.\n\n¿Estás seguro de querer continuar?", "Información adicional", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
            }
            if ((option == 99) || (option == 0))
            {
                // Only the rule row is removed and relation rows are never removed, so the indexes
                // saved in relationsList stay valid.
                model.removeRow(pos);
                if (relationsList.size() > 0)
                {
                    // Each column is tested on its own. For rule "3" and a relation with Día "3",
                    // Noche "5" and Interno "3", Día and Interno become "-" and Noche stays.
                    for (Integer i : relationsList)
                    {
                        int j = i;
                        if (model2.getValueAt(j, 2).toString().equals(rule))
                        {
                            model2.setValueAt("-", j, 2);
                        }
                        if (model2.getValueAt(j, 3).toString().equals(rule))
                        {
                            model2.setValueAt("-", j, 3);
                        }
                        if (model2.getValueAt(j, 4).toString().equals(rule))
                        {
                            model2.setValueAt("-", j, 4);
                        }
                    }
                }
            }
        }
    }
}
