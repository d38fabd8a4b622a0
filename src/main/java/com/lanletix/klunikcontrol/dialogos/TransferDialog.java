/*
 * Runs transfers between this tool and a device, each public method opening its own
 * DeviceConnection with 49200, authenticating, sending data or commands, then disconnecting, while
 * the dialog shows progress in a busy label. The dialog is shown non-modally from the constructor,
 * so the caller gets the instance back at once and then calls one transfer method on it. File
 * uploads read a whole local file into memory, Base64-encode it, send it with saveFile, then issue
 * a command whose reply must begin with 200 and whitespace to count as success. Errors appear as
 * message dialogs with a code and are reported through the return value, never thrown.
 */
package com.lanletix.klunikcontrol.dialogos;

import com.lanletix.klunikcontrol.ConfigManager;
import com.lanletix.klunikcontrol.DeviceConnection;
import com.lanletix.klunikcontrol.MainFrame;
import com.lanletix.klunikcontrol.auxiliar.GrandstreamConfigGenerator;
import com.lanletix.klunikcontrol.auxiliar.PbxConfigFiles;

import java.awt.Font;
import java.awt.Frame;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.Security;
import java.util.Iterator;
import java.util.Set;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.LayoutStyle;

import org.apache.commons.codec.binary.Base64;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.jdesktop.swingx.JXBusyLabel;
import org.jdom.Element;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

public final class TransferDialog extends JDialog {
  /**
   * Shared configuration: serialized and sent by applyConfiguration, replaced by
   * downloadConfiguration; it is still null while the layout is built because it is assigned after
   * pack.
   */
  private ConfigManager config;
  private JLabel titleLabel;
  private JLabel iconLabel;
  /**
   * Progress indicator whose text each transfer step rewrites; applyConfiguration also hands it to
   * DeviceConnection.applyConfig so progress can be shown during the apply.
   */
  private JXBusyLabel busyLabel;

