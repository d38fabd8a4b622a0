/*
 * Handles Cancelar by disposing the dialog without touching any configuration element, so every
 * widget change is discarded.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RecordingSettingsCancelListener implements ActionListener {
    private RecordingSettingsDialog dialog;
    
    RecordingSettingsCancelListener(RecordingSettingsDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        dialog.dispose();
    }
}
