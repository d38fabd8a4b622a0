/*
 * Provides a modal dialog for managing the music files stored on a remote device: it lists them,
 * uploads a local WAV or MP3 file, and deletes, renames, plays and downloads them. The list shows
 * the shared model from ConfigManager. Each change first goes to the device through a short-lived
 * DeviceConnection: sendCommand handles MOH DELETE and MOH RENAME, and retrieveFile handles MOH
 * RETRIEVE. ConfigManager and the list model are updated only after the device reports success.
 * Fetched files are kept in fileCache by name, and one shared Clip is reused for playback. Uploads
 * are validated here and then handed to SoundUploadTask.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.Frame;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.UnsupportedAudioFileException;
import javax.swing.DefaultListModel;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;

import com.lanletix.klunikcontrol.ConfigManager;
import com.lanletix.klunikcontrol.DeviceConnection;
import com.lanletix.klunikcontrol.auxiliar.EscapeClosingRootPane;

/**
 * Ventana para administrar los archivos de música.
 */
public final class SoundFileDialog extends javax.swing.JDialog {
  //Gestor de configuración.
  ConfigManager controller;
  //Tamaño máximo para el fichero a subir (mb).
  long maxFileSizeMb = 10;
  /*Ventana padre*/
  Frame parentFrame;
  //Para reproducción de ficheros de sonido
  Clip audioClip;
  /*Cache para ficheros ya descargados*/
  HashMap fileCache = new HashMap();


  /**
   * Crea la ventana y la muestra en pantalla.
   * @param parent
   * @param modal
   * @param controller
   */
  public SoundFileDialog(java.awt.Frame parent, boolean modal, ConfigManager controller){
    // The modal flag is always true, whatever the modal argument says. During this super call
    // JDialog builds its root pane through createRootPane, so that override runs before any field
    // of this class is set.
    super(parent, true);
    //Procedemos a construir la ventana desde netbeans.
    initComponents();
    //Guardamos el controlador.
    this.controller = controller;
    //Guardamos la ventana padre.
    this.parentFrame = parent;
    //Seteamos el modelo a la lista de ficheros de música.
    fileList.setModel(ConfigManager.getMusicListModel());
    //Centramos la ventana y la mostramos (se queda bloqueada en el setVisible).
    this.setLocationRelativeTo(parent);
    // The dialog is modal, so setVisible blocks until it is closed, and the constructor only
    // returns afterwards. controller, parentFrame and the list model must be set before this line,
    // because every button handler runs during this call and relies on them.
    this.setVisible(true);
  }

  /**
   * Crea el rootPane del diálogo.
   * @return
   */
  @Override
  protected final JRootPane createRootPane() {
    // The dialog's root pane is an EscapeClosingRootPane built around the dialog itself. Because
    // this is called from the JDialog constructor, the dialog passed in does not yet have its
    // fields or components.
    return new EscapeClosingRootPane(this);
  }

  @Override
  public void dispose(){
    // Release the playback line when the dialog goes away.
    if (audioClip != null){
      audioClip.close();
    }
    super.dispose();
  }

  /**
   * Convierte la extensión del nombre de fichero pasado como parámetro en .wav.
   * Los ficheros .mp3 pasan a .wav, los ficheros .wav quedan como están.
   * @param fileName el nombre del fichero destino.
   * @return
   */
  static String toWavFileName(String fileName){
    /*Extraer la extensión*/
    String ext = fileName.substring(fileName.lastIndexOf(".")).toLowerCase();
    // The extension is lowercased before the comparison, so ".MP3" and ".Mp3" also become ".wav",
    // and ".WAV" is returned as ".wav". Any other extension is kept as it is, in lowercase.
    // Callers only pass names already matched against a .wav or .mp3 ending, so lastIndexOf always
    // finds a dot.
    if ( ext.equals(".mp3")){
      ext = ".wav";
    }
    /*Quitar todos los espacios, reemplazandolos por _*/
    fileName =
    fileName.substring(0,fileName.lastIndexOf(".")).replaceAll("\\s", "_");
    // Only the part before the last dot has its whitespace replaced. For example, "My Song.MP3"
    // gives the base "My_Song" and the extension ".wav", so the result is "My_Song.wav".
    return fileName + ext;
  }

