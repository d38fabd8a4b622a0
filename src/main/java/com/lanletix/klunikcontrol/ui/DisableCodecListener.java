/*
 * Removes the codec selected in the allowed list when its button is clicked. Nothing is removed
 * when no row is selected or when only one codec remains; a dialog explains instead.
 */
package com.lanletix.klunikcontrol.ui;

import javax.swing.DefaultListModel;
import javax.swing.JOptionPane;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Removes the selected codec from the list of allowed codecs, keeping at
 * least one of them.
 *
 */
final class DisableCodecListener implements ActionListener {
    private AccountPanel panel;
    
    DisableCodecListener(AccountPanel panel) {
        this.panel = panel;
    }
    
    @Override
    public final void actionPerformed(ActionEvent evt) {
        // Pilla el elemento seleccionado en la lista de la izquierda y
        // lo deshabilita.
        DefaultListModel model = (DefaultListModel) panel.allowedCodecsList.getModel();
        final int index = panel.allowedCodecsList.getSelectedIndex();
        if (index == -1) {
            JOptionPane.showMessageDialog(
                    panel,
                    "Debes seleccionar una elemnto en la lista para poder deshabilitarlo."
            );
        } else {
            // With aLaw and GSM allowed and GSM selected, the size is 2, so GSM is removed. Once
            // only aLaw is left, the click is refused.
            if (model.size() > 1) {
                // The removal is reported to the ListButtonEnabler attached to this model in
                // AccountPanel.
                model.removeElementAt(index);
            }
            else {
                JOptionPane.showMessageDialog(
                        panel,
                        "No se pueden eliminar todos los codecs, debes mantener al menos uno."
                );
            }
        }
    }
}
