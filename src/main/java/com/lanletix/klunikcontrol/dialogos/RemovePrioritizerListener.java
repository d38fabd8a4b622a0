/*
 * Deletes the highest-numbered prioritizer, but only when control reports no usages for it.
 * Because only the last rule is ever removed, the "no" values stay numbered 1..n without gaps and
 * keep matching the list rows.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListModel;
import javax.swing.JOptionPane;

final class RemovePrioritizerListener implements ActionListener {

    RemovePrioritizerListener(PrioritizersDialog ventana) {
        dialog = ventana;
    }

    /**
     * With three prioritizers, this asks describeUsages about "prio3". An empty reply removes list
     * row 2 and the last content node. Any other reply is shown to the user and nothing is
     * removed. When there are no prioritizers, it does nothing.
     */
    public final void actionPerformed(ActionEvent e) {
        int count = dialog.prioritizers.getContentSize();
        if (count > 0) {
            String ids = dialog.control.describeUsages((new StringBuilder("prio")).append(count).toString());
            if (ids.length() == 0) {
                DefaultListModel model = (DefaultListModel) dialog.prioritizersList.getModel();
                model.remove(count - 1);
                dialog.prioritizers.removeContent(dialog.prioritizers.getContentSize() - 1);
                return;
            }
            JOptionPane.showMessageDialog(dialog, (new StringBuilder("El priorizador num. ")).append(count).append(" se est\341 utilizando en los siguientes elementos:\n\n").append(ids).append("\n\nDebes quitarlo de todos los elementos para poder eliminarlo.").toString(), "Informaci\363n", JOptionPane.INFORMATION_MESSAGE);
        }
    }

    private PrioritizersDialog dialog;
}
