/*
 * Fills the upload path through the shared file chooser. The path field is cleared first, so
 * cancelling the chooser leaves it empty. An MP3 choice forces normalization on and locks the
 * check box. Any other file unlocks the box but keeps its current state.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFileChooser;

final class SoundManagerBrowseListener implements ActionListener {
    private SoundManagerDialog dialog;
    
    SoundManagerBrowseListener(SoundManagerDialog dialogo) {
        dialog = dialogo;
    }

    @Override
    public final void actionPerformed(ActionEvent ev) {
        dialog.pathField.setText("");

        int returnVal = dialog.fileChooser.showOpenDialog(dialog);

        if (returnVal == JFileChooser.APPROVE_OPTION) {
            dialog.pathField.setText(dialog.fileChooser.getSelectedFile().toString());
            // MP3 files always have to be converted
            if (dialog.pathField.getText().matches(".*\\.mp3$")) {
                dialog.normalizeCheckBox.setSelected(true);
                dialog.normalizeCheckBox.setEnabled(false);
            } else {
                dialog.normalizeCheckBox.setEnabled(true); 
            }
        }        
    }
}
