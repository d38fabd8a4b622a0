/*
 * Form for the system email account: address, password, SMTP port and a list of SMTP servers, one
 * per line. loadAccount copies the PBX, Config, EmailAccount element into the fields. applyAccount
 * validates the fields, writes them back into the same element and enables the PBX_DIALPLAN and
 * CFG_EMAIL features. Every field's document reports edits to a DocumentButtonEnabler holding the
 * Reset and Apply buttons, and Apply's enabled state is forwarded to MainFrame. Load and a
 * successful apply both end by disabling the two buttons and clearing MainFrame's pending-apply
 * flag, because setting the field texts itself fires document events.
 */
package com.lanletix.klunikcontrol.ui;

import com.lanletix.klunikcontrol.ConfigManager;
import com.lanletix.klunikcontrol.MainFrame;
import com.lanletix.klunikcontrol.DeviceConnection;
import com.lanletix.klunikcontrol.auxiliar.DocumentButtonEnabler;
import com.lanletix.klunikcontrol.auxiliar.MainFramePropertyListener;

import java.awt.Font;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import org.jdom.Element;

public final class EmailPanel extends JPanel {
    // Referencias externas
    private final MainFrame mainFrame;
    private final ConfigManager config;
    // Componentes visuales
    private JButton applyButton;
    private JButton gmailButton;
    private JButton resetButton;
    private JLabel accountLabel;
    private JLabel infoLabel;
    private JLabel noteLabel;
    private JLabel passwordLabel;
    private JLabel smtpLabel;
    private JLabel portLabel;
    private JPanel formPanel;
    private JScrollPane serversScroll;
    /**
     * serversArea and portField are package-private so GmailServersListener can append servers and
     * set the port. accountField and passwordField have the same access.
     */
    JTextArea serversArea;
    JTextField accountField;
    JTextField passwordField;
    JTextField portField;

