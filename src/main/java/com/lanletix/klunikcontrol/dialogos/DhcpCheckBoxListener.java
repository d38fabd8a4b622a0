/*
 * Warns the user when the DHCP checkbox of CopyConfigDialog is switched off. The warning only
 * informs: the box stays unchecked after the message closes, and switching it back on shows
 * nothing.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

final class DhcpCheckBoxListener implements ActionListener {
    private CopyConfigDialog dialog;
    
    DhcpCheckBoxListener(CopyConfigDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public final void actionPerformed(ActionEvent ae) {
        // The action fires after the toggle, so an unselected box means DHCP has just been
        // switched off.
        if (!dialog.dhcpCheckBox.isSelected()) {
            JOptionPane.showMessageDialog(dialog, "No desactives esta opción a menos que sepas exactamente lo que estás haciendo."
                    + "\n\nSi desactivas esta opción puedes tener conflictos de IP en la red."
                    + "\nRecuerda cambiar la asignación de IP para cada teléfono al que se copie la configuración.\n\n"
                    + "Nota: al desactivar esta opción, si el teléfono tenía una IP configurada se conservará.",
                    "Atención", JOptionPane.WARNING_MESSAGE);
        }
    }
}
