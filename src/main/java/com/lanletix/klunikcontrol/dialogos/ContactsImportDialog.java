/*
 * The address-book dialog ("Libreta de direcciones"), written from its callers
 * (MainFrame.openAddressBook, QueuesPanel.showContacts) and its parts: ContactsImportOpenedListener-1400,
 * ContactsImportRefreshListener, ContactCountWorker and DirectoryTransferWorker. It shows the number of contacts
 * in the device's directory and uploads a chosen CSV file, copied to UTF-8 into tempFile, through
 * DirectoryTransferWorker. The constructor shows the dialog itself.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.Charset;
import java.nio.file.Files;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.Timer;
import javax.swing.WindowConstants;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.mozilla.universalchardet.UniversalDetector;

import com.lanletix.klunikcontrol.ConfigManager;
import com.lanletix.klunikcontrol.auxiliar.EscapeClosingRootPane;

public final class ContactsImportDialog extends JDialog {

    /**
     * These fields are package-private, so other classes of the package can reach them; tempFile
     * is set only by acceptButtonActionPerformed, just before DirectoryTransferWorker starts.
     */
    Frame owner;
    ConfigManager controller;
    File tempFile;
    JLabel statusLabel;
    JTextField filePathField;
    JLabel contactCountLabel;
    /**
     * One chooser is kept for the dialog's whole life, so it reopens in the last folder used; its
     * action listener receives APPROVE_SELECTION or CANCEL_SELECTION when showOpenDialog closes.
     */
    private JFileChooser browse;
    private JRadioButton currentRoundRadioButton;
    /**
     * This radio starts selected and encoding starts null, so the two agree from the start;
     * changing the default radio would also need encoding set to match.
     */
    private JRadioButton nullRoundRadioButton;
    /** Charset used to read the chosen file; null means it is detected. */
    private String encoding;

    /**
     * The resource class only locates the icon; for a modal dialog the constructor blocks at
     * setVisible until the dialog is closed.
     */
    public ContactsImportDialog(Frame parent, boolean modal, ConfigManager controller, Class resource) {
        super(parent, modal);
        this.owner = parent;
        this.controller = controller;
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Libreta de direcciones");
        setIconImage(new ImageIcon(resource.getResource("imagenes/icono_LanletixControl.png")).getImage());

        browse = new JFileChooser();
        browse.setFileFilter(new FileNameExtensionFilter("CSV Data (*.csv)", "csv"));
        browse.addActionListener(new ContactsImportFileChosenListener(this));

        contactCountLabel = new JLabel();
        JButton refreshButton = new JButton("Actualizar");
        refreshButton.addActionListener(new ContactsImportRefreshListener(this));
        JPanel countPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        countPanel.setBorder(BorderFactory.createTitledBorder("Directorio del aparato"));
        countPanel.add(new JLabel("Contactos:"));
        countPanel.add(contactCountLabel);
        countPanel.add(refreshButton);

        filePathField = new JTextField(30);
        filePathField.setEditable(false);
        JButton browseButton = new JButton("Examinar...");
        browseButton.addActionListener(new ContactsImportBrowseListener(this));
        currentRoundRadioButton = new JRadioButton("Codificación del sistema");
        currentRoundRadioButton.addActionListener(new ContactsImportSystemEncodingListener(this));
        nullRoundRadioButton = new JRadioButton("Detectar codificación", true);
        nullRoundRadioButton.addActionListener(new ContactsImportDetectEncodingListener(this));
        ButtonGroup encodingGroup = new ButtonGroup();
        encodingGroup.add(currentRoundRadioButton);
        encodingGroup.add(nullRoundRadioButton);
        statusLabel = new JLabel(" ");
        JPanel filePanel = new JPanel(new GridLayout(0, 1));
        filePanel.setBorder(BorderFactory.createTitledBorder("Importar contactos (CSV)"));
        JPanel pathPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        pathPanel.add(new JLabel("Archivo:"));
        pathPanel.add(filePathField);
        pathPanel.add(browseButton);
        JPanel encodingPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        encodingPanel.add(currentRoundRadioButton);
        encodingPanel.add(nullRoundRadioButton);
        filePanel.add(pathPanel);
        filePanel.add(encodingPanel);
        filePanel.add(statusLabel);

        JButton acceptButton = new JButton("Transferir");
        acceptButton.addActionListener(new ContactsImportTransferListener(this));
        JButton cancelButton = new JButton("Cerrar");
        cancelButton.addActionListener(new ContactsImportCloseListener(this));
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttonPanel.add(acceptButton);
        buttonPanel.add(cancelButton);

        getContentPane().add(countPanel, BorderLayout.NORTH);
        getContentPane().add(filePanel, BorderLayout.CENTER);
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(parent);

        // Fires once the dialog is showing, also when it is modal.
        Timer opened = new Timer(0, new ContactsImportOpenedListener(this));
        // Without setRepeats(false) a zero-delay timer would fire again and again, starting one
        // count query after another; start() must come before setVisible, because a modal
        // setVisible does not return while the dialog is open.
        opened.setRepeats(false);
        opened.start();
        setVisible(true);
    }

    @Override
    protected final JRootPane createRootPane() {
        return new EscapeClosingRootPane(this);
    }

    /** The directory count needs the device's LDAP port (389) to be reachable. */
    static boolean isRemoteAvailable(ContactsImportDialog dialog) {
        // The connect waits at most 3000 ms; a refused connection, an unresolved host or a timeout
        // all give false, and try-with-resources closes the socket on both paths. Calling this on
        // the event thread would freeze the dialog for up to three seconds.
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(ConfigManager.getCurrentKey(), 389), 3000);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    static void handleRefresh(ContactsImportDialog dialog, ActionEvent event) {
        dialog.startBackgroundLoad();
    }

    /**
     * The refresh button and the opening timer both lead here; the label shows the placeholder
     * text until the worker replaces it, and a new ContactCountWorker is built each time because a
     * SwingWorker runs only once.
     */
    final void startBackgroundLoad() {
        contactCountLabel.setText("Consultando...");
        new ContactCountWorker(this).execute();
    }

    void formWindowOpened(ActionEvent evt) {
        startBackgroundLoad();
    }

    void currentRoundRadioButtonFocusGained(ActionEvent evt) {
        // The default charset is read when the radio is clicked, not when the file is read.
        encoding = Charset.defaultCharset().name();
    }

    void nullRoundRadioButtonFocusGained(ActionEvent evt) {
        encoding = null;
    }

    void browseButtonActionPerformed(ActionEvent evt) {
        browse.showOpenDialog(this);
    }

    /** The chooser closes with APPROVE_SELECTION or CANCEL_SELECTION; only the first keeps the file. */
    void browseComponentHidden(ActionEvent evt) {
        if (JFileChooser.APPROVE_SELECTION.equals(evt.getActionCommand())) {
            File file = browse.getSelectedFile();
            if (!file.exists()) {
                statusLabel.setText("El archivo no existe.");
            } else if (file.length() / 1048576L >= 10L) {
                statusLabel.setText("Archivo demasiado grande.");
            } else {
                filePathField.setText(file.toString());
                statusLabel.setText(" ");
            }
        }
    }

    void cancelButtonActionPerformed(ActionEvent evt) {
        dispose();
    }

    void acceptButtonActionPerformed(ActionEvent evt) {
        if (filePathField.getText().length() == 0) {
            JOptionPane.showMessageDialog(this, "Debes seleccionar un archivo antes de transferir.", "Información", JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        // Any answer but Yes, including closing the prompt, cancels the transfer.
        if (JOptionPane.showConfirmDialog(this, "Se va a proceder a reemplazar la libreta de direcciones.\n¿Quieres continuar?",
                "Aviso", JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE) != JOptionPane.YES_OPTION) {
            return;
        }
        try {
            File file = new File(filePathField.getText());
            String charset = encoding;
            if (charset == null) {
                UniversalDetector detector = new UniversalDetector(null);
                byte[] buf = new byte[4096];
                int nread;
                try (FileInputStream fis = new FileInputStream(file)) {
                    // Reading stops at the end of the file or as soon as the detector has decided,
                    // so a large file is not scanned in full just to find its charset.
                    while ((nread = fis.read(buf)) > 0 && !detector.isDone()) {
                        detector.handleData(buf, 0, nread);
                    }
                }
                detector.dataEnd();
                // When nothing is detected, the file is read as UTF-8.
                charset = detector.getDetectedCharset() != null ? detector.getDetectedCharset() : "UTF-8";
            }
            // The whole file is read a second time and decoded; an unknown charset name or a read
            // error ends in the catch block, and the worker is then not started.
            String content = new String(Files.readAllBytes(file.toPath()), charset);
            // Each transfer creates a new temporary file and replaces the tempFile reference;
            // deleteOnExit removes these files only when the JVM exits.
            tempFile = File.createTempFile("lanletix-directory-csv", null);
            tempFile.deleteOnExit();
            try (FileOutputStream fos = new FileOutputStream(tempFile)) {
                fos.write(content.getBytes("UTF-8"));
            }
        } catch (Exception e) {
            statusLabel.setText("No se ha podido leer el archivo.");
            return;
        }
        statusLabel.setText("Transfiriendo datos...");
        // The wait cursor stays on after this method returns, while the worker runs in the
        // background.
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        new DirectoryTransferWorker(this).execute();
    }
}