  /**
   * Envía un comando y recibe una respuesta.
   * @param command
   * @return True si el comando recibió una respuesta exitosa.
   */
  final boolean sendCommand(String command){
    // A new connection is opened for every command, on port 49200, with the current key from
    // ConfigManager. No connection is kept between calls.
    final DeviceConnection conn = new DeviceConnection(this, controller);
    /*No se conectó o no se autenticó*/
    if (!conn.connect(ConfigManager.getCurrentKey(), 49200)){
      // A failed connect or a failed authentication both give false. The caller then shows its own
      // "could not" message.
      return false;
    }
    if (!conn.authenticate()){
      conn.disconnect();
      return false;
    }
    /*Enviamos el comando*/
    try {
      try {
        String resp = conn.sendCommandAndWait(command);
        // Success means the reply begins with "200" followed by whitespace. For example, "200 OK"
        // succeeds, while "2001 ..." or "500 Error" fail.
        boolean success = resp.matches("^200\\s.*");
        return success;
      } finally {
        conn.disconnect();
      }
    } catch (Exception e) {
      javax.swing.JOptionPane.showMessageDialog(
              this, "Ha ocurrido un error. Code: 8782P", "Error",
              javax.swing.JOptionPane.ERROR_MESSAGE
      );
      // Any exception from sending, matching or disconnecting lands here, including one from a
      // null reply. The user sees a generic error, and the caller is told the command failed.
      return false;
    }
  }

  /**
   * Intenta recuperar un fichero desde la centralita.
   * @param fileName El nombre del fichero a recuperar.
   * @return File.
   */
  final File retrieveFile(String fileName){
    /*Si no encontramos el fichero ponemos null.*/
    File file = null;
    // Like sendCommand, each retrieval uses its own fresh connection to port 49200.
    final DeviceConnection conn = new DeviceConnection(this, controller);
    /*Conectamos.*/
    if (!conn.connect(ConfigManager.getCurrentKey(), 49200)){
      // If the connection could not be opened, this returns null right away, without calling
      // disconnect.
      return null;
    }
    /*Autenticamos*/
    if (conn.authenticate()) {
      // The download runs only after authentication succeeds. Otherwise file stays null, and
      // callers read null as "no file to play or save".
      file = conn.downloadFile("MOH RETRIEVE " + fileName);
    }
    // The connection is closed both after a download and after a failed authentication, before the
    // result is returned.
    conn.disconnect();
    return file;
  }

