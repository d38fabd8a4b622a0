/*
 * Lets the user set stored device sounds as voicemail greetings of phone extensions, remove a
 * greeting, and play or save those sounds locally. Static handlers, reached through listeners that
 * initComponents attaches to the buttons, read the selections in extensionBox and filesList. They
 * turn those selections into text commands sent by sendCommand, or into downloads fetched by
 * retrieveSound. downloadedFiles caches fetched files by sound name so that download and play
 * share them, and clip holds the one playback line that play reuses and stop halts. The
 * constructor fills the combo and list models after building the components, then shows the
 * dialog.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.UnsupportedAudioFileException;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.jdesktop.swingx.JXList;
import org.jdesktop.swingx.decorator.Highlighter;
import org.jdesktop.swingx.decorator.HighlighterFactory;

import com.lanletix.klunikcontrol.ConfigManager;
import com.lanletix.klunikcontrol.DeviceConnection;
import com.lanletix.klunikcontrol.auxiliar.EscapeClosingRootPane;

/**
 * Dialog to manage the voicemail greetings of phone extensions.
 */
public final class VoicemailGreetingsDialog extends JDialog  {

    /**
     * Used by both device round trips to build each DeviceConnection, and by the constructor to
     * get the extension combo model.
     */
    private final ConfigManager settings;
    final Frame owner;
    /**
     * Shared playback line: stays null until play first reaches AudioSystem.getClip, is then
     * reused for every sound, and is only halted, never closed, by stop.
     */
    Clip clip;
    // Downloaded files, by sound name.
    final HashMap downloadedFiles = new HashMap();

    /**
     * One chooser serves every save, so the folder and filter the user picked last stay selected
     * for the next download.
     */
    JFileChooser fileChooser = new JFileChooser();

    /** Creates the dialog and shows it. */
    public VoicemailGreetingsDialog(Frame parent, boolean modal,
            ConfigManager controller) {
        // super is called with true, so the dialog is modal whatever the modal argument holds;
        // this is why setVisible at the end blocks.
        super(parent, true);

        // File Chooser custom file filters
        fileChooser.setFileFilter(new FileNameExtensionFilter(
                "MP3 Audio Format (*.mp3)", "mp3"));
        // Because this filter is set last, the WAV filter is the active one when the chooser first
        // opens, matching the .wav name that download enforces.
        fileChooser.setFileFilter(new FileNameExtensionFilter(
                "Waveform Audio Format (*.wav)", "wav"));

        // Must run before the model assignments below, since it creates extensionBox and
        // filesList; settings is still null at this point, so nothing called from initComponents
        // may use it.
        initComponents();

        settings = controller;
        owner = parent;

        // Set extension's combobox model.
        extensionBox.setModel(settings.getAllAccountsModel(false));
        // Set sound list's model.
        filesList.setModel(ConfigManager.getSoundsListModel());
        
        // Center dialog on parent.
        setLocationRelativeTo(parent);
        // Because the dialog is modal, this call returns only once the dialog is closed, so the
        // constructor finishes after the user is done with it.
        setVisible(true);
    }

    @Override
    protected final JRootPane createRootPane() {
        // JDialog's own constructor calls createRootPane, so this runs before this class's field
        // initializers and constructor body and must not rely on their fields.
        return new EscapeClosingRootPane(this);
    }

    @Override
    public void dispose() {
        // Release the playback line when the dialog goes away.
        if (clip != null) {
            clip.close();
        }
        super.dispose();
    }
    
    /**
     * Sends a command to device and returns true if it answers with status 200.
     * <p/>
     * @return boolean True if the command succeeded, otherwise, false.
     */
    final boolean sendCommand(String command) {
        // Stays false unless the whole exchange succeeds; a failed connect or authenticate returns
        // false with no message here, leaving the caller to report it.
        boolean success = false;

        // Try connecting to device.
        final DeviceConnection conn = new DeviceConnection(this, settings);
        final boolean connected = conn.connect(ConfigManager.getCurrentKey(), 49200);
        if (connected
                && conn.authenticate()) {

            // Connection authenticated...
            try {
                String response = conn.sendCommandAndWait(command);

                // matches needs the whole response to fit: "200 OK" gives true, while "200" alone
                // or "2000 OK" gives false, and because . does not cross line breaks a reply like
                // "200 OK" followed by a newline and more text also gives false.
                if (response.matches("^200\\s.*")) {
                    // Correct response status.
                    success = true;
                }
            }
            catch (Exception ex) {
                // A failed exchange lands here; the caller then gets false and shows its own
                // failure message as well.
                JOptionPane.showMessageDialog(this,
                        "Ha ocurrido un error. Code: 8781P",
                        "Error", JOptionPane.ERROR_MESSAGE);
            }
        }

        // Release the connection whenever connect succeeded.
        if (connected) {
            conn.disconnect();
        }

        // Return result.
        return success;
    }

