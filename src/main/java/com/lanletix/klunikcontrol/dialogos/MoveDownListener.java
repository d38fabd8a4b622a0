/*
 * Moves the selected entry of a RouteDialog's enabled-links list one step down, lowering its
 * priority, and keeps it selected. It mirrors RouteDialog.moveLinkUp and shows a message when
 * nothing is selected or the entry is already last.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListModel;
import javax.swing.JOptionPane;

final class MoveDownListener implements ActionListener {
    
	private RouteDialog owner;

	MoveDownListener(RouteDialog owner) {
		this.owner = owner;
	}

    @Override
	public final void actionPerformed(ActionEvent event) { // Down selected enabled link
		RouteDialog dialog = owner;
        DefaultListModel model = (DefaultListModel) owner.enabledLinks.getModel();
        int position;
        if ((position = dialog.enabledLinks.getSelectedIndex()) == -1) {
            JOptionPane.showMessageDialog(dialog, "Debes seleccionar un enlace "
                    + "en la lista para bajarle la prioridad.");
        } else if (position < model.getSize() -1) { // -1 for index from 0
            Object object = model.getElementAt(position);
            model.removeElementAt(position);
            model.insertElementAt(object, ++position);
            dialog.enabledLinks.setSelectedIndex(position);
        } else {
            JOptionPane.showMessageDialog(dialog, "El enlace seleccionado ya "
                    + "tiene la prioridad más baja.");
        }
    }
}