  /**
   * This method is called from within the constructor to
   * initialize the form.
   * WARNING: Do NOT modify this code. The content of this method is
   * always regenerated by the Form Editor.
   */
  @SuppressWarnings("unchecked")
  // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
  private void initComponents() {

    // The component fields are created here, inside the constructor. That is why the constructor
    // must call initComponents before it touches fileList.
    fileChooser = new javax.swing.JFileChooser();
    uploadPanel = new javax.swing.JPanel();
    pathField = new javax.swing.JTextField();
    browseButton = new javax.swing.JButton();
    normalizeCheckBox = new javax.swing.JCheckBox();
    uploadButton = new javax.swing.JButton();
    noteLabel = new javax.swing.JLabel();
    listPanel = new javax.swing.JPanel();
    listScrollPane = new javax.swing.JScrollPane();
    fileList = new org.jdesktop.swingx.JXList();
    deleteButton = new javax.swing.JButton();
    renameButton = new javax.swing.JButton();
    playButton = new javax.swing.JButton();
    stopButton = new javax.swing.JButton();
    downloadButton = new javax.swing.JButton();

    fileChooser.setFileFilter(
            new javax.swing.filechooser.FileNameExtensionFilter(
            "MP3 Audio Format (*.mp3)", "mp3"
            )
    );
    // Each setFileFilter call replaces the current filter. The WAV filter is set last, so it is
    // the one selected when the chooser first opens.
    fileChooser.setFileFilter(
            new javax.swing.filechooser.FileNameExtensionFilter(
            "Waveform Audio Format (*.wav)", "wav"
            )
    );

    // Closing the window disposes of the dialog, which ends the blocking setVisible call in the
    // constructor.
    setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
    setTitle("Gestión de archivos de sonido");

    uploadPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Cargar archivo de audio"));

    // The path can only be filled through the Browse button. This keeps the upload handler working
    // with a path the chooser produced.
    pathField.setEditable(false);
    pathField.setBackground(new java.awt.Color(255, 255, 255));

    browseButton.setText("Examinar");
    browseButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        browseButtonActionPerformed(evt);
      }
    });

    normalizeCheckBox.setText("Normalizar archivo: wav PCM 8KHz 16bit mono");

    uploadButton.setFont(new java.awt.Font("Tahoma", 0, 16));
    uploadButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_sound_add.png"))); // NOI18N
    uploadButton.setText("Cargar Música");
    uploadButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        uploadButtonActionPerformed(evt);
      }
    });

    noteLabel.setText("<html><u>Nota:</u> Normalizar el archivo asegura la correcta reproducción en teléfonos.");

    javax.swing.GroupLayout uploadPanelLayout = new javax.swing.GroupLayout(uploadPanel);
    uploadPanel.setLayout(uploadPanelLayout);
    // Horizontally, the path field and Browse button share one row. Below them, the checkbox and
    // note are stacked on the left, and a flexible gap pushes the upload button to the right edge.
    uploadPanelLayout.setHorizontalGroup(
      uploadPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(uploadPanelLayout.createSequentialGroup()
        .addContainerGap()
        .addGroup(uploadPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addGroup(uploadPanelLayout.createSequentialGroup()
            .addGroup(uploadPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
              .addComponent(normalizeCheckBox)
              .addComponent(noteLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(uploadButton))
          .addGroup(uploadPanelLayout.createSequentialGroup()
            .addComponent(pathField)
            .addGap(18, 18, 18)
            .addComponent(browseButton)))
        .addContainerGap())
    );
    uploadPanelLayout.setVerticalGroup(
      uploadPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(uploadPanelLayout.createSequentialGroup()
        .addGroup(uploadPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(pathField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addComponent(browseButton))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
        .addGroup(uploadPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addGroup(uploadPanelLayout.createSequentialGroup()
            .addComponent(normalizeCheckBox)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(noteLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
          .addGroup(uploadPanelLayout.createSequentialGroup()
            .addGap(0, 0, Short.MAX_VALUE)
            .addComponent(uploadButton)))
        .addContainerGap())
    );

    listPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Archivos de música cargados"));

    // Simple striping colours alternate rows, which makes long file lists easier to read.
    fileList.setHighlighters(new org.jdesktop.swingx.decorator.Highlighter[] {org.jdesktop.swingx.decorator.HighlighterFactory.createSimpleStriping()});
    listScrollPane.setViewportView(fileList);

    deleteButton.setFont(new java.awt.Font("Tahoma", 0, 13));
    deleteButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_sound_remove.png"))); // NOI18N
    deleteButton.setText("Eliminar");
    deleteButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        deleteButtonActionPerformed(evt);
      }
    });

    renameButton.setFont(new java.awt.Font("Tahoma", 0, 13));
    renameButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_sound_rename.png"))); // NOI18N
    renameButton.setText("Renombrar");
    renameButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        renameButtonActionPerformed(evt);
      }
    });

    playButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_playfile.png"))); // NOI18N
    playButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        playButtonActionPerformed(evt);
      }
    });

    stopButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_stop.png"))); // NOI18N
    stopButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        stopButtonActionPerformed(evt);
      }
    });

    downloadButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_download.png"))); // NOI18N
    downloadButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        downloadButtonActionPerformed(evt);
      }
    });

    javax.swing.GroupLayout listPanelLayout = new javax.swing.GroupLayout(listPanel);
    listPanel.setLayout(listPanelLayout);
    // The list takes the free width on the left. The rename and delete buttons stretch to fill the
    // column beside it, and under them the play, stop and download buttons are fixed at 40 pixels
    // wide.
    listPanelLayout.setHorizontalGroup(
      listPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(listPanelLayout.createSequentialGroup()
        .addContainerGap()
        .addComponent(listScrollPane)
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(listPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addComponent(renameButton, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, listPanelLayout.createSequentialGroup()
            .addComponent(playButton, javax.swing.GroupLayout.PREFERRED_SIZE, 40, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(stopButton, javax.swing.GroupLayout.PREFERRED_SIZE, 40, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
            .addComponent(downloadButton, javax.swing.GroupLayout.PREFERRED_SIZE, 40, javax.swing.GroupLayout.PREFERRED_SIZE))
          .addComponent(deleteButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        .addContainerGap())
    );
    // Vertically, rename and delete sit at the top of the column, and a flexible gap drops the
    // play, stop and download row to the bottom, level with the end of the list.
    listPanelLayout.setVerticalGroup(
      listPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(listPanelLayout.createSequentialGroup()
        .addGroup(listPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
          .addGroup(listPanelLayout.createSequentialGroup()
            .addComponent(renameButton, javax.swing.GroupLayout.PREFERRED_SIZE, 36, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(deleteButton, javax.swing.GroupLayout.PREFERRED_SIZE, 36, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(listPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
              .addComponent(downloadButton, javax.swing.GroupLayout.Alignment.TRAILING)
              .addComponent(stopButton, javax.swing.GroupLayout.Alignment.TRAILING)
              .addComponent(playButton, javax.swing.GroupLayout.Alignment.TRAILING)))
          .addComponent(listScrollPane, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        .addGap(0, 8, Short.MAX_VALUE))
    );

    javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    // The upload panel sits above the list panel, and both stretch to the dialog's full width.
    layout.setHorizontalGroup(
      layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
          .addComponent(listPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .addComponent(uploadPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        .addContainerGap())
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
        .addContainerGap()
        .addComponent(uploadPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(listPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
        .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );

    // pack sizes the dialog from the layouts above. It must run before setLocationRelativeTo so
    // the window is centred at its real size.
    pack();
  }// </editor-fold>//GEN-END:initComponents

  /*Cuando se hace clic sobre el botón Cargar Música*/
  private void uploadButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_uploadButtonActionPerformed
    // The checks below are nested, so at most one message ends up in msgError. The first check
    // that fails decides the message. An empty msgError after them means every check passed.
    String msgError = "", wavFileName = "", sourceFilePath = pathField.getText();
    boolean replaceFile = false;
    // An empty path means nothing was chosen, or the last Browse was cancelled, since browsing
    // clears the field first.
    if (sourceFilePath.length() > 0){
      File sourceFile = new File(sourceFilePath);
      //Comprobar que el fichero existe
      if (sourceFile.exists()){
        //Comprobar que no rebasa el tamaño máximo.
        if (sourceFile.length()/(1024*1024) < maxFileSizeMb){
          //Verificamos extensión
          if (sourceFile.getName().matches("(?i).*\\.(wav|mp3)$")){
            //La variable wavFileName contendrá el nuevo nombre para el fichero.
            wavFileName = toWavFileName(sourceFile.getName());
            /*Comprobamos si ese fichero ya existe en la centralita.*/
            if (ConfigManager.musicExists(wavFileName)){
              // A name clash is checked on the converted name, so "a.mp3" clashes with an existing
              // "a.wav".
              int cvOption = JOptionPane.showConfirmDialog(
                this,
                "El archivo que se va a subir ya existe en la centralita.\n"
                + "Si lo reemplazas por otro nuevo, el archivo antiguo se perderá.\n\n"
                + "¿Quieres reemplazar el archivo existente?",
                "Confirmación", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE
              );
              // OK_OPTION and YES_OPTION share the same value, so pressing Yes sets replaceFile.
              // Pressing No or closing the prompt cancels the upload.
              if (cvOption == JOptionPane.OK_OPTION){
                replaceFile = true;
              } else {
                msgError+="Operación cancelada.\n";
              }
            }
          } else {
            msgError+="Formato no soportado. Debes utilizar un archivo en formato WAV o MP3\n";
          }
        } else {
          // The size test uses whole megabytes after integer division. A file of 9.99 MB counts as
          // 9 and is accepted, while one of exactly 10 MB counts as 10 and is rejected.
          msgError+="El archivo supera el tamaño máximo: "+maxFileSizeMb+"Mb\n";
        }
      } else {
        msgError+="No puedo encontrar el archivo.\n";
      }
    } else {
      msgError+="Debes seleccionar un archivo de sonido para cargar.\n";
    }
    /*Mostrar mensaje de error y salir*/
    if (!msgError.equals("")){
        JOptionPane.showMessageDialog(this, msgError, "Error", JOptionPane.ERROR_MESSAGE);
        return;
    }
    // The results are copied into final locals because the upload task keeps them after this
    // handler returns.
    final String fileName = wavFileName;
    final String pathName = sourceFilePath;
    // The type is taken from the last three characters of the path. For example,
    // "C:\\music\\song.mp3" gives "MP3". This is valid only because the name was already checked
    // to end in .wav or .mp3.
    final String mimeType = sourceFilePath.substring(sourceFilePath.length()-3).toUpperCase();
    final boolean forceReplace = replaceFile;
    //Instanciamos y lanzamos la subida de ficheros.
    final SoundUploadTask upload = new SoundUploadTask(this, pathName, fileName, mimeType, forceReplace);
    fileCache.remove(fileName);
    // This handler does not update the list or ConfigManager itself. That is left to
    // SoundUploadTask, which receives this dialog.
    upload.execute();
  }//GEN-LAST:event_uploadButtonActionPerformed

  /*Cuando se hace clic sobre el botón eliminar de la lista de ficheros.*/
  private void deleteButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_deleteButtonActionPerformed
    //Índice del elemento seleccionado.
    int index = fileList.getSelectedIndex();
    // -1 means no row is selected.
    if (index != -1){
      // The cast assumes ConfigManager.getMusicListModel returned a DefaultListModel. Any other
      // model type would throw here.
      DefaultListModel defaultListModel = (DefaultListModel) fileList.getModel();
      String fileName = fileList.getSelectedValue().toString();
      //Si el fichero se borró en la centralita lo eliminamos también localmente.
      if (sendCommand("MOH DELETE " + fileName)){
        fileCache.remove(fileName);
       //Si devuelve "true" la eliminacion fué exitosa.
        if (ConfigManager.removeMusic(fileName)){
          // The order is device, then ConfigManager, then the visible list. The row disappears
          // only when both the device command and the local removal succeed.
          defaultListModel.remove(index);
        } else {
          JOptionPane.showMessageDialog(this, "Ha ocurrido un error. Code 984UR.", "Error", JOptionPane.ERROR_MESSAGE);
        }
      } else { /*Entonces ha ocurrido algún error.*/
        // If the device refuses the delete, or cannot be reached, nothing is removed locally.
        JOptionPane.showMessageDialog(this,
        "No se ha podido eliminar el archivo.", "Error", JOptionPane.ERROR_MESSAGE);
      }
    } else { /*Entonces seguramente no se ha seleccionado ningún elemento.*/
      JOptionPane.showMessageDialog(this,
      "Debes seleccionar un fichero para borrar.", "Error", JOptionPane.ERROR_MESSAGE);
    }
  }//GEN-LAST:event_deleteButtonActionPerformed

  /*Cuando se hace clic sobre el botón renombrar de la lista de ficheros.*/
  private void renameButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_renameButtonActionPerformed
    //Índice del elemento seleccionado.
    int index = fileList.getSelectedIndex();
    if (index != -1){
      // The same DefaultListModel cast as in the delete handler applies here.
      DefaultListModel defaultListModel = (DefaultListModel) fileList.getModel();
      String oldName, newName;
      oldName = fileList.getSelectedValue().toString();
      newName =
      (String) JOptionPane.showInputDialog(this, "Introduce el nuevo nombre:",
      "Renombrar", JOptionPane.PLAIN_MESSAGE, null, null, oldName);
      if (newName != null){
        if (newName.matches("(?i).*\\.(wav|mp3)$")){
          // The new name is normalised the same way as an upload. For example, typing "Hold
          // Music.MP3" is turned into "Hold_Music.wav" before any check.
          newName = toWavFileName(newName);
          //Verificar que el nombre asignado no existe
          boolean exists = false;
          /*Si no se cambió el nombre simplemente se omite.*/
          if (!oldName.equals(newName)){
            // This scans the whole list for a clash, skipping the selected row itself. For
            // example, with "a.wav" selected and "b.wav" at another index, renaming to "b.mp3"
            // becomes "b.wav" and is refused.
            for (int i=0; i!=defaultListModel.getSize();i++){
              //Si existe algun fichero con el mismo nombre
              if (i!=index && defaultListModel.getElementAt(i)
                                              .toString().equals(newName)){
                exists = true;
                break;
              }
            }
            if (!exists){
              /*Si el renombrado fué exitoso lo cambiamos en nuestra lista*/
              if (sendCommand("MOH RENAME " + oldName + " " + newName)){
                fileCache.remove(oldName);
                fileCache.remove(newName);
                // ConfigManager is renamed only after the device has confirmed MOH RENAME. A
                // failure here leaves the device and local state disagreeing, which is reported
                // with its own code.
                if (ConfigManager.renameMusic(oldName, newName)){
                  defaultListModel.remove(index);
                  // The old entry is removed and the new name is inserted at the same index, so
                  // the renamed file keeps its place in the list.
                  defaultListModel.insertElementAt(newName, index);
                } else {
                  JOptionPane.showMessageDialog(this, "Ha ocurrido un error. Code 984UK.", "Error", JOptionPane.ERROR_MESSAGE);
                }
              } else {
                JOptionPane.showMessageDialog(this,
                  "No se ha podido renombrar el archivo.", "Error", JOptionPane.ERROR_MESSAGE);
              }
            } else { /*Devolver error (el nombre ya existe)*/
              JOptionPane.showMessageDialog(this,
                "El nombre ya está asignado a otro sonido, debes utilizar uno diferente.\n"
              + "Nombre introducido: " + newName, "Error", JOptionPane.ERROR_MESSAGE);
            }
          }
        } else { /*Entonces no tiene extensión .wav ni mp3.*/
          // This is reached when the typed name does not end in .wav or .mp3, in any letter case.
          JOptionPane.showMessageDialog(this,
          "Formato no soportado. Debes utilizar un archivo en formato WAV o MP3.", "Error", JOptionPane.ERROR_MESSAGE);
        }
      } /*Si devuelve null quiere decir que se pulsó en cancelar.*/
    } else { /*Entonces no se ha seleccionado ningún elemento.*/
      JOptionPane.showMessageDialog(this,
      "Debes seleccionar un fichero para borrar.", "Error", JOptionPane.ERROR_MESSAGE);
    }
  }//GEN-LAST:event_renameButtonActionPerformed

  /*Cuando se hace clic en el botón reproducir de la lista de ficheros*/
  private void playButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_playButtonActionPerformed
    //Índice del elemento seleccionado.
    int index = fileList.getSelectedIndex();
    // Nothing is played unless a row is selected.
    if (index != -1){
      String soundName;
      File soundFile = null;
      soundName = fileList.getSelectedValue().toString();
      //Intentamos recuperar el fichero de la cache
      if (fileCache.containsKey(soundName)){
        // A cached file is reused without contacting the device. Both this handler and the
        // download handler fill the cache under the list name.
        soundFile = (File) fileCache.get(soundName);
      } else {
        //Intentamos recuperarlo de la centralita.
        soundFile = retrieveFile(soundName);
        if (soundFile!=null){
          //Lo guardamos en la cache!
          fileCache.put(soundName, soundFile);
        }
      }
      //Una vez tenemos el fichero...
      if (soundFile!=null){
        //Intentamos reproducirlo.
        AudioInputStream audioStream = null;
        try {
          // If the file cannot be retrieved, soundFile stays null, the block is skipped, and this
          // handler shows no message.
          audioStream = AudioSystem.getAudioInputStream(soundFile);
          // A single Clip is shared by the dialog. It is created on first use and then reused, so
          // it must be stopped and closed before it can be opened on a new stream.
          if (audioClip==null){
            audioClip = AudioSystem.getClip();
          } else {
            if (audioClip.isRunning()){
              audioClip.stop();
            }
            if (audioClip.isOpen()){
              audioClip.close();
            }
          }
          // Opening a new stream on the shared clip means starting another sound always ends the
          // one that was playing.
          audioClip.open(audioStream);
          audioClip.start();
        } catch (UnsupportedAudioFileException ex) {
          // Each of the three failure kinds gets its own error code, so a user's report tells
          // which step failed.
          JOptionPane.showMessageDialog(this,
          "Ha ocurrido un error. Code: 873ER", "Error", JOptionPane.ERROR_MESSAGE);
        } catch (IOException ex){
           JOptionPane.showMessageDialog(this,
          "Ha ocurrido un error. Code: 873EX", "Error", JOptionPane.ERROR_MESSAGE);
        } catch (LineUnavailableException | IllegalArgumentException ex){
          /*getClip lanza IllegalArgumentException si el equipo no tiene ninguna salida de audio.*/
           JOptionPane.showMessageDialog(this,
          "Ha ocurrido un error. Code: 873EZ", "Error", JOptionPane.ERROR_MESSAGE);
        } finally {
          if (audioStream != null){
            try {
              audioStream.close();
            } catch (IOException ex){
            }
          }
        }
      }
    } else {
      JOptionPane.showMessageDialog(this, "Debes seleccionar un fichero para reproducir.", "Información", JOptionPane.INFORMATION_MESSAGE);
    }
  }//GEN-LAST:event_playButtonActionPerformed

  /*Cuando se hace clic sobre el botón detener*/
  private void stopButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_stopButtonActionPerformed
    //Si aún no se ha reproducido nada no hay nada que detener.
    if (audioClip != null){
      // stop pauses the clip but leaves it open. The next play closes it before loading another
      // file.
      audioClip.stop();
    }
  }//GEN-LAST:event_stopButtonActionPerformed

  /*Cuando se hace clic sobre el botón de descargar.*/
  private void downloadButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_downloadButtonActionPerformed
    //Índice del elemento seleccionado.
    int index = fileList.getSelectedIndex();
    if (index != -1){
      // Downloading always fetches a fresh copy from the device and ignores the cache. The cached
      // entry for this name is then replaced with that copy.
      String fileName = fileList.getSelectedValue().toString();
      File sourceFile, destinyFile;
      //Intentamos recuperar el fichero de la centralita.
      sourceFile = retrieveFile(fileName);
      if (sourceFile!=null){
        fileCache.put(fileName, sourceFile);
        //Mostrar diálogo para grabar como...
        fileChooser.setSelectedFile(new File(fileName));
        int dialogOption = fileChooser.showSaveDialog(this);
        if (dialogOption == JFileChooser.APPROVE_OPTION){
          String destinyPath = fileChooser.getSelectedFile().toString();
          //Si el fichero destino no tenía la extensión wav, se la ponemos.
          if (!destinyPath.matches("(?i)^.*\\.wav$")){
            // A .wav ending is added when missing, in any letter case. For example, "copy" becomes
            // "copy.wav", while "copy.WAV" is kept as it is.
            destinyPath += ".wav";
          }
          destinyFile = new File(destinyPath);
          // The existence check runs on the final path, after the extension has been added, so it
          // tests the file that would actually be overwritten.
          if (destinyFile.exists()){
            //Si no se confirma la sobreescritura no copiamos nada.
            if (JOptionPane.showConfirmDialog(this,
            "El fichero destino ya existe. ¿Quieres sobreescribirlo?", "Aviso", JOptionPane.YES_NO_OPTION)
                != JOptionPane.YES_OPTION){
              // Any answer other than Yes, including closing the prompt, leaves the existing file
              // untouched.
              return;
            }
          }
          //Todo listo para copiar el fichero! :D
          try {
            DeviceConnection.copyFile(sourceFile, destinyFile);
          } catch (Exception ex){
            JOptionPane.showMessageDialog(this, "No se ha podido guardar el archivo.", "Error", JOptionPane.ERROR_MESSAGE);
            // The stack trace is printed only in developer mode. Otherwise the user sees only the
            // message.
            if (ConfigManager.isDeveloper()){
              ex.printStackTrace();
            }
          }
        }
      }

    } else {
      JOptionPane.showMessageDialog(this, "Debes seleccionar un fichero para descargar.", "Información", JOptionPane.INFORMATION_MESSAGE);
    }
  }//GEN-LAST:event_downloadButtonActionPerformed

  /*Cuando se hace clic sobre el botón explorar*/
  private void browseButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_browseButtonActionPerformed
    //Vaciar la caja de texto.
    pathField.setText("");
    //Mostrar el cuadro de diálogo
    int option = fileChooser.showOpenDialog(this);
    if (option == javax.swing.JFileChooser.APPROVE_OPTION) {
      //Actualizamos el value del campo de texto al path del fichero seleccionado.
      pathField.setText(fileChooser.getSelectedFile().toString());
      /*Si estamos seleccionando un fichero MP3 obligamos a normalizar.*/
      String path = pathField.getText();
      // The match is case-sensitive, so only a path ending in lowercase ".mp3" forces
      // normalisation and locks the checkbox.
      if (path.matches(".*\\.mp3$")){
        normalizeCheckBox.setSelected(true);
        normalizeCheckBox.setEnabled(false);
      } else {
        // For other files the checkbox is unlocked but keeps its current state. For example,
        // choosing an MP3 and then a WAV leaves the box ticked but editable.
        normalizeCheckBox.setEnabled(true);
      }
    }
  }//GEN-LAST:event_browseButtonActionPerformed

  // Variables declaration - do not modify//GEN-BEGIN:variables
  private javax.swing.JButton browseButton;
  private javax.swing.JButton deleteButton;
  private javax.swing.JButton downloadButton;
  /**
   * fileChooser, fileList, normalizeCheckBox and pathField have no private modifier, so other
   * classes in this package can reach them directly.
   */
  javax.swing.JFileChooser fileChooser;
  org.jdesktop.swingx.JXList fileList;
  private javax.swing.JPanel listPanel;
  private javax.swing.JScrollPane listScrollPane;
  javax.swing.JCheckBox normalizeCheckBox;
  private javax.swing.JLabel noteLabel;
  javax.swing.JTextField pathField;
  private javax.swing.JButton playButton;
  private javax.swing.JButton renameButton;
  private javax.swing.JButton stopButton;
  private javax.swing.JPanel uploadPanel;
  private javax.swing.JButton uploadButton;
  // End of variables declaration//GEN-END:variables
}
