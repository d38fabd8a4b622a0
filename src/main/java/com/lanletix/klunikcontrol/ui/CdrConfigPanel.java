/*
 * Edits the settings that send the call log to an external database. They are held as attributes
 * of the CdrODBC element, with its Server and Connection children, under the PBX section's Config
 * node. loadConfiguration copies those attributes into the form controls and then disables Reset
 * and Apply; edits to any connection or log control fire enabler listeners that turn the buttons
 * on again. Apply validates every field, gathers all messages into one dialog, and writes and
 * saves the attributes only when there are none, while Reset simply reloads. Two helpers read
 * bundled resources: one shows a field description text, the other copies a chosen SQL template to
 * a file the user picks.
 */
package com.lanletix.klunikcontrol.ui;

import com.lanletix.klunikcontrol.ConfigManager;
import com.lanletix.klunikcontrol.MainFrame;
import com.lanletix.klunikcontrol.DeviceConnection;
import com.lanletix.klunikcontrol.auxiliar.ActionButtonEnabler;
import com.lanletix.klunikcontrol.auxiliar.DocumentButtonEnabler;
import com.lanletix.klunikcontrol.auxiliar.MainFramePropertyListener;
import com.lanletix.klunikcontrol.auxiliar.InformationDialog;

import java.awt.event.ActionEvent;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileOutputStream;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.jdom.Element;

/**
 * Panel de configuración del registro de llamadas
 */
public final class CdrConfigPanel extends JPanel {

    /**
     * Parent for the text viewer dialog, and the class whose getResourceAsStream finds the bundled
     * files; relative names such as archivos/... are looked up inside MainFrame's own package.
     */
    final MainFrame mainFrame;
    private final ConfigManager config;

    /**
     * Creates new form CdrConfigPanel
     *
     * @param mainFrame the MainFrame instance
     * @param config the Config object in use
     */
    public CdrConfigPanel(MainFrame mainFrame, ConfigManager config) {
        this.mainFrame = mainFrame;
        this.config = config;

        // Only builds and wires the controls; they keep the defaults set there (persistent
        // checked, everything else empty) until loadConfiguration is called.
        initComponents();
    }

    /**
     * Returns Reset and Apply to the unchanged state; called after loading and after a successful
     * save, once the form matches the stored attributes.
     */
    final void disableButtons() {
        resetButton.setEnabled(false);
        applyButton.setEnabled(false);
    }

    /**
     * Expects CdrODBC and its Server and Connection children to exist with every attribute read
     * here. Setting the controls also fires their change listeners, which is why disabling the
     * buttons comes last.
     */
    public final void loadConfiguration() {
        Element odbc = ConfigManager.getSection("PBX").getChild("Config").getChild("CdrODBC"), server = odbc.getChild("Server"), connection = odbc.getChild("Connection");

        // Any value except the literal 0 counts as on, so 1, true or yes all check the box.
        enableLogCheckBox.setSelected(!odbc.getAttributeValue("enabled").equals("0"));
        persistentCheckBox.setSelected(!odbc.getAttributeValue("persistent").equals("0"));

        try {
            // An empty stored type selects the blank first entry; a stored value not among the
            // combo's entries leaves the current selection as it is, since the combo is not
            // editable.
            if (!server.getAttributeValue("type").equals("")) {
                serverTypeComboBox.setSelectedItem(server.getAttributeValue("type"));
            } else {
                serverTypeComboBox.setSelectedIndex(0);
            }
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, "Ha ocurrido un error. Code: 478RK.", "Error", JOptionPane.ERROR_MESSAGE);
        }

        // Loaded after the server type: selecting a type fires the combo's action listeners, which
        // may write to the port field, and setting the port afterwards means the stored value is
        // what remains.
        ipField.setText(server.getAttributeValue("ip"));
        portField.setText(server.getAttributeValue("port"));
        databaseField.setText(connection.getAttributeValue("database"));
        tableField.setText(connection.getAttributeValue("table"));
        userField.setText(connection.getAttributeValue("user"));
        passwordField.setText(connection.getAttributeValue("pass"));

