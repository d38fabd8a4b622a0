/*
 * Adds a new prioritizer rule. It appends a Prio element to the dialog's cloned prioritizers and a
 * matching row to the prioritizer list, numbered so that "no" stays equal to the row's 1-based
 * position.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListModel;

import org.jdom.Element;

final class AddPrioritizerListener implements ActionListener {

    AddPrioritizerListener(PrioritizersDialog ventana) {
        dialog = ventana;
    }

    /**
     * The new number is the row count plus one, so with two rows the new rule gets no="3". It
     * starts in queue mode with an empty default, which makes hasUnsetDefault true until a default
     * queue is picked.
     */
    public final void actionPerformed(ActionEvent e) {
        DefaultListModel model = (DefaultListModel) dialog.prioritizersList.getModel();
        int count = model.getSize() + 1;
        Element newPrio = new Element("Prio");
        newPrio.setAttribute("no", (new StringBuilder()).append(count).toString());
        newPrio.setAttribute("default", "");
        newPrio.setAttribute("mode", "queue");
        dialog.prioritizers.addContent(newPrio);
        model.addElement((new StringBuilder()).append("Prio. num. origen ").append(count).toString());
    }

    private PrioritizersDialog dialog;
}
