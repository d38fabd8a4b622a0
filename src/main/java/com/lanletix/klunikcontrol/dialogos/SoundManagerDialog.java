/*
 * Manages the sound files stored on a remote device: an upload form on top, and below it the list
 * of stored sounds with delete, rename, download, play and stop. Each remote action opens a new
 * DeviceConnection with the current key on port 49200, authenticates, sends one text command and
 * disconnects. The list model and ConfigManager change only after the device has confirmed.
 * Downloaded files are cached by sound name, so play and download reuse them. One Clip is shared
 * by play and stop. The changed flag, set by a successful rename, is what showDialog returns once
 * the modal dialog closes.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.Color;
import java.awt.Font;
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
import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.jdesktop.swingx.JXList;
import org.jdesktop.swingx.decorator.HighlighterFactory;

import com.lanletix.klunikcontrol.ConfigManager;
import com.lanletix.klunikcontrol.DeviceConnection;
import com.lanletix.klunikcontrol.auxiliar.EscapeClosingRootPane;

public final class SoundManagerDialog extends JDialog {

    com.lanletix.klunikcontrol.ConfigManager controller;
    /**
     * Upload size limit in whole megabytes; LoadActionListener compares the file length in MB,
     * rounded down, against it.
     */
    long maxSizeMb = 10;
    /**
     * Becomes true only after a successful rename and is never reset, so showDialog reports
     * whether any rename happened while the dialog was open.
     */
    boolean changed = false;
    Frame owner;
    /**
     * Created on the first play and reused afterwards; stopButtonActionPerformed uses it too, so
     * it stays null until something has been played.
     */
    Clip clip;
    /**
     * Maps a sound name to the local File downloaded for it; download and play both add entries,
     * and play reads them to avoid fetching the file again.
     */
    HashMap cachedFiles = new HashMap();
    private JButton removeButton;
    private JButton loadButton;
    private JButton downloadButton;
    private JButton browseButton;
    private JButton playButton;
    private JButton renameButton;
    private JButton stopButton;
    /**
     * Package-visible together with pathField and fileChooser, because the browse and load
     * listeners read and change them directly.
     */
    JCheckBox normalizeCheckBox;
    private JLabel noteLabel;
    JFileChooser fileChooser = new JFileChooser();
    private JPanel loadPanel;
    private JPanel listPanel;
    private JScrollPane listScrollPane;
    JTextField pathField;
    JXList soundList;

    /**
     * The superclass is always built modal, so setVisible in showDialog blocks until the dialog is
     * closed.
     */
    public SoundManagerDialog(Frame parent, boolean modal, ConfigManager controller) {
        super(parent, true);
        // Must run first: soundList only exists after initComponents, and the next lines use it.
        initComponents();

        this.controller = controller;
        owner = parent;
        // The handlers below cast this model to DefaultListModel, so ConfigManager has to supply
        // that type for remove and rename to work.
        soundList.setModel(ConfigManager.getSoundsListModel());

        // Placed after pack() inside initComponents, so the dialog is centred using its final
        // size.
        setLocationRelativeTo(parent);
    }    
    
    /**
     * JDialog calls this while it is being constructed, so the custom root pane is in place before
     * initComponents adds anything.
     */
    @Override
    protected final JRootPane createRootPane() {
        return new EscapeClosingRootPane( this );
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
     * Returns only after the user closes the dialog, because it is modal; the result is the
     * changed flag as it stands at that moment.
     */
    public final boolean showDialog() {
        this.setVisible(true);
        return changed;
    }

    // Spaces become underscores and MP3 files are stored as WAV
    static String toWavFileName(String musica) {
        // Every caller passes a name already matched against .wav or .mp3, so a dot is always
        // present here.
        int ind = musica.lastIndexOf(".");
        // The extension is lower-cased before the comparison, so ".MP3" also becomes ".wav" and
        // "Hold.WAV" becomes "Hold.wav".
        String extension = musica.substring(ind).toLowerCase();
        if (extension.equals(".mp3"))
            extension = ".wav";
        // Only the base name has its whitespace replaced: "My Song.MP3" gives "My_Song" plus
        // ".wav", which is "My_Song.wav".
        return musica.substring(0, ind).replaceAll("\\s", "_") + extension;
    }

    /**
     * Returns true only when the connection, the authentication and the command all succeed and
     * the reply starts with "200" followed by whitespace. A failed connect or authentication shows
     * nothing, so callers show their own error for a false result.
     */
    final boolean sendSoundCommand(String command) {
        boolean success = false;
        DeviceConnection telefonata = new DeviceConnection(this, controller);

        String llave = ConfigManager.getCurrentKey();
        if (telefonata.connect(llave, 49200)) {
            if (telefonata.authenticate()) {
                try {
                    String respuesta = telefonata.sendCommandAndWait(command);
                    // A reply such as "200 OK" counts as success; "2000" or "500 Error" do not,
                    // because the pattern requires whitespace right after 200.
                    if (respuesta.matches("^200\\s.*"))
                        success = true;
                } catch (Exception iex) {
                    JOptionPane.showMessageDialog(this, "Ha ocurrido un error. Code: 8781P", "Error", JOptionPane.ERROR_MESSAGE);
                }
            }
            telefonata.disconnect();
        }
        return success;
    }
    /**
     * Returns the local File that downloadFile produced for "SOUND RETRIEVE <name>", or null when
     * the connection or the authentication fails. It disconnects whenever the connect succeeded,
     * even if authentication then failed.
     */
    final File retrieveSound(String source) {
        File downloaded = null;

        DeviceConnection conn = new DeviceConnection(this, controller);

        String token = ConfigManager.getCurrentKey();
        if (conn.connect(token, 49200)) {
            if (conn.authenticate())
                downloaded = conn.downloadFile("SOUND RETRIEVE " + source);
            conn.disconnect();
        }
        return downloaded;
    }

    /**
     * A sound can be deleted only when no element still uses it. The device deletion comes first,
     * and the local model and ConfigManager entry are removed only if it succeeded.
     */
    void removeButtonActionPerformed(ActionEvent evt) {
        int selectedIndex = soundList.getSelectedIndex();
        if (selectedIndex != -1) {
            DefaultListModel modelo = (DefaultListModel) soundList.getModel();
            String sonido = soundList.getSelectedValue().toString();
            // Elements that still reference the sound, empty when unused
            String usos = ConfigManager.describeSoundUsages(sonido);
            // A non-empty usage text blocks the deletion and is shown to the user, so nothing is
            // sent to the device.
            if (usos.equals("")) {
                // If the device refuses, the method returns before touching ConfigManager or the
                // list, so the local list still matches the device.
                if (!sendSoundCommand("SOUND DELETE " + sonido)) {
                    JOptionPane.showMessageDialog(this, "No se ha podido eliminar el archivo.", "Error", JOptionPane.ERROR_MESSAGE);
                    return;
                }
                cachedFiles.remove(sonido);
                // The row is removed only when ConfigManager also dropped the entry; otherwise the
                // 983UR message appears and the row stays, although the device copy is already
                // gone.
                if (ConfigManager.removeSound(sonido))
                    modelo.remove(selectedIndex);
                else
                    JOptionPane.showMessageDialog(this, "Ha ocurrido un error. Code 983UR.", "Error", JOptionPane.ERROR_MESSAGE);
            } else {
                JOptionPane.showMessageDialog(this,
                        "El sonido se est\u00e1 utilizando en los siguientes elementos:\n\n"
                        + usos + "\n\nDebes quitarlo de todos los elementos para poder eliminarlo.",
                        "Informaci\u00f3n", JOptionPane.INFORMATION_MESSAGE);
            }
        } else
            JOptionPane.showMessageDialog(this, "Debes seleccionar un fichero para borrar.", "Error", JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Renames the selected sound on the device, then in ConfigManager, then in the list. It flags
     * the dialplan as changed because elements refer to sounds by name.
     */
    void renameButtonActionPerformed(ActionEvent evt) {
        int selectedIndex = soundList.getSelectedIndex();
        if (selectedIndex != -1) {
            DefaultListModel modelo = (DefaultListModel) soundList.getModel();
            String sonido = soundList.getSelectedValue().toString();
            String entrada = (String) JOptionPane.showInputDialog(this, "Introduce el nuevo nombre:", "Renombrar",
                    JOptionPane.PLAIN_MESSAGE, null, null, sonido);
            // A null result means the user cancelled the input box, so nothing happens and no
            // message is shown.
            if (entrada != null) {
                // The typed name must end in .wav or .mp3 in any letter case; it is then
                // normalised the same way as uploads, so "Intro 2.mp3" becomes "Intro_2.wav".
                if (entrada.matches("(?i).*\\.(wav|mp3)$")) {
                    String nuevoNombre = toWavFileName(entrada);
                    // A name that normalises to the current one is silently ignored, so no command
                    // is sent.
                    if (!sonido.equals(nuevoNombre)) {
                        boolean repetido = false;
                        // Scans every other row for the normalised name; the selected row is
                        // skipped so it cannot match itself.
                        for (int ind = 0; ind < modelo.getSize(); ind++) {
                            if (ind != selectedIndex && modelo.getElementAt(ind).toString().equals(nuevoNombre)) {
                                repetido = true;
                                break;
                            }
                        }
                        if (!repetido) {
                            if (sendSoundCommand("SOUND RENAME " + sonido + " " + nuevoNombre)) {
                                cachedFiles.remove(sonido);
                                cachedFiles.remove(nuevoNombre);
                                if (ConfigManager.renameSound(sonido, nuevoNombre)) {
                                    // Setting changed here makes showDialog return true, so the
                                    // caller knows configuration must be sent again.
                                    ConfigManager.enableFeature("PBX_DIALPLAN");
                                    changed = true;
                                    // Removing and then inserting at the same index keeps the
                                    // renamed sound in its original position in the list.
                                    modelo.remove(selectedIndex);
                                    modelo.insertElementAt(nuevoNombre, selectedIndex);
                                    JOptionPane.showMessageDialog(this,
                                            "Se ha procedido al cambio de nombre.\n\nIMPORTANTE: Debes transferir los cambios de programaci\u00f3n a la centralita.\nDe lo contrario, las funciones que esten utilizando este mensaje no se reproducir\u00e1n correctamente.");
                                } else
                                    JOptionPane.showMessageDialog(this, "Ha ocurrido un error. Code 983UK.", "Error", JOptionPane.ERROR_MESSAGE);
                            } else
                                JOptionPane.showMessageDialog(this, "No se ha podido renombrar el archivo.", "Error", JOptionPane.ERROR_MESSAGE);
                        } else
                            JOptionPane.showMessageDialog(this,
                                    "El nombre ya est\u00e1 asignado a otro sonido, debes utilizar uno diferente.\nNombre introducido: "
                                    + nuevoNombre, "Error", JOptionPane.ERROR_MESSAGE);
                    }
                } else {
                    JOptionPane.showMessageDialog(this,
                            "Formato no soportado. Debes utilizar un archivo en formato WAV o MP3.", "Error", JOptionPane.ERROR_MESSAGE);
                }
            }
        } else
            JOptionPane.showMessageDialog(this, "Debes seleccionar un fichero para borrar.", "Error", JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Fetches the selected sound from the device into a local file, caches it for later playback,
     * then lets the user copy it anywhere with a .wav name. If the download fails, retrieveSound
     * returns null and nothing further is shown.
     */
    void downloadButtonActionPerformed(ActionEvent evt) {
        int selectedIndex = soundList.getSelectedIndex();
        if (selectedIndex != -1) {
            String sonido = soundList.getSelectedValue().toString();
            File descargado = retrieveSound(sonido);
            if (descargado != null) {
                cachedFiles.put(sonido, descargado);
                // Suggests the sound's own name in the save dialog.
                fileChooser.setSelectedFile(new File(sonido));
                if (fileChooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
                    String destino = fileChooser.getSelectedFile().toString();
                    // Appends .wav when the chosen name lacks it in any letter case, so "backup"
                    // is saved as "backup.wav" but "Backup.WAV" is kept as is.
                    if (!destino.matches("(?i)^.*\\.wav$"))
                        destino = destino + ".wav";
                    File archivoDestino = new File(destino);
                    // Anything other than Yes in the overwrite prompt, including closing it,
                    // abandons the save; the downloaded file stays in the cache.
                    if (archivoDestino.exists()) {
                        if (JOptionPane.showConfirmDialog(this,
                                "El fichero destino ya existe. \u00bfQuieres sobreescribirlo?", "Aviso",
                                JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)
                            return;
                    }
                    try {
                        // Copy failures show one generic message; the stack trace is printed only
                        // when debug is enabled in ConfigManager.
                        DeviceConnection.copyFile(descargado, archivoDestino);
                    } catch (Exception ex) {
                        JOptionPane.showMessageDialog(this, "No se ha podido guardar el archivo.", "Error", JOptionPane.ERROR_MESSAGE);
                        if (ConfigManager.isDeveloper())
                            ex.printStackTrace();
                    }
                }
            }
        } else
            JOptionPane.showMessageDialog(this, "Debes seleccionar un fichero para descargar.", "Informaci\u00f3n", JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * Does nothing when nothing has been played yet; otherwise it stops the clip but leaves it
     * open, and the next play closes it.
     */
    void stopButtonActionPerformed(ActionEvent evt) {
        if (clip != null)
            clip.stop();
    }

    /**
     * Plays the selected sound, taking the file from cachedFiles or downloading and caching it
     * first. The shared Clip is reused, and each failure type shows its own error code.
     */
    void playButtonActionPerformed(ActionEvent evt) {
        int selectedIndex = soundList.getSelectedIndex();
        if (selectedIndex != -1) {
            String sonido = soundList.getSelectedValue().toString();
            File archivo;
            // A cached file is used without contacting the device again; a failed download leaves
            // archivo null, so the block below is skipped without a message.
            if (cachedFiles.containsKey(sonido))
                archivo = (File) cachedFiles.get(sonido);
            else if ((archivo = retrieveSound(sonido)) != null)
                cachedFiles.put(sonido, archivo);

            if (archivo != null) {
                try (AudioInputStream stream = AudioSystem.getAudioInputStream(archivo)) {
                    // Any earlier sound is stopped and closed before the clip is reopened, because
                    // opening a Clip that is already open throws IllegalStateException.
                    if (clip == null)
                        clip = AudioSystem.getClip();
                    else {
                        if (clip.isRunning())
                            clip.stop();
                        if (clip.isOpen())
                            clip.close();
                    }
                    clip.open(stream);
                    clip.start();
                } catch (UnsupportedAudioFileException ex) {
                    JOptionPane.showMessageDialog(this, "Ha ocurrido un error. Code: 872ER", "Error", JOptionPane.ERROR_MESSAGE);
                } catch (IOException ex) {
                    JOptionPane.showMessageDialog(this, "Ha ocurrido un error. Code: 872EX", "Error", JOptionPane.ERROR_MESSAGE);
                } catch (LineUnavailableException | IllegalArgumentException ex) {
                    // getClip throws IllegalArgumentException, not LineUnavailableException, on a machine with no audio line.
                    JOptionPane.showMessageDialog(this, "Ha ocurrido un error. Code: 872EZ", "Error", JOptionPane.ERROR_MESSAGE);
                }
            }
        } else
            JOptionPane.showMessageDialog(this, "Debes seleccionar un fichero para reproducir.", "Informaci\u00f3n", JOptionPane.INFORMATION_MESSAGE);
    }

 /**
  * Builds every component and the nested GroupLayouts, wires the buttons to their listener
  * objects, and packs the dialog to its preferred size.
  */
 private void initComponents() {

        loadPanel = new JPanel();
        pathField = new JTextField();
        browseButton = new JButton();
        normalizeCheckBox = new JCheckBox();
        loadButton = new JButton();
        noteLabel = new JLabel();
        listPanel = new JPanel();
        listScrollPane = new JScrollPane();
        soundList = new JXList();
        removeButton = new JButton();
        renameButton = new JButton();
        downloadButton = new JButton();
        stopButton = new JButton();
        playButton = new JButton();

        // setFileFilter also adds each filter to the chooser's list, so both remain selectable;
        // the second call makes WAV the filter shown first.
        fileChooser.setFileFilter(new FileNameExtensionFilter("MP3 Audio Format (*.mp3)", "mp3"));
        fileChooser.setFileFilter(new FileNameExtensionFilter("Waveform Audio Format (*.wav)", "wav"));

        // Closing the window disposes the dialog, which is what makes the blocking setVisible in
        // showDialog return.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Gestión de archivos de sonido");

        loadPanel.setBorder(BorderFactory.createTitledBorder("Cargar archivo de audio"));

        // The path can only be filled through the Examinar button, so the load listener reads
        // either an empty string or a path chosen in the file chooser.
        pathField.setEditable(false);
        pathField.setBackground(new Color(255, 255, 255));

        browseButton.setText("Examinar");
        browseButton.addActionListener(new SoundManagerBrowseListener(this));

        normalizeCheckBox.setText("Normalizar archivo: wav PCM 8KHz 16bit mono");

        loadButton.setFont(new Font("Tahoma", Font.PLAIN, 16)); // NOI18N
        loadButton.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_sound_add.png"))); // NOI18N
        loadButton.setText("Cargar Sonido");
        loadButton.addActionListener(new LoadActionListener(this));

        noteLabel.setText("<html><u>Nota:</u> Normalizar el archivo asegura la correcta reproducción en teléfonos.");

        // Top row: the path field and Examinar button. Below it the check box and note are stacked
        // on the left, and a growable gap pushes the load button to the right edge.
        GroupLayout loadPanelLayout = new GroupLayout(loadPanel);
        loadPanel.setLayout(loadPanelLayout);
        loadPanelLayout.setHorizontalGroup(
            loadPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(loadPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(loadPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(loadPanelLayout.createSequentialGroup()
                        .addGroup(loadPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(normalizeCheckBox)
                            .addComponent(noteLabel, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, -1, Short.MAX_VALUE)
                        .addComponent(loadButton))
                    .addGroup(loadPanelLayout.createSequentialGroup()
                        .addComponent(pathField)
                        .addGap(18, 18, 18)
                        .addComponent(browseButton)))
                .addContainerGap())
        );
        // The load button sits in its own column behind a gap that grows from zero, which keeps it
        // at the bottom, level with the note label.
        loadPanelLayout.setVerticalGroup(
            loadPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(loadPanelLayout.createSequentialGroup()
                .addGroup(loadPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(pathField, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                    .addComponent(browseButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(loadPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(loadPanelLayout.createSequentialGroup()
                        .addComponent(normalizeCheckBox)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, -1, Short.MAX_VALUE)
                        .addComponent(noteLabel, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                    .addGroup(loadPanelLayout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(loadButton)))
                .addContainerGap())
        );

        listPanel.setBorder(BorderFactory.createTitledBorder("Archivos de audio cargados"));

        // Alternating row striping comes from SwingX; it relies on soundList being a JXList rather
        // than a plain JList.
        soundList.setHighlighters( HighlighterFactory.createSimpleStriping() );
        listScrollPane.setViewportView(soundList);

        removeButton.setFont(new Font("Tahoma", Font.PLAIN, 13)); // NOI18N
        removeButton.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_sound_remove.png"))); // NOI18N
        removeButton.setText("Eliminar");
        removeButton.addActionListener(new DownloadListener(this));

        renameButton.setFont(new Font("Tahoma", Font.PLAIN, 13)); // NOI18N
        renameButton.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_sound_rename.png"))); // NOI18N
        renameButton.setText("Renombrar");
        renameButton.addActionListener(new StopListener(this));

        downloadButton.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_download.png"))); // NOI18N
        downloadButton.addActionListener(new SoundDownloadListener(this));

        stopButton.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_stop.png"))); // NOI18N
        stopButton.addActionListener(new SoundStopListener(this));

        playButton.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_playfile.png"))); // NOI18N
        playButton.addActionListener(new SoundPlayListener(this));

        // The list takes the growable left column, 393 pixels by default. The right column holds
        // rename and remove above a row of three fixed 40-pixel icon buttons: play, stop and
        // download.
        GroupLayout listPanelLayout = new GroupLayout(listPanel);
        listPanel.setLayout(listPanelLayout);
        listPanelLayout.setHorizontalGroup(
            listPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(listPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(listScrollPane, GroupLayout.DEFAULT_SIZE, 393, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(listPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(listPanelLayout.createSequentialGroup()
                        .addComponent(removeButton, GroupLayout.DEFAULT_SIZE, 138, Short.MAX_VALUE)
                        .addGap(1, 1, 1))
                    .addComponent(renameButton, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 139, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.TRAILING, listPanelLayout.createSequentialGroup()
                        .addComponent(playButton, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, -1, Short.MAX_VALUE)
                        .addComponent(stopButton, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(downloadButton, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        // Rename and remove are fixed at 36 pixels high at the top of the right column; the
        // growable gap below them pushes the icon row to the bottom of that column.
        listPanelLayout.setVerticalGroup(
            listPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(listPanelLayout.createSequentialGroup()
                .addGroup(listPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                    .addGroup(listPanelLayout.createSequentialGroup()
                        .addComponent(renameButton, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(removeButton, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, -1, Short.MAX_VALUE)
                        .addGroup(listPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(downloadButton, GroupLayout.Alignment.TRAILING)
                            .addComponent(stopButton, GroupLayout.Alignment.TRAILING)
                            .addComponent(playButton, GroupLayout.Alignment.TRAILING)))
                    .addComponent(listScrollPane, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                .addGap(0, 0, Short.MAX_VALUE))
        );

        // Both panels share one growable column of equal width and are stacked load panel first;
        // the final container gap takes any extra height.
        GroupLayout layout = new GroupLayout(getContentPane());

        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(listPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(loadPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(loadPanel, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(listPanel, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // pack() must follow all the layout setup so the computed size includes every panel; the
        // constructor centres the dialog only after this.
        pack();
    }
 }
