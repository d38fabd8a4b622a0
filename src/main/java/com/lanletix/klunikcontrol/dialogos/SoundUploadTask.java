/*
 * Runs a sound upload off the Swing event thread and then updates the owning dialog.
 * doInBackground builds a TransferDialog, uploads the file under the "MOH" category and returns
 * the outcome as a Boolean. done then runs on the event thread. On success it clears the path
 * field and unticks normalization. It adds the destination name to the list and to ConfigManager
 * only when the constructor's normalize flag is false.
 */
package com.lanletix.klunikcontrol.dialogos;

import javax.swing.DefaultListModel;
import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

import com.lanletix.klunikcontrol.ConfigManager;

/**
 * Holds the source path, the destination list name, the extension and the normalize flag from
 * construction until done runs.
 */
final class SoundUploadTask extends SwingWorker {
    private String soundName, listName, extension;
    private SoundFileDialog owner;
    private boolean normalize;

    SoundUploadTask(SoundFileDialog dialogo, String archivoOrigen, String nombreDestino, String extension, boolean normalize) {
        super();
        owner = dialogo;
        soundName = archivoOrigen;
        listName = nombreDestino;
        this.extension = extension;
        this.normalize = normalize;
    }

    /**
     * get() returns the Boolean from doInBackground; a cancelled or failed background run throws,
     * which ends in the 1970E message instead of 1970U.
     */
    @Override
    protected final void done() {
        try {
            boolean result;
            if ((result = (Boolean)get())) {
                if (!normalize) {
                    DefaultListModel modelo = (DefaultListModel)(owner.fileList.getModel());
                    modelo.addElement(listName);
                    ConfigManager.addMusic(listName);
                }

                owner.pathField.setText("");
                owner.normalizeCheckBox.setSelected(false);
            } else
                JOptionPane.showMessageDialog(owner, "Ha ocurrido un error. Code: 1970U", "Error", JOptionPane.ERROR_MESSAGE);
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(owner, "Ha ocurrido un error. Code: 1970E", "Error", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * The TransferDialog is built only to perform the upload and is disposed as soon as
     * uploadAudioFile returns.
     */
    @Override
    protected final Object doInBackground() {
        TransferDialog dialogo = new TransferDialog(owner.parentFrame, false, this.owner.controller);
        // The normalize argument passed here is read from the owner's check box at run time, not
        // from the flag given to the constructor.
        boolean result = dialogo.uploadAudioFile("MOH", soundName, listName, owner.normalizeCheckBox.isSelected(), extension);
        dialogo.dispose();
        return result;
    }
}