    /**
     * Downloads a sound file from device.
     * @return Reference to a File representing downloaded file.
     */
    final File retrieveSound(String fileName) {
        // null is returned when connecting or authenticating fails; otherwise the result is
        // whatever downloadFile hands back, which the callers test for null.
        File downloadedFile = null;

        // Try connecting to device.
        final DeviceConnection conn = new DeviceConnection(this, settings);
        if (conn.connect(ConfigManager.getCurrentKey(), 49200)) {
            // Download file if authenticated.
            if (conn.authenticate()) {
                downloadedFile = conn.downloadFile("SOUND RETRIEVE "
                                                   + fileName);
            }

            // Runs whenever connect succeeded, including when authentication failed, so the
            // connection is released on both paths.
            conn.disconnect();
        }

        return downloadedFile;
    }

    /**
     * Copies the selected sound as the greeting of the selected extension.
     */
    static void uploadGreeting(VoicemailGreetingsDialog dialog, ActionEvent event) {
        // Index 0 is turned away just like no selection, so the first combo entry can never get a
        // greeting; the extension is checked before the sound.
        if (dialog.extensionBox.getSelectedIndex() > 0) {
            if (dialog.filesList.getSelectedIndex() != -1) {
                String sound = dialog.filesList.getSelectedValue().toString();
                // Keep only the extension number, drop its description.
                String extension = dialog.extensionBox.getSelectedItem().toString()
                        .replaceFirst("\\s+-\\s+.*", "");
                // The extension text is cut at the first run of spaces, a dash and spaces, so "101
                // - Reception" becomes "101" and text without that separator is sent unchanged;
                // the command then reads, for example, "VOICEMAIL SOUND COPY hello 101".
                if (!dialog.sendCommand("VOICEMAIL SOUND COPY " + sound + " " + extension)) {
                    // Device failures are reported over this dialog, while the missing-selection
                    // messages below are shown over the owner frame.
                    JOptionPane.showMessageDialog(dialog,
                            "No se ha podido cargar el saludo.",
                            "Error", JOptionPane.ERROR_MESSAGE);
                    return;
                }
                JOptionPane.showMessageDialog(dialog,
                        "El saludo del buzón de voz se ha cargado correctamente.");
            }
            else {
                JOptionPane.showMessageDialog(dialog.owner,
                        "Debes seleccionar una archivo de sonido para cargar el saludo.");
            }
            return;
        }
        JOptionPane.showMessageDialog(dialog.owner,
                "Debes seleccionar una extensión de la lista para cargar el saludo.");
    }

    /**
     * Removes the greeting of the selected extension.
     */
    static void deleteGreeting(VoicemailGreetingsDialog dialog, ActionEvent event) {
        // Same rule as uploadGreeting: index 0 counts as no extension, and no sound needs to be
        // selected because the command names only the extension.
        if (dialog.extensionBox.getSelectedIndex() > 0) {
            // Keep only the extension number, drop its description.
            String extension = dialog.extensionBox.getSelectedItem().toString()
                    .replaceFirst("\\s+-\\s+.*", "");
            // For a combo entry "101 - Reception" the command sent is "VOICEMAIL SOUND DELETE
            // 101".
            if (!dialog.sendCommand("VOICEMAIL SOUND DELETE " + extension)) {
                JOptionPane.showMessageDialog(dialog,
                        "No se ha podido borrar el saludo.",
                        "Error", JOptionPane.ERROR_MESSAGE);
                return;
            }
            JOptionPane.showMessageDialog(dialog,
                    "El saludo del buzón de voz se ha eliminado correctamente.");
        }
        else {
            JOptionPane.showMessageDialog(dialog.owner,
                    "Debes seleccionar una extensión de la lista para borrar el saludo.");
        }
    }

