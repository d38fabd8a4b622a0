/*
 * Enables the change description only for mode index 0 and greys it out for index 1, reacting to
 * every selection in the mode combo.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ModeComboListener implements ActionListener {

    private TransferConfigDialog dialog;

    ModeComboListener(TransferConfigDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        // Text already typed stays in the disabled area and is still sent.
        if (dialog.modeCombo.getSelectedIndex() == 1) {
            dialog.detailsArea.setEnabled(false);
            dialog.detailsArea.setBackground(new Color(244, 244, 244));
        } else {
            dialog.detailsArea.setEnabled(true);
            dialog.detailsArea.setBackground(new Color(252, 252, 252));
        }
    }

}