    public EmailPanel(final MainFrame mainFrame, final ConfigManager config) {
        this.mainFrame = mainFrame;
        this.config = config;

        formPanel = new JPanel();
        accountLabel = new JLabel();
        passwordLabel = new JLabel();
        smtpLabel = new JLabel();
        accountField = new JTextField();
        passwordField = new JTextField();
        serversScroll = new JScrollPane();
        serversArea = new JTextArea();
        noteLabel = new JLabel();
        gmailButton = new JButton();
        portField = new JTextField();
        portLabel = new JLabel();
        infoLabel = new JLabel();
        resetButton = new JButton();
        applyButton = new JButton();

        formPanel.setBorder(BorderFactory.createTitledBorder("Cuenta de Email del Sistema"));

        accountLabel.setFont(new Font("Tahoma", 1, 12));
        accountLabel.setText("Cuenta:");

        passwordLabel.setFont(new Font("Tahoma", 1, 12));
        passwordLabel.setText("Contraseña:");

        smtpLabel.setFont(new Font("Tahoma", 1, 12));
        smtpLabel.setText("Servidores SMTP:");

        // Five rows by twenty columns sets the preferred size of the servers area inside its
        // scroll pane.
        serversArea.setColumns(20);
        serversArea.setFont(new Font("Monospaced", 0, 12));
        serversArea.setRows(5);
        serversScroll.setViewportView(serversArea);

        // Registered before any text is set, so only later typing, Gmail additions and loadAccount
        // reach the enabler. Both buttons it receives were already created above.
        serversArea.getDocument().addDocumentListener(new DocumentButtonEnabler(applyButton, resetButton));

        noteLabel.setText("<html><b><u>Nota:</u></b> Los servidores de email se deben especificar uno por linea. Con uno solo llega, pero si tu proveedor utiliza más de uno podría ocurrir que algunos correos no se entreguen. Para asegurar el correcto funcionamiento, deberían incluirse todos.");

        gmailButton.setText("Agregar servidores de Gmail");
        gmailButton.addActionListener(new GmailServersListener(this));

        // This default is set before the port field's listener is attached below, so it does not
        // enable Apply or Reset on startup.
        portField.setText("25");

        portLabel.setFont(new Font("Tahoma", 1, 12));
        portLabel.setText("Puerto SMTP:");

        infoLabel.setText("Los mensajes de los contestadores automáticos serán enviados a través de esta cuenta.");

        GroupLayout formPanelLayout = new GroupLayout(formPanel);
        formPanel.setLayout(formPanelLayout);
        formPanelLayout.setHorizontalGroup(
                formPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(formPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(formPanelLayout.createSequentialGroup()
                                                .addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addComponent(passwordLabel)
                                                        .addComponent(accountLabel))
                                                .addGap(50, 50, 50)
                                                .addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addComponent(passwordField, GroupLayout.PREFERRED_SIZE, 185, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(accountField, GroupLayout.PREFERRED_SIZE, 185, GroupLayout.PREFERRED_SIZE)))
                                        .addComponent(noteLabel, GroupLayout.PREFERRED_SIZE, 405, GroupLayout.PREFERRED_SIZE)
                                        .addGroup(formPanelLayout.createSequentialGroup()
                                                .addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addComponent(smtpLabel)
                                                        .addComponent(portLabel))
                                                .addGap(18, 18, 18)
                                                .addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addGroup(formPanelLayout.createSequentialGroup()
                                                                .addComponent(serversScroll, GroupLayout.PREFERRED_SIZE, 281, GroupLayout.PREFERRED_SIZE)
                                                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                                                .addComponent(gmailButton))
                                                        .addComponent(portField, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE)))
                                        .addComponent(infoLabel))
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        formPanelLayout.setVerticalGroup(
                formPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(formPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(accountLabel)
                                        .addComponent(accountField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addGap(18, 18, 18)
                                .addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(passwordLabel)
                                        .addComponent(passwordField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addGap(18, 18, 18)
                                .addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(gmailButton)
                                        .addComponent(smtpLabel)
                                        .addComponent(serversScroll, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addGap(18, 18, 18)
                                .addGroup(formPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(portField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(portLabel))
                                .addGap(18, 18, 18)
                                .addComponent(noteLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 59, Short.MAX_VALUE)
                                .addComponent(infoLabel)
                                .addContainerGap())
        );

        // All three are attached before loadAccount can run, so every later change to account,
        // password or port reaches an enabler.
        accountField.getDocument().addDocumentListener(new DocumentButtonEnabler(applyButton, resetButton));
        passwordField.getDocument().addDocumentListener(new DocumentButtonEnabler(applyButton, resetButton));
        portField.getDocument().addDocumentListener(new DocumentButtonEnabler(applyButton, resetButton));

        resetButton.setText("Restablecer");
        // Both buttons start disabled. The document listeners act on them, and loadAccount or a
        // successful applyAccount disables them.
        resetButton.setEnabled(false);
        resetButton.addActionListener(new OpenDialogListener(this));

        applyButton.setText("Aplicar Cambios");
        applyButton.setEnabled(false);
        applyButton.addActionListener(new EditSelectedListener(this));

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                        .addGroup(layout.createSequentialGroup()
                                                .addGap(0, 0, Short.MAX_VALUE)
                                                .addComponent(resetButton)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                                .addComponent(applyButton))
                                        .addComponent(formPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addGap(18, 18, 18))
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(formPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addGap(18, 18, 18)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(applyButton)
                                        .addComponent(resetButton))
                                .addContainerGap())
        );

        // Every change to Apply's enabled state is passed to MainFrame through this listener.
        applyButton.addPropertyChangeListener("enabled", new MainFramePropertyListener(mainFrame));
    }

    /**
     * The suppression covers the cast of JDOM's raw getChildren list to List<Element> in the loop
     * below.
     */
    @SuppressWarnings("unchecked")
    public final void loadAccount() {
        // A missing Config or EmailAccount element makes this chain throw NullPointerException
        // before any field is changed.
        final Element email = ConfigManager.getSection("PBX").getChild("Config").getChild("EmailAccount");

        // getChildText gives null for a missing child, and JTextComponent.setText treats null like
        // empty text.
        accountField.setText(email.getChildText("Account"));
        passwordField.setText(email.getChildText("Password"));
        // Cleared because servers are appended below, which would otherwise add them to the
        // previous list.
        serversArea.setText("");
        portField.setText(email.getChildText("SmtpPort"));

        // Each Server child becomes one line ending in a newline. For servers a and b the area
        // holds "a\nb\n", and applyAccount's split turns that back into exactly [a, b], because
        // trailing empty strings are dropped.
        for (final Element element : (List<Element>) email.getChild("SmtpServers").getChildren("Server")) {
            final String server = element.getText();
            serversArea.append(server + '\n');
        }

        // Setting the texts fired document events, so the buttons are switched off afterwards,
        // leaving nothing to apply right after a load.
        disableActionButtons();
        MainFrame.setApplyPending(false);
    }

    final void disableActionButtons() {
        resetButton.setEnabled(false);
        applyButton.setEnabled(false);
    }

    // Valida el formulario y, si es correcto, guarda la cuenta en la configuracion
    final void applyAccount() {
        // Fetched before validation but changed only when every check passes.
        final Element email = ConfigManager.getSection("PBX").getChild("Config").getChild("EmailAccount");
        // Each failed check appends one line, so the user sees all problems in a single dialog.
        String errors = "";

        if (accountField.getText().length() > 0) {
            // The local part needs a word character at each end, so at least two characters. The
            // domain needs at least three characters before its last dot and a suffix of two to
            // five word characters. A two-letter local part with a three-letter domain and "com"
            // matches.
            if (!accountField.getText().matches("^\\w[\\w\\._-]*\\w@\\w[\\w\\._-]+\\w\\.\\w{2,5}$"))
                errors += "La cuenta no es una dirección de email válida.\n";
        } else {
            errors += "Debes introducir la dirección de correo de la cuenta.\n";
        }

        // The password must be 1 to 100 characters long; an empty field fails the first test.
        if (passwordField.getText().length() <= 0 || passwordField.getText().length() > 100)
            errors += "La contraseña especificada no es válida.\n";

        // Lines may end in \n or \r\n. Blank lines are skipped. An empty area, or one holding only
        // line breaks, splits into one empty string, which the next check rejects.
        final String[] servers = serversArea.getText().replaceFirst("^(\\r?\\n)+", "").split("(\\r?\\n)+");
        if (servers.length == 1 && servers[0].equals(""))
            errors += "Debes introducir al menos un servidor SMTP para la cuenta\n";

        // Whether the port is accepted is decided entirely by DeviceConnection.isPortAbove.
        if (!DeviceConnection.isPortAbove(portField.getText(), 0))
            errors += "El puerto especificado no es válido.\n";

        // On success the fields are copied into the in-memory configuration element. This method
        // writes no file itself.
        if (errors.equals("")) {
            email.getChild("Account").setText(accountField.getText());
            email.getChild("Password").setText(passwordField.getText());
            email.getChild("SmtpPort").setText(portField.getText());

            final Element serversElement = email.getChild("SmtpServers");
            // All old Server children are removed first, so the stored list is exactly the lines
            // of the area, in order.
            serversElement.removeContent();
            for (final String server : servers)
                serversElement.addContent(new Element("Server").setText(server));

            // The features are enabled only after a successful save. A failed validation leaves
            // the configuration and the buttons as they were.
            ConfigManager.enableFeature("PBX_DIALPLAN");
            ConfigManager.enableFeature("CFG_EMAIL");
            disableActionButtons();
            MainFrame.setApplyPending(false);
            return;
        }

        // On any error nothing is stored, the buttons keep their state, and all collected lines
        // are shown in one message.
        JOptionPane.showMessageDialog(this, errors, "Datos incorrectos", JOptionPane.ERROR_MESSAGE);
    }
}
