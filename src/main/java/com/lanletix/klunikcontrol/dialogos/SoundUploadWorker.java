/*
 * Runs one sound upload off the event dispatch thread and applies its outcome to the owning
 * SoundManagerDialog. doInBackground builds a TransferDialog, calls uploadAudioFile with type
 * "SOUND" and the normalize box's state, disposes that dialog and returns its Boolean. SwingWorker
 * then runs done on the event dispatch thread, where get reads the Boolean back. The constructor's
 * arguments fix what is uploaded, and a SwingWorker runs only once, so each upload needs a new
 * worker.
 */
package com.lanletix.klunikcontrol.dialogos;

import javax.swing.DefaultListModel;
import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

import com.lanletix.klunikcontrol.ConfigManager;

final class SoundUploadWorker extends SwingWorker {
    private SoundManagerDialog owner;
    private String extension;
    private String fileName;
    private String remoteName;
    private boolean alreadyListed;

    SoundUploadWorker(SoundManagerDialog parent, String ext, String name,
                      String remote, boolean listed) {
        owner = parent;
        extension = ext;
        fileName = name;
        remoteName = remote;
        alreadyListed = listed;
    }

    @Override
    protected final void done() {
        try {
            // The raw SwingWorker makes get return Object; an exception thrown inside
            // doInBackground, or a null result failing the unboxing, ends up in the catch branch.
            boolean result = (Boolean) get();
            if(result) {
                // When the name is already listed it is not added to the list or to ConfigManager
                // a second time; the form fields are cleared on every successful upload.
                if(!alreadyListed) {
                    DefaultListModel model =
                            (DefaultListModel) owner.soundList.getModel();
                    model.addElement(fileName);
                    ConfigManager.addSound(fileName);
                }
                owner.cachedFiles.remove(fileName);
                owner.pathField.setText("");
                owner.normalizeCheckBox.setSelected(false);
            }
            else
                JOptionPane.showMessageDialog(owner,
                        "Ha ocurrido un error. Code: 1969U", "Error",
                        JOptionPane.ERROR_MESSAGE);
        }
        catch(Exception ex) {
            JOptionPane.showMessageDialog(owner,
                    "Ha ocurrido un error. Code: 1969E", "Error",
                    JOptionPane.ERROR_MESSAGE);
        }
    }

    @Override
    protected final Object doInBackground() {
        // Runs on the worker thread, so the upload does not freeze the interface while it waits on
        // the device.
        TransferDialog dialog = new TransferDialog(owner.owner, false,
                    owner.controller);
            boolean result = dialog.uploadAudioFile("SOUND", extension,
                    fileName, owner.normalizeCheckBox.isSelected(), remoteName);
            dialog.dispose();
        return result;
    }

}
