/*
 * Ties the host field to the "changes only" checkbox: checking it forces the current key into the
 * field and locks it, and unchecking it unlocks the field.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.lanletix.klunikcontrol.ConfigManager;

final class SoloChangesListener implements ActionListener {
    
    private TransferConfigDialog dialog;

    SoloChangesListener(TransferConfigDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        if (dialog.soloChangesBox.isSelected()) {
            // The field is rewritten only when it differs; unchecking leaves that value in place.
            if (!dialog.ipField.getText().equals(ConfigManager.getCurrentKey())) {
                dialog.ipField.setText(ConfigManager.getCurrentKey());
            }

            dialog.ipField.setEditable(false);
        } else {
            dialog.ipField.setEditable(true);
        }
    }

}