  public TransferDialog(Frame parent, boolean modal, ConfigManager config) {
    // False makes the dialog non-modal, so setVisible at the end returns immediately and the
    // caller can start a transfer while the dialog is on screen.
    super(parent, false);
    this.titleLabel = new JLabel();
    this.iconLabel = new JLabel();
    this.busyLabel = new JXBusyLabel();

    // 2 is WindowConstants.DISPOSE_ON_CLOSE, so closing the window disposes of the dialog.
    setDefaultCloseOperation(2);
    setTitle("Transferencia");
    // Style 0 is Font.PLAIN.
    this.titleLabel.setFont(new Font("Tahoma", 0, 18));
    this.titleLabel.setText("Transferencia de Datos");
    // The path is absolute on the classpath; if the image is missing, getResource returns null and
    // building the ImageIcon fails.
    this.iconLabel.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/ico_transferir.png")));
    this.busyLabel.setText("Iniciando Transferencia...");
    this.busyLabel.setBusy(true);
    GroupLayout layout = new GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    // -1 and -2 are GroupLayout.DEFAULT_SIZE and PREFERRED_SIZE, and 32767 is Short.MAX_VALUE, so
    // the busy label stretches across the full width and the trailing gap after the title absorbs
    // any extra width.
    layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(this.busyLabel, -1, -1, 32767)
                            .addGroup(layout.createSequentialGroup()
                                    .addComponent(this.iconLabel)
                                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                    .addComponent(this.titleLabel, -2, 214, -2)
                                    .addGap(0, 59, 32767)))
                    .addContainerGap()));
    // The growable top container gap pushes the rows down when the dialog is taller than its
    // preferred height.
    layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                    .addContainerGap(-1, 32767)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(this.titleLabel)
                            .addComponent(this.iconLabel))
                    .addGap(18, 18, 18)
                    .addComponent(this.busyLabel, -2, -1, -2)
                    .addGap(16, 16, 16)));
    // pack has to run before setLocationRelativeTo, because centring uses the dialog's current
    // size.
    pack();
    this.config = config;
    setLocationRelativeTo(parent);
    setVisible(true);
  }

  /**
   * Uploads the encoded configuration, saves it on the device at pbx, and applies it, returning
   * true only for an apply result of 204 or 205. keyPassword is passed to saveConfig only when
   * clave is PRODUCTION. soloSeleccionados limits the apply targets to
   * ConfigManager.getEnabledFeatures instead of ALL. autoreiniciar triggers a separate REBOOT
   * connection after a 204.
   */
  public final boolean applyConfiguration(boolean soloSeleccionados, boolean autoreiniciar, String pbx, String clave, String keyPassword) {
    boolean salida = false;
    DeviceConnection dc = new DeviceConnection(this, this.config);
    if (dc.connect(pbx, 49200)) {
      // Marks that the connection was already closed after applying, so the disconnect at the end
      // is skipped on that path.
      boolean cerrar = false;
      if (dc.authenticate()) {
        boolean fileUploadOK = false;
        try {
          // If encoding or upload throws, fileUploadOK stays false, and the method shows the error
          // and falls through to return false.
          fileUploadOK = dc.saveFile(PbxConfigFiles.encodeConfig(this.config));
        } catch (Exception e) {
          JOptionPane.showMessageDialog(this, "Ha ocurrido un error. Code: 8372A", "Error", 0);
        }
        if (fileUploadOK) {
          boolean resultadoProduccion;
          if (clave.equals("PRODUCTION"))
            resultadoProduccion = dc.saveConfig(clave, keyPassword);
          else
            resultadoProduccion = dc.saveConfig(clave, null);
          if (resultadoProduccion) {
            String targets = soloSeleccionados ? ConfigManager.getEnabledFeatures() : "ALL";
            this.busyLabel.setText("Configuración Guardada. Aplicando...");
            // The returned code selects the message below; the busy label is passed in so
            // applyConfig can update it while it works.
            int aplicadaCorrectamente = dc.applyConfig(targets, this.busyLabel);
            cerrar = true;
            // The connection is closed before any message is shown, and the reboot path below
            // opens a new one.
            dc.disconnect();
            // 204: applied, 205: applied and the device reboots by itself
            switch (aplicadaCorrectamente) {
              case 204:
                salida = true;
                JOptionPane.showMessageDialog(this, "Los cambios en la configuración se han aplicado correctamente.", "Transferencia completada", 1, new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/appliance.png")));
                // A reboot needs a fresh connect and authenticate; if either fails the reboot is
                // skipped with no message, and the method still returns true. Once connected,
                // disconnect runs in every case.
                if (autoreiniciar)
                  if (dc.connect(pbx, 49200)) {
                    boolean authenticated = dc.authenticate();
                    try {
                      try {
                        if (authenticated)
                          dc.sendCommand("REBOOT");
                      } finally {
                        dc.disconnect();
                      }
                    } catch (Exception e) {
                      JOptionPane.showMessageDialog(this, "Ha ocurrido un error. Code: 8372L", "Error", 0);
                    }
                  }
                break;
              case 205:
                salida = true;
                JOptionPane.showMessageDialog(this, "ATENCIÓN: Los cambios realizados en la configuración requieren reiniciar el aparato.\nEl reinicio se producirá en unos segundos...", "Transferencia completada", 1, new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/appliance.png")));
                break;
              case 0:
                JOptionPane.showMessageDialog(this, "Ha ocurrido un error en la transferencia. Código: 3399A.", "Transferencia erronea", 0);
                break;
              // Positive codes other than 204 and 205 show no message; for them, as for 0 and
              // negative codes, the method returns false.
              default:
                if (aplicadaCorrectamente < 0) {
                  JOptionPane.showMessageDialog(this, "Ha ocurrido un error en la transferencia. Código: 3399B.", "Transferencia erronea", 0);
                }
                break;
            }
          }
        }
      }
      // Reached after any failure once connect has succeeded; after a completed apply, cerrar is
      // true and this extra disconnect is skipped.
      if (!cerrar)
        dc.disconnect();
    }
    return salida;
  }

  /**
   * Downloads the configuration from the device at IP into the shared ConfigManager, then
   * refreshes mainFrame's panels and views. Returns true only when ConfigManager.loadConfig
   * accepts the text; an empty reply returns false with no message.
   */
  public final boolean downloadConfiguration(MainFrame mainFrame, String IP) {
    boolean salida = false;
    DeviceConnection dc = new DeviceConnection(this, this.config);
    if (dc.connect(IP, 49200)) {
      if (dc.authenticate()) {
        this.busyLabel.setText("Descargando configuración...");
        String configRetorno = dc.loadConfig();
        if (!configRetorno.equals("")) {
          this.busyLabel.setText("Aplicando configuración...");
          if (this.config.loadConfig(configRetorno)) {
            mainFrame.refreshAllPanels();
            mainFrame.finishReset();
            // The busy animation stops only on success; on failure it keeps running behind the
            // error dialog.
            this.busyLabel.setBusy(false);
            salida = true;
          } else {
            JOptionPane.showMessageDialog(this, "No puedo cargar la configuración. Error: 7862G", "Mensaje", 0);
          }
        }
      }
      dc.disconnect();
    }
    return salida;
  }

  /**
   * Sends a local audio file, then stores it with a command built from its parts. For example,
   * context SOUND, newName hello, resampling on and options x produce SOUND STORE hello RESAMPLE
   * x. Returns true only when the reply starts with 200 followed by whitespace.
   */
  public final boolean uploadAudioFile(String context, String pathToFile, String newName, boolean PCMAResample, String additionalOptions) {
    boolean salida = false;
    // The whole context string must be SOUND or MOH; anything else is rejected before any
    // connection is opened.
    if (!context.matches("^(SOUND|MOH)$")) {
      JOptionPane.showMessageDialog(this, "Ha ocurrido un error. Code: 8387R", "Error", 0);
      return false;
    }
    DeviceConnection dc = new DeviceConnection(this, this.config);
    // Unlike applyConfiguration, the device address is not a parameter here; it comes from
    // ConfigManager.getCurrentKey.
    if (dc.connect(ConfigManager.getCurrentKey(), 49200)) {
      if (dc.authenticate()) {
        boolean audioSubido = false;
        try {
          File f = new File(pathToFile);
          byte[] arrayBytes = new byte[(int) f.length()];
          DataInputStream dis = new DataInputStream(new FileInputStream(f));
          // readFully either fills the whole array or throws EOFException, an IOException, if the
          // file has become shorter since its length was read.
          dis.readFully(arrayBytes);
          this.busyLabel.setText("Transfiriendo archivo... Espere por favor.");
          audioSubido = dc.saveFile(new String(Base64.encodeBase64(arrayBytes)));
        } catch (FileNotFoundException e) {
          JOptionPane.showMessageDialog(this, "Ha ocurrido un error. Code: 8387X", "Error", 0);
        } catch (IOException e) {
          JOptionPane.showMessageDialog(this, "Ha ocurrido un error. Code: 8387Z", "Error", 0);
        } catch (Exception e) {
          JOptionPane.showMessageDialog(this, "Ha ocurrido un error. Code: 8387B", "Error", 0);
        }
        // A null newName still uploads the data but never sends STORE, so the method returns
        // false.
        if ((audioSubido) &&
                (newName != null)) {
          this.busyLabel.setText("Archivo Recibido. Guardando...");
          String result = dc.sendCommandAndWait(context + " STORE " + newName + " " + (PCMAResample ? "RESAMPLE" : "NORESAMPLE") + " " + additionalOptions);
          // matches checks the whole string: 200 OK passes, but a bare 200 with nothing after it
          // fails.
          if (result.matches("^200\\s.*")) {
            salida = true;
          }
        }
      }

      dc.disconnect();
    }
    return salida;
  }

  /**
   * Uses the same read, encode and upload sequence as uploadAudioFile, then sends UPDATE LICENSE;
   * returns true only for a reply starting with 200 and whitespace.
   */
  public final boolean uploadLicense(String pathToFile) {
    boolean salida = false;
    DeviceConnection dc = new DeviceConnection(this, this.config);
    if (dc.connect(ConfigManager.getCurrentKey(), 49200)) {
      if (dc.authenticate()) {
        boolean archivoSubido = false;
        try {
          File f = new File(pathToFile);
          byte[] arrayBytes = new byte[(int) f.length()];
          DataInputStream dis = new DataInputStream(new FileInputStream(f));
          dis.readFully(arrayBytes);
          this.busyLabel.setText("Transfiriendo licencia... Espere por favor.");
          archivoSubido = dc.saveFile(new String(Base64.encodeBase64(arrayBytes)));
        } catch (FileNotFoundException e) {
          JOptionPane.showMessageDialog(this, "Ha ocurrido un error. Code: 8388X", "Error", 0);
        } catch (IOException e) {
          JOptionPane.showMessageDialog(this, "Ha ocurrido un error. Code: 8388Z", "Error", 0);
        } catch (Exception e) {
          JOptionPane.showMessageDialog(this, "Ha ocurrido un error. Code: 8388B", "Error", 0);
        }
        if (archivoSubido) {
          this.busyLabel.setText("Aplicando licencia...");
          String result = dc.sendCommandAndWait("UPDATE LICENSE");
          if (result.matches("^200\\s.*")) {
            salida = true;
          }
        }
      }
      dc.disconnect();
    }
    return salida;
  }

  /**
   * Same sequence as uploadLicense with UPGRADE FIRMWARE, but extendTimeout is called after
   * authentication and before the upload.
   */
  public final boolean uploadFirmware(String pathToFile) {
    boolean salida = false;
    DeviceConnection dc = new DeviceConnection(this, this.config);
    if (dc.connect(ConfigManager.getCurrentKey(), 49200)) {
      if (dc.authenticate()) {
        boolean archivoSubido = false;
        dc.extendTimeout();
        try {
          File f = new File(pathToFile);
          byte[] arrayBytes = new byte[(int) f.length()];
          DataInputStream dis = new DataInputStream(new FileInputStream(f));
          dis.readFully(arrayBytes);
          this.busyLabel.setText("Transfiriendo firmware... Espere por favor.");
          archivoSubido = dc.saveFile(new String(Base64.encodeBase64(arrayBytes)));
        } catch (FileNotFoundException e) {
          JOptionPane.showMessageDialog(this, "Ha ocurrido un error. Code: 8389X", "Error", 0);
        } catch (IOException e) {
          JOptionPane.showMessageDialog(this, "Ha ocurrido un error. Code: 8389Z", "Error", 0);
        } catch (Exception e) {
          JOptionPane.showMessageDialog(this, "Ha ocurrido un error. Code: 8389B", "Error", 0);
        }
        if (archivoSubido) {
          this.busyLabel.setText("Actualizando firmware...");
          String result = dc.sendCommandAndWait("UPGRADE FIRMWARE");
          if (result.matches("^200\\s.*")) {
            salida = true;
          }
        }
      }
      dc.disconnect();
    }
    return salida;
  }

  /**
   * Returns 1 for a reply starting with 200 and whitespace, and -1 when the whole reply matches
   * ^4XX. It returns 0 for everything else, including a failed connect, authentication or upload.
   */
  public final int uploadDirectory(File file) {
    int salida = 0;
    DeviceConnection dc = new DeviceConnection(this, this.config);
    if (dc.connect(ConfigManager.getCurrentKey(), 49200)) {
      if (dc.authenticate()) {
        boolean archivoSubido = false;

        // As with firmware, the timeout is extended before the file is sent.
        dc.extendTimeout();
        try {
          byte[] arrayBytes = new byte[(int) file.length()];
          DataInputStream dis = new DataInputStream(new FileInputStream(file));
          dis.readFully(arrayBytes);
          this.busyLabel.setText("Transfiriendo directorio... Espere por favor.");
          archivoSubido = dc.saveFile(new String(Base64.encodeBase64(arrayBytes)));
        } catch (FileNotFoundException e) {
          JOptionPane.showMessageDialog(this, "Ha ocurrido un error. Code: 8689X", "Error", 0);
        } catch (IOException e) {
          JOptionPane.showMessageDialog(this, "Ha ocurrido un error. Code: 8689Z", "Error", 0);
        } catch (Exception e) {
          JOptionPane.showMessageDialog(this, "Ha ocurrido un error. Code: 8689B", "Error", 0);
        }
        String result;
        if (archivoSubido) {
          this.busyLabel.setText("Actualizando directorio...");
          result = dc.sendCommandAndWait("LDAP UPDATE DIRECTORY");
          if (result.matches("^200\\s.*")) {
            salida = 1;
          } else if (result.matches("^4XX"))
            salida = -1;
        }

      }

      dc.disconnect();
    }
    return salida;
  }

  /**
   * Same flow and same 1, -1 or 0 result as uploadDirectory, with TRANSLATION UPDATE CSV as the
   * command.
   */
  public final int uploadTranslations(File file) {
    int salida = 0;
    DeviceConnection dc = new DeviceConnection(this, this.config);
    if (dc.connect(ConfigManager.getCurrentKey(), 49200)) {
      if (dc.authenticate()) {
        boolean archivoSubido = false;
        dc.extendTimeout();
        try {
          byte[] arrayBytes = new byte[(int) file.length()];
          DataInputStream dis = new DataInputStream(new FileInputStream(file));
          dis.readFully(arrayBytes);
          this.busyLabel.setText("Transfiriendo datos... Espere por favor.");
          archivoSubido = dc.saveFile(new String(Base64.encodeBase64(arrayBytes)));
        } catch (FileNotFoundException e) {
          JOptionPane.showMessageDialog(this, "Ha ocurrido un error. Code: 868AX", "Error", 0);
        } catch (IOException e) {
          JOptionPane.showMessageDialog(this, "Ha ocurrido un error. Code: 868AZ", "Error", 0);
        } catch (Exception e) {
          JOptionPane.showMessageDialog(this, "Ha ocurrido un error. Code: 868AB", "Error", 0);
        }
        if (archivoSubido) {
          this.busyLabel.setText("Actualizando traducciones numéricas...");
          String result = dc.sendCommandAndWait("TRANSLATION UPDATE CSV");
          if (result.matches("^200\\s.*")) {
            salida = 1;
          } else if (result.matches("^4XX")) {
            salida = -1;
          }
        }
      }
      dc.disconnect();
    }
    return salida;
  }

  /**
   * Provisions each phone named in toProvisionList; its entries must be Strings, and each is
   * looked up as child _name under the PBX PhoneAutoConf section. Returns true when every phone
   * counted as done, or when PROVISION START is refused. The first failing phone stops the loop.
   */
  public final boolean provisionPhones(Set toProvisionList) {
    boolean salida = false;
    // JDOM's getChild returns null when a child is absent, so a section without Config or
    // PhoneAutoConf fails here before any connection is made.
    Element supportedPhones = ConfigManager.getSection("PBX").getChild("Config").getChild("PhoneAutoConf");
    int successfullyProvisioned = 0;
    DeviceConnection dc = new DeviceConnection(this, this.config);
    // authenticate runs only after a successful connect; if either step fails, false is returned
    // with no message, and a failed authenticate still closes the connection.
    final boolean connected = dc.connect(ConfigManager.getCurrentKey(), 49200);
    if (connected && dc.authenticate()) {
      dc.extendTimeout();
      String result = dc.sendCommandAndWait("PROVISION START");
      if (result.matches("^200\\s.*")) {
        try {
          // addProvider returns -1 and changes nothing when the provider is already installed, so
          // repeated provisioning runs register it only once.
          Security.addProvider(new BouncyCastleProvider());
          Iterator phones = toProvisionList.iterator();
          while (phones.hasNext()) {
            String phone = (String) phones.next();
            // A name with no matching child gives null here, and the next line then throws; the
            // catch below reports it as 984ER.
            Element phoneToProvision = supportedPhones.getChild("_" + phone);
            String vendor = phoneToProvision.getChildText("Vendor").toUpperCase();
            if (vendor.equals("GRANDSTREAM")) {
              // enabled equal to 0 sends PROVISION DELETE instead of configuring the phone; a 200
              // reply still counts toward the total.
              if (phoneToProvision.getAttributeValue("enabled").equals("0")) {
                result = dc.sendCommandAndWait("PROVISION DELETE GRANDSTREAM " + phoneToProvision.getAttributeValue("mac"));
                if (result.matches("^200\\s.*"))
                  successfullyProvisioned++;
                else {
                  // Any throw inside the loop skips all remaining phones, so the count stays below
                  // the list size and the method returns false.
                  throw new InterruptedException("Failed to disable phone:" + phoneToProvision.getAttributeValue("mac"));
                }
              } else {
                GrandstreamConfigGenerator conf = new GrandstreamConfigGenerator(phoneToProvision.getChildText("Model"), phoneToProvision.getAttributeValue("mac"));
                this.busyLabel.setText("Provisionando teléfono: " + phoneToProvision.getChild("Sip1").getChildText("Extension"));
                // The first upload is an encrypted packet for this MAC carrying P1359= followed by
                // buildKeyBytes as a String; PROVISION INIT is then sent for the same MAC.
                byte[] toUpload = conf.buildEncryptedPacket(phoneToProvision.getAttributeValue("mac"), "P1359=" + new String(conf.buildKeyBytes()), true);
                // INIT is sent only if the packet upload succeeded; if the upload fails, no
                // exception is thrown and the loop goes on to the configuration step.
                if ((dc.saveFile(new String(Base64.encodeBase64(toUpload)))) && (!(result = dc.sendCommandAndWait("PROVISION INIT GRANDSTREAM " + phoneToProvision.getAttributeValue("mac"))).matches("^200\\s.*"))) {
                  throw new InterruptedException("Failed to init phone:" + phoneToProvision.getAttributeValue("mac"));
                }

                // The generator's document is filled from the phone element, then written to
                // memory as pretty-printed XML and uploaded Base64-encoded.
                conf.applyConfiguration(phoneToProvision);
                ByteArrayOutputStream configuracionCifrada = new ByteArrayOutputStream();
                XMLOutputter xmlOutputter = new XMLOutputter(Format.getPrettyFormat());
                xmlOutputter.output(conf.getDocument(), configuracionCifrada);
                boolean configuracionSubida;
                // STORE is sent only after a successful upload, and a non-200 reply aborts the
                // loop; the assignment keeps the upload result for the count below.
                if ((configuracionSubida = dc.saveFile(new String(Base64.encodeBase64(configuracionCifrada.toByteArray())))) && (!(result = dc.sendCommandAndWait("PROVISION STORE GRANDSTREAM " + phoneToProvision.getAttributeValue("mac"))).matches("^200\\s.*"))) {
                  throw new InterruptedException("Failed to store phone:" + phoneToProvision.getAttributeValue("mac"));
                }

                // Only counted when the configuration upload itself succeeded
                if (configuracionSubida)
                  successfullyProvisioned++;
              }
            } else {
              throw new UnsupportedOperationException("Provision: phone vendor not supported. (" + vendor + ")");
            }
          }
        } catch (Exception e) {
          // The stack trace is printed only in developer mode; otherwise the user sees only the
          // code.
          if (ConfigManager.isDeveloper()) e.printStackTrace(System.out);
          JOptionPane.showMessageDialog(this, "Ha ocurrido un error. Code: 984ER", "Error", 0);
        }
      } else {
        JOptionPane.showMessageDialog(this, "No se puede iniciar el modo de provisionamiento.\nComprueba si la licencia de provisión está cargada correctamente.", "Problema", 2);
        // A refused PROVISION START shows a warning and still makes the method return true.
        salida = true;
      }
      dc.disconnect();
      // An empty set also gives true here, since 0 phones provisioned equals a size of 0.
      if (successfullyProvisioned == toProvisionList.size()) {
        salida = true;
      }
    } else if (connected) {
      dc.disconnect();
    }
    return salida;
  }
}