    /**
     * Downloads the selected sound and saves it where the user chooses.
     */
    static void download(VoicemailGreetingsDialog dialog, ActionEvent event) {
        if (dialog.filesList.getSelectedIndex() != -1) {
            String sound = dialog.filesList.getSelectedValue().toString();
            // Fetches from the device on every call, even when play has already cached this sound;
            // a null result returns from here without any message.
            File file = dialog.retrieveSound(sound);
            if (file != null) {
                // Cached before the save dialog opens, so play can reuse the file even if the user
                // then cancels; a later download replaces the entry.
                dialog.downloadedFiles.put(sound, file);
                // Offers the sound name as the suggested file name in the chooser's current
                // folder.
                dialog.fileChooser.setSelectedFile(new File(sound));
                if (dialog.fileChooser.showSaveDialog(dialog) == JFileChooser.APPROVE_OPTION) {
                    String path = dialog.fileChooser.getSelectedFile().toString();
                    // Ensure .wav extension.
                    if (!path.matches("(?i)^.*\\.wav$")) {
                        // The check ignores case: "greeting" becomes "greeting.wav", "Saludo.WAV"
                        // is kept, and "greeting.mp3" becomes "greeting.mp3.wav".
                        path = path + ".wav";
                    }
                    File target = new File(path);
                    // An existing target needs an explicit yes; answering no or closing the prompt
                    // returns without writing anything.
                    if (target.exists()) {
                        if (JOptionPane.showConfirmDialog(dialog,
                                "El fichero destino ya existe. ¿Quieres sobreescribirlo?",
                                "Aviso", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
                            return;
                        }
                    }
                    try {
                        // Copies from the downloaded file, which stays in the cache afterwards for
                        // play.
                        DeviceConnection.copyFile(file, target);
                        return;
                    }
                    catch (Exception ex) {
                        JOptionPane.showMessageDialog(dialog,
                                "No se ha podido guardar el archivo.",
                                "Error", JOptionPane.ERROR_MESSAGE);
                        // The stack trace is printed only in debug mode; otherwise the error
                        // dialog is the only sign of the failure.
                        if (ConfigManager.isDeveloper()) {
                            ex.printStackTrace();
                        }
                    }
                }
            }
            return;
        }
        JOptionPane.showMessageDialog(dialog,
                "Debes seleccionar un fichero para descargar.",
                "Información", JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * Stops the sound being played.
     */
    static void stop(VoicemailGreetingsDialog dialog, ActionEvent event) {
        // Covers the case where play never created a clip; the stopped clip stays open, and play
        // closes it before loading the next sound.
        if (dialog.clip != null) {
            dialog.clip.stop();
        }
    }

    /**
     * Plays the selected sound, downloading it first if needed.
     */
    static void play(VoicemailGreetingsDialog dialog, ActionEvent event) {
        if (dialog.filesList.getSelectedIndex() != -1) {
            String sound = dialog.filesList.getSelectedValue().toString();
            File file;
            // A cached file is played without contacting the device; only non-null downloads are
            // stored, so a failed fetch is tried again on the next call.
            if (dialog.downloadedFiles.containsKey(sound)) {
                file = (File) dialog.downloadedFiles.get(sound);
            }
            else {
                file = dialog.retrieveSound(sound);
                if (file != null) {
                    dialog.downloadedFiles.put(sound, file);
                }
            }
            if (file != null) {
                // The stream is opened before the current clip is touched, so an unreadable or
                // unsupported file throws here and any sound already playing keeps going.
                try (AudioInputStream audio = AudioSystem.getAudioInputStream(file)) {
                    // A single Clip is created once and then reused for every sound, so only one
                    // sound plays at a time.
                    if (dialog.clip == null) {
                        dialog.clip = AudioSystem.getClip();
                    }
                    else {
                        // Release the previous sound.
                        if (dialog.clip.isRunning()) {
                            dialog.clip.stop();
                        }
                        // A Clip that is already open cannot be opened again, so the previous
                        // stream is closed first.
                        if (dialog.clip.isOpen()) {
                            dialog.clip.close();
                        }
                    }
                    dialog.clip.open(audio);
                    // start returns at once and playback continues in the background, so the
                    // handler does not block the interface while the sound plays.
                    dialog.clip.start();
                    return;
                }
                catch (UnsupportedAudioFileException ex) {
                    // Each exception type shows its own code, so reports from the user tell which
                    // stage failed.
                    JOptionPane.showMessageDialog(dialog,
                            "Ha ocurrido un error. Code: 872ER",
                            "Error", JOptionPane.ERROR_MESSAGE);
                    return;
                }
                catch (IOException ex) {
                    JOptionPane.showMessageDialog(dialog,
                            "Ha ocurrido un error. Code: 872EX",
                            "Error", JOptionPane.ERROR_MESSAGE);
                    return;
                }
                catch (LineUnavailableException | IllegalArgumentException ex) {
                    // getClip throws IllegalArgumentException when the machine has no audio line.
                    // If open fails after the close above, clip stays set but closed, and the next
                    // play simply opens it again.
                    JOptionPane.showMessageDialog(dialog,
                            "Ha ocurrido un error. Code: 872EZ",
                            "Error", JOptionPane.ERROR_MESSAGE);
                }
            }
            // Also reached when the file could not be obtained, so a failed fetch ends here
            // without a message from this method.
            return;
        }
        JOptionPane.showMessageDialog(dialog,
                "Debes seleccionar un fichero para reproducir.",
                "Información", JOptionPane.INFORMATION_MESSAGE);
    }


    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Every component is created first, because the layout groups below refer to all of them.
        extensionPanel = new JPanel();
        uploadButton = new JButton();
        removeButton = new JButton();
        extensionBox = new JComboBox<>();
        filesPanel = new JPanel();
        filesScrollPane = new JScrollPane();
        filesList = new JXList();
        downloadButton = new JButton();
        stopButton = new JButton();
        playButton = new JButton();

        // Closing the dialog disposes it, which also lets the modal setVisible call in the
        // constructor return.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Gestión de saludos en buzones");

        extensionPanel.setBorder(BorderFactory.createTitledBorder("Extensión de teléfono"));

        uploadButton.setFont(new java.awt.Font("Tahoma", 0, 14));
        uploadButton.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_sound_add.png")));
        uploadButton.setText("Cargar Saludo");
        // Like the other four buttons, this one gets a listener constructed with this dialog
        // instance.
        uploadButton.addActionListener(new GreetingUploadListener(this));

        removeButton.setFont(new java.awt.Font("Tahoma", 0, 14));
        removeButton.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_sound_remove.png")));
        removeButton.setText("Eliminar Saludo");
        removeButton.addActionListener(new GreetingDeleteListener(this));

        GroupLayout extensionLayout = new GroupLayout(extensionPanel);
        extensionPanel.setLayout(extensionLayout);
        // Upload stretches while Remove keeps a fixed width of 199 pixels with an 18-pixel gap
        // between them, and the combo spans the full row above.
        extensionLayout.setHorizontalGroup(
            extensionLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(extensionLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(extensionLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(extensionLayout.createSequentialGroup()
                        .addComponent(uploadButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGap(18, 18, 18)
                        .addComponent(removeButton, GroupLayout.PREFERRED_SIZE, 199, GroupLayout.PREFERRED_SIZE))
                    .addComponent(extensionBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        extensionLayout.setVerticalGroup(
            extensionLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(extensionLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(extensionBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(extensionLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(uploadButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(removeButton))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        filesPanel.setBorder(BorderFactory.createTitledBorder("Archivos de audio cargados"));

        // Gives the sound list alternating row stripes; its model is only set later, by the
        // constructor.
        filesList.setHighlighters(new Highlighter[] {HighlighterFactory.createSimpleStriping()});
        filesScrollPane.setViewportView(filesList);

        downloadButton.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_download.png")));
        downloadButton.addActionListener(new GreetingDownloadListener(this));

        stopButton.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_stop.png")));
        stopButton.addActionListener(new GreetingStopListener(this));

        playButton.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_playfile.png")));
        playButton.addActionListener(new GreetingPlayListener(this));

        GroupLayout filesLayout = new GroupLayout(filesPanel);
        filesPanel.setLayout(filesLayout);
        // The list area is fixed at 370 pixels wide, and the three icon buttons at 40 pixels each
        // sit beside it.
        filesLayout.setHorizontalGroup(
            filesLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(filesLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(filesScrollPane, GroupLayout.PREFERRED_SIZE, 370, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(filesLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(stopButton, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                    .addComponent(playButton, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                    .addComponent(downloadButton, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Vertically, Play sits above Stop, which sits above Download, all next to the list.
        filesLayout.setVerticalGroup(
            filesLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(filesLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(filesLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                    .addComponent(filesScrollPane)
                    .addGroup(filesLayout.createSequentialGroup()
                        .addComponent(playButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(stopButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(downloadButton)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        GroupLayout contentLayout = new GroupLayout(getContentPane());
        getContentPane().setLayout(contentLayout);
        contentLayout.setHorizontalGroup(
            contentLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(contentLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(contentLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(extensionPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(contentLayout.createSequentialGroup()
                        .addComponent(filesPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // The extension panel sits above the files panel with an 18-pixel gap, and both keep their
        // preferred heights.
        contentLayout.setVerticalGroup(
            contentLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, contentLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(extensionPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(filesPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Sizes the dialog to the layouts' preferred sizes; setLocationRelativeTo in the
        // constructor uses this size to centre the dialog.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton downloadButton;
    /**
     * Package-private so the static handlers can read the selected extension; its model comes from
     * settings in the constructor.
     */
    JComboBox extensionBox;
    private JPanel extensionPanel;
    private JPanel filesPanel;
    private JScrollPane filesScrollPane;
    /**
     * Holds the sound names; the handlers use the selected value's text both as the command
     * argument and as the key in downloadedFiles.
     */
    JXList filesList;
    private JButton playButton;
    private JButton removeButton;
    private JButton stopButton;
    private JButton uploadButton;
    // End of variables declaration//GEN-END:variables
}
