/*
 * Copies the codec selected in the available list to the end of the allowed list, where it has the
 * lowest preference. The available list itself is never changed, so a codec is still offered after
 * being enabled. A duplicate is refused with a dialog.
 */
package com.lanletix.klunikcontrol.ui;

import javax.swing.DefaultListModel;
import javax.swing.JOptionPane;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hábilita el elemento seleccionado en la librería de codecs
 * disponibles en la librería de la izquierda donde se encuentran
 * codecs activos y en el orden en el que su uso será preferido.
 *
 */
final class EnableCodecListener implements ActionListener {
    private AccountPanel panel;
    
    EnableCodecListener(AccountPanel panel) {
        this.panel = panel;
    }
    
    @Override
    public final void actionPerformed(ActionEvent evt) {
        // Pilla el elemento seleccionado en la lista de la derecha y
        // lo añade a la lista de la izquierda.
        DefaultListModel allowed = (DefaultListModel) panel.allowedCodecsList.getModel();
        DefaultListModel available = (DefaultListModel) panel.availableCodecsList.getModel();
        final int index = panel.availableCodecsList.getSelectedIndex();
        if (index == -1) {
            JOptionPane.showMessageDialog(
                    panel,
                    "Debes seleccionar una elemento en la lista para poder habilitarlo."
            );
        } else {            
            Object obj = available.getElementAt(index);
            // contains compares with equals, so the same codec name is never listed twice.
            if (!allowed.contains(obj)) {
                allowed.addElement(obj);
                // After a successful add the selection is cleared, so a second click shows the
                // no-selection dialog instead of trying the same codec again.
                panel.availableCodecsList.clearSelection();
            }
            else {
                JOptionPane.showMessageDialog(
                    panel,
                    "El codec " + obj.toString() + " ya está habilitado."
                );
            }
        }
    }
    
}