        // Must follow all the setText and selection calls above, because those fire the document
        // and action enablers; disabling afterwards leaves the freshly loaded form marked as
        // unchanged, matching the cleared pending flag.
        disableButtons();
        MainFrame.setApplyPending(false);
    }

    /**
     * Prefills the port only for MySql Server and only while the field is empty, so a port the
     * user typed is never overwritten; choosing PostgreSQL Server or the blank entry changes
     * nothing. Example: with an empty port, picking MySql Server gives 3306; with 3307 already
     * typed, it stays 3307.
     */
    void serverTypeComboBoxActionPerformed(ActionEvent evt) {
        // Suggest the default MySQL port when no port has been entered
        String defaultPort = null;
        if (serverTypeComboBox.getSelectedItem().toString().equals("MySql Server")) {
            defaultPort = "3306";
        }
        if (defaultPort != null && portField.getText().length() == 0) {
            portField.setText(defaultPort);
        }
    }

    /**
     * Opens the description text for the log fields in an InformationDialog owned by mainFrame. Any
     * exception while building the dialog shows a coded error message, and the stack trace goes to
     * standard output only when debug is enabled.
     */
    void viewFieldsButtonActionPerformed(ActionEvent evt) {
        try {
            new InformationDialog(mainFrame, false,
                    mainFrame.getClass().getResourceAsStream("archivos/cdr_field_description.txt"));
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, "Ha ocurrido un error. Code: 238RK.", "Error", JOptionPane.ERROR_MESSAGE);
            if (ConfigManager.isDeveloper()) {
                e.printStackTrace(System.out);
            }
        }
    }

    /**
     * Maps the template combo's label to a bundled SQL resource, then copies that resource byte
     * for byte to a file chosen in a save dialog. The blank first entry maps to nothing and only
     * shows a prompt to pick a server type; cancelling the save dialog returns without any
     * message.
     */
    void downloadTemplateButtonActionPerformed(ActionEvent evt) {
        String resource = null;
        // The blank entry yields an empty string, which matches none of the labels below and
        // leaves resource null.
        String template = templateComboBox.getSelectedItem().toString();
        if (template.equals("MySql / MariaDB")) {
            resource = "archivos/cdr_mysql_template.sql";
        } else if (template.equals("MySql / MariaDB - Avanzado")) {
            resource = "archivos/cdr_mysql_template_adv.sql";
        } else if (template.equals("PostgreSQL")) {
            resource = "archivos/cdr_postgres_template.sql";
        } else if (template.equals("PostgreSQL Avanzado")) {
            resource = "archivos/cdr_postgres_template_adv.sql";
        }

        if (resource != null) {
            JFileChooser chooser = new JFileChooser();
            chooser.setFileFilter(new FileNameExtensionFilter("SQL consulta base de datos (*.sql)", "sql"));
            if (chooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
                String path = chooser.getSelectedFile().toString();
                // Case-insensitive check for a .sql ending: cdr.SQL is kept as is, cdr becomes
                // cdr.sql, and cdr.sql.txt becomes cdr.sql.txt.sql.
                if (!path.matches("(?i)^.*\\.sql$")) {
                    path = path + ".sql";
                }
                try {
                    // Copy the bundled template to the chosen file
                    BufferedInputStream in = new BufferedInputStream(mainFrame.getClass().getResourceAsStream(resource));
                    BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(path));
                    // The buffered wrappers keep this one-byte-at-a-time loop from reaching the
                    // resource and the file on every byte; read returns -1 only at the end of the
                    // stream.
                    int read;
                    try {
                        while ((read = in.read()) != -1) {
                            out.write(read);
                        }
                    } finally {
                        in.close();
                        out.close();
                    }
                } catch (Exception e) {
                    // Any failure while opening or copying ends up here, including a resource that
                    // is not found, for which getResourceAsStream returns null.
                    JOptionPane.showMessageDialog(this, "Ha ocurrido un error guardando el archivo.", "Error", JOptionPane.ERROR_MESSAGE);
                    if (ConfigManager.isDeveloper()) {
                        e.printStackTrace(System.out);
                    }
                }
            }
            // Returning here skips the prompt below, which is reserved for the case where no
            // template was chosen.
            return;
        }

        JOptionPane.showMessageDialog(this, "Debes seleccionar un tipo de servidor para la plantilla.");
    }

    /**
     * Discards unsaved edits by reloading every control from the stored attributes, which also
     * disables both buttons again.
     */
    void resetButtonActionPerformed(ActionEvent evt) {
        loadConfiguration();
    }

    /**
     * Validates all fields before touching the configuration, appending one line per problem so
     * the user sees every error in a single dialog. When the log is disabled, empty fields are
     * allowed, but any value that is present must still be valid; when it is enabled, every field
     * is required, including the server type.
     */
    void applyButtonActionPerformed(ActionEvent evt) {
        Element odbc = ConfigManager.getSection("PBX").getChild("Config").getChild("CdrODBC");
        String errors = "";
        // getPassword yields a char array; it is turned into a String because both the length
        // check and the stored attribute need one.
        String password = new String(passwordField.getPassword());
        boolean enabled = enableLogCheckBox.isSelected();

        // Fields are only mandatory when the log is enabled
        if (enabled && serverTypeComboBox.getSelectedIndex() == 0) {
            // Index 0 is the blank entry added in initComponents, so this catches the case where
            // no type was chosen.
            errors = errors + "Debes seleccionar un tipo de servidor.\n";
        }

        if (ipField.getText().length() > 0) {
            // Accepts a host name of at least three characters, then a dot and a 2 to 5 character
            // suffix, such as db.example.com or abc.io; db.io and localhost fail this pattern, so
            // they pass only if DeviceConnection.isValidIpv4 accepts them.
            if (!ipField.getText().matches("^\\w[\\w\\._-]+\\w\\.\\w{2,5}$")
                    && !DeviceConnection.isValidIpv4(ipField.getText())) {
                errors = errors + "La IP o DNS introducida no es válida.\n";
            }
        } else if (enabled) {
            errors = errors + "Debes introducir una IP o un registro DNS.\n";
        }

        if (portField.getText().length() > 0) {
            if (!DeviceConnection.isPortAbove(portField.getText(), 0)) {
                errors = errors + "El puerto introducido no es válido.\n";
            }
        } else if (enabled) {
            errors = errors + "Debes introducir un puerto para la conexión.\n";
        }

        if (databaseField.getText().length() > 0) {
            // Letters, digits, underscore and hyphen only, at least one character: cdr_log2 and
            // cdr-log pass, while cdr.log or a name with a space fails.
            if (!databaseField.getText().matches("^[\\w-]+$")) {
                errors = errors + "El nombre de la base de datos no es válido.\n";
            }
        } else if (enabled) {
            errors = errors + "Debes introducir una base de datos para la conexión.\n";
        }

        if (tableField.getText().length() > 0) {
            // Same rule as the database name, so a table name like calls-in passes, while dotted
            // or schema-qualified names such as public.cdr are rejected.
            if (!tableField.getText().matches("^[\\w-]+$")) {
                errors = errors + "El nombre de la tabla en la base de datos no es válido.\n";
            }
        } else if (enabled) {
            errors = errors + "Debes introducir una tabla de datos para la conexión.\n";
        }

        if (userField.getText().length() > 0) {
            // Must start with a letter, digit or underscore and may then contain spaces, dots,
            // underscores and hyphens: pbx.user and sales user pass, while .admin and -x fail.
            if (!userField.getText().matches("^\\w[\\w\\s\\._-]*$")) {
                errors = errors + "El usuario introducido no es válido.\n";
            }
        } else if (enabled) {
            errors = errors + "Debes introducir un usuario para la conexión.\n";
        }

        if (password.length() > 0) {
            // Any characters are allowed and only the length is checked, so 70 characters pass and
            // 71 fail.
            if (password.length() > 70) {
                errors = errors + "La contraseña introducida no es válida.\n";
            }
        } else if (enabled) {
            errors = errors + "Debes introducir una contraseña para la conexión.\n";
        }

        // Nothing is written unless every check passed, so a failed Apply leaves the stored
        // attributes and the enabled buttons as they were.
        if (errors.equals("")) {
            // Flags are stored as 1 or 0, which loadConfiguration reads back by comparing against
            // 0.
            odbc.setAttribute("enabled", enabled ? "1" : "0");
            odbc.setAttribute("persistent", persistentCheckBox.isSelected() ? "1" : "0");
            Element server = odbc.getChild("Server");
            // Stores the combo label itself; with the log disabled, the blank entry is saved as an
            // empty string, which loadConfiguration turns back into index 0.
            server.setAttribute("type", serverTypeComboBox.getSelectedItem().toString());
            server.setAttribute("ip", ipField.getText());
            server.setAttribute("port", portField.getText());
            Element connection = odbc.getChild("Connection");
            connection.setAttribute("database", databaseField.getText());
            connection.setAttribute("table", tableField.getText());
            connection.setAttribute("user", userField.getText());
            connection.setAttribute("pass", password);
            // The attributes are changed on the in-memory element first and then
            // flagged with ConfigManager.enableFeature under the PBX_CDR name; the buttons and the pending flag
            // are cleared only after that call returns.
            ConfigManager.enableFeature("PBX_CDR");
            disableButtons();
            MainFrame.setApplyPending(false);
            return;
        }

        // Reached only with at least one message; each message ends in a newline, so the dialog
        // lists one problem per line.
        JOptionPane.showMessageDialog(this, errors, "Datos incorrectos", JOptionPane.ERROR_MESSAGE);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        // Creates every control first, then sets texts, models and listeners, then builds nested
        // GroupLayouts from the inner panels outward; every component must exist before a layout
        // refers to it.
        logPanel = new JPanel();
        enableLogCheckBox = new JCheckBox();
        connectionPanel = new JPanel();
        serverTypeLabel = new JLabel();
        serverTypeComboBox = new JComboBox<>();
        ipLabel = new JLabel();
        ipField = new JTextField();
        portLabel = new JLabel();
        portField = new JTextField();
        databaseLabel = new JLabel();
        databaseField = new JTextField();
        tableLabel = new JLabel();
        tableField = new JTextField();
        userLabel = new JLabel();
        userField = new JTextField();
        passwordLabel = new JLabel();
        passwordField = new JPasswordField();
        persistentCheckBox = new JCheckBox();
        adaptivePanel = new JPanel();
        adaptiveInfoLabel = new JLabel();
        viewFieldsButton = new JButton();
        templatesPanel = new JPanel();
        downloadTemplateButton = new JButton();
        templateComboBox = new JComboBox<>();
        templateTypeLabel = new JLabel();
        resetButton = new JButton();
        applyButton = new JButton();

        logPanel.setBorder(BorderFactory.createTitledBorder("Registro de llamadas"));

        enableLogCheckBox.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        enableLogCheckBox.setText("Enviar registro de llamadas a un servidor de base de datos externo");

        connectionPanel.setBorder(BorderFactory.createTitledBorder("Datos de la conexión"));

        serverTypeLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        serverTypeLabel.setText("Tipo de servidor:");

        // The leading blank entry is index 0, which Apply treats as no server type chosen and
        // which loadConfiguration selects for an empty stored type.
        serverTypeComboBox.setModel(new DefaultComboBoxModel<>(new String[]{"", "MySql Server", "PostgreSQL Server"}));
        // Listener built around this panel; a combo fires action events on programmatic selections
        // too, so it also runs while loadConfiguration fills the form.
        serverTypeComboBox.addActionListener(new RowEditListener(this));

        ipLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        ipLabel.setText("IP o DNS:");

        portLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        portLabel.setText("Puerto:");

        databaseLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        databaseLabel.setText("Base de datos:");

        tableLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        tableLabel.setText("Tabla:");

        userLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        userLabel.setText("Usuario:");

        passwordLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        passwordLabel.setText("Contraseña:");

        // This default shows only until loadConfiguration replaces it with the stored persistent
        // flag.
        persistentCheckBox.setSelected(true);
        persistentCheckBox.setText("Conexión persistente");

        // Two columns: labels on the left, inputs on the right in a non-resizable group. The text
        // fields share the width set by the combo's 155-pixel preferred size, while the port field
        // is held at 57 pixels.
        GroupLayout connectionPanelLayout = new GroupLayout(connectionPanel);
        connectionPanel.setLayout(connectionPanelLayout);
        connectionPanelLayout.setHorizontalGroup(
                connectionPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(connectionPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(connectionPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(serverTypeLabel)
                                        .addComponent(ipLabel)
                                        .addComponent(portLabel)
                                        .addComponent(databaseLabel)
                                        .addComponent(tableLabel)
                                        .addComponent(userLabel)
                                        .addComponent(passwordLabel))
                                .addGap(18, 18, 18)
                                .addGroup(connectionPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(persistentCheckBox)
                                        .addGroup(connectionPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                                .addComponent(userField)
                                                .addComponent(portField, GroupLayout.PREFERRED_SIZE, 57, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(ipField)
                                                .addComponent(databaseField)
                                                .addComponent(serverTypeComboBox, 0, 155, Short.MAX_VALUE)
                                                .addComponent(tableField)
                                                .addComponent(passwordField)))
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Each row pairs a label with its input on a shared baseline, rows are separated by the
        // unrelated-component gap, and the persistent checkbox comes last.
        connectionPanelLayout.setVerticalGroup(
                connectionPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(connectionPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(connectionPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(serverTypeLabel)
                                        .addComponent(serverTypeComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addGap(18, 18, 18)
                                .addGroup(connectionPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(ipLabel)
                                        .addComponent(ipField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(connectionPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(portLabel)
                                        .addComponent(portField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(connectionPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(databaseLabel)
                                        .addComponent(databaseField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(connectionPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(tableLabel)
                                        .addComponent(tableField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(connectionPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(userLabel)
                                        .addComponent(userField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(connectionPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(passwordLabel)
                                        .addComponent(passwordField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(persistentCheckBox)
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Disable/enable buttons on connection panel changes
        serverTypeComboBox.addActionListener(new ActionButtonEnabler(applyButton, resetButton));
        // Document listeners fire on every insert or removal, including setText calls from
        // loadConfiguration, so typing a single character is enough to notify the enabler.
        ipField.getDocument().addDocumentListener(new DocumentButtonEnabler(applyButton, resetButton));
        portField.getDocument().addDocumentListener(new DocumentButtonEnabler(applyButton, resetButton));
        databaseField.getDocument().addDocumentListener(new DocumentButtonEnabler(applyButton, resetButton));
        tableField.getDocument().addDocumentListener(new DocumentButtonEnabler(applyButton, resetButton));
        userField.getDocument().addDocumentListener(new DocumentButtonEnabler(applyButton, resetButton));
        passwordField.getDocument().addDocumentListener(new DocumentButtonEnabler(applyButton, resetButton));
        // Checkboxes and the combo report changes as action events rather than document events, so
        // they get ActionButtonEnabler instead.
        persistentCheckBox.addActionListener(new ActionButtonEnabler(applyButton, resetButton));

        adaptivePanel.setBorder(BorderFactory.createTitledBorder("Registro de llamadas adaptativo"));

        adaptiveInfoLabel.setText("<html>El registro de llamadas se va adaptando a los campos existentes en la base de datos.<br/><br/>\nDe este modo, podemos disponer sólo de la información que necesitamos en cada momento. Si más adelante necesitamos más información, es suficiente con crear los campos en la base de datos y reiniciar el servicio de centralita.");

        viewFieldsButton.setText("Ver campos disponibles");
        viewFieldsButton.addActionListener(new FieldDescriptionListener(this));

        GroupLayout adaptivePanelLayout = new GroupLayout(adaptivePanel);
        adaptivePanel.setLayout(adaptivePanelLayout);
        adaptivePanelLayout.setHorizontalGroup(
                adaptivePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(adaptivePanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(adaptivePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(viewFieldsButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(adaptiveInfoLabel, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                                .addContainerGap())
        );
        adaptivePanelLayout.setVerticalGroup(
                adaptivePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(adaptivePanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(adaptiveInfoLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(viewFieldsButton)
                                .addContainerGap())
        );

        templatesPanel.setBorder(BorderFactory.createTitledBorder("Plantillas SQL"));

        downloadTemplateButton.setText("Descargar plantilla SQL de ejemplo");
        // The template combo and its button get no enabler listener, because choosing or
        // downloading a template never touches the stored configuration.
        downloadTemplateButton.addActionListener(new TemplateDownloadListener(this));

        templateComboBox.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        // These labels are matched literally in downloadTemplateButtonActionPerformed; renaming an
        // entry without updating that method makes it fall through to the choose-a-server prompt.
        templateComboBox.setModel(new DefaultComboBoxModel<>(new String[]{"", "MySql / MariaDB", "MySql / MariaDB - Avanzado", "PostgreSQL", "PostgreSQL Avanzado"}));

        templateTypeLabel.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        templateTypeLabel.setText("Tipo de servidor:");

        GroupLayout templatesPanelLayout = new GroupLayout(templatesPanel);
        templatesPanel.setLayout(templatesPanelLayout);
        templatesPanelLayout.setHorizontalGroup(
                templatesPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(templatesPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(templatesPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(downloadTemplateButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addGroup(templatesPanelLayout.createSequentialGroup()
                                                .addComponent(templateTypeLabel)
                                                .addGap(18, 18, 18)
                                                .addComponent(templateComboBox, 0, 1, Short.MAX_VALUE)))
                                .addContainerGap())
        );
        templatesPanelLayout.setVerticalGroup(
                templatesPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(GroupLayout.Alignment.TRAILING, templatesPanelLayout.createSequentialGroup()
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addGroup(templatesPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(templateComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(templateTypeLabel))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(downloadTemplateButton)
                                .addGap(18, 18, 18))
        );

        serverTypeComboBox.addActionListener(new ActionButtonEnabler(applyButton, resetButton));

        // The connection panel sits on the left, the adaptive and templates panels are stacked on
        // the right at fixed heights of 190 and 100 pixels, and the enable checkbox spans the top.
        GroupLayout logPanelLayout = new GroupLayout(logPanel);
        logPanel.setLayout(logPanelLayout);
        logPanelLayout.setHorizontalGroup(
                logPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(logPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(logPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(logPanelLayout.createSequentialGroup()
                                                .addComponent(connectionPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addGap(18, 18, 18)
                                                .addGroup(logPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addGroup(logPanelLayout.createSequentialGroup()
                                                                .addComponent(adaptivePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                .addGap(1, 1, 1))
                                                        .addComponent(templatesPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                                        .addComponent(enableLogCheckBox))
                                .addGap(12, 12, 12))
        );
        logPanelLayout.setVerticalGroup(
                logPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(logPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(enableLogCheckBox)
                                .addGap(18, 18, 18)
                                .addGroup(logPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(logPanelLayout.createSequentialGroup()
                                                .addComponent(adaptivePanel, GroupLayout.PREFERRED_SIZE, 190, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                                .addComponent(templatesPanel, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE))
                                        .addComponent(connectionPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addContainerGap())
        );

        // Disable/enable buttons on log panel changes
        enableLogCheckBox.addActionListener(new ActionButtonEnabler(applyButton, resetButton));

        resetButton.setText("Restablecer");
        resetButton.setEnabled(false);
        // Both buttons start disabled and become enabled only through the enabler listeners once
        // something changes.
        resetButton.addActionListener(new CdrConfigResetListener(this));

        applyButton.setText("Aplicar Cambios");
        applyButton.setEnabled(false);
        applyButton.addActionListener(new RefreshActionListener(this));

        // Outer layout: the log panel fills the space, and a flexible leading gap pushes Reset and
        // Apply to the right below it.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(logPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                                .addGap(0, 0, Short.MAX_VALUE)
                                                .addComponent(resetButton)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                                .addComponent(applyButton)))
                                .addContainerGap())
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(logPanel, GroupLayout.PREFERRED_SIZE, 376, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(applyButton)
                                        .addComponent(resetButton))
                                .addContainerGap())
        );

        // Registered after both buttons were disabled above, so that initial setEnabled(false)
        // reaches no listener; later changes to Apply's enabled state are reported to
        // MainFramePropertyListener.
        applyButton.addPropertyChangeListener("enabled", new MainFramePropertyListener(this.mainFrame));
    }

    /**
     * The components below are assigned only in initComponents, so every method above that reads
     * them relies on the constructor having run it.
     */
    private JButton applyButton;
    private JLabel databaseLabel;
    private JButton downloadTemplateButton;
    private JButton resetButton;
    private JLabel ipLabel;
    private JLabel adaptiveInfoLabel;
    private JPanel adaptivePanel;
    private JPanel connectionPanel;
    JCheckBox enableLogCheckBox;
    private JPanel logPanel;
    private JLabel passwordLabel;
    private JLabel portLabel;
    JCheckBox persistentCheckBox;
    private JLabel tableLabel;
    JComboBox templateComboBox;
    private JLabel templateTypeLabel;
    private JPanel templatesPanel;
    JComboBox serverTypeComboBox;
    private JLabel serverTypeLabel;
    private JLabel userLabel;
    private JButton viewFieldsButton;
    JTextField databaseField;
    JTextField ipField;
    JPasswordField passwordField;
    JTextField portField;
    JTextField tableField;
    JTextField userField;
}
