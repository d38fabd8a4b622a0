/*
 * Builds the Swing form for the Delta Telecom PBX account and copies that account between the form
 * and the JDOM configuration. initComponents lays out the text fields, the check boxes, the two
 * codec lists and the reset and apply buttons. It wires every editable control to an enabler that
 * holds those two buttons. loadAccount fills the form from the PBX section's
 * Basic/DeltaTelecomAccount element and then switches both buttons off. The arrow buttons, reset
 * and apply are handled by separate listener classes in this package, which read and change the
 * package-visible fields directly.
 */
package com.lanletix.klunikcontrol.ui;

import com.lanletix.klunikcontrol.ConfigManager;
import com.lanletix.klunikcontrol.MainFrame;
import com.lanletix.klunikcontrol.auxiliar.ActionButtonEnabler;
import com.lanletix.klunikcontrol.auxiliar.DocumentButtonEnabler;
import com.lanletix.klunikcontrol.auxiliar.ListButtonEnabler;
import com.lanletix.klunikcontrol.auxiliar.MainFramePropertyListener;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import org.jdom.Element;

public final class AccountPanel extends JPanel {
    private JButton disableCodecButton;
    private JButton enableCodecButton;
    private JButton applyButton;
    private JButton resetButton;
    /**
     * Package-visible rather than private because DisableCodecListener, EnableCodecListener and
     * AccountApplyListener read these check boxes, lists and text fields, and the codec list
     * models, directly.
     */
    JCheckBox monitorCheckBox;
    JCheckBox registerCheckBox;
    private JLabel noteLabel;
    private JLabel accountLabel;
    private JLabel allowedCodecsLabel;
    private JLabel availableCodecsLabel;
    private JLabel passwordLabel;
    private JLabel serverLabel;
    private JLabel serverHintLabel;
    JList allowedCodecsList;
    JList availableCodecsList;
    private JPanel accountPanel;
    private JPanel codecsPanel;
    JPasswordField passwordField;
    private JScrollPane allowedCodecsScroll;
    private JScrollPane availableCodecsScroll;
    JTextField accountField;
    JTextField serverField;
    /**
     * Only used to build the MainFramePropertyListener attached to the apply button at the end of
     * initComponents.
     */
    private final MainFrame frame;
    private final ConfigManager config;
    
    /**
     * Builds the widgets with default contents: aLaw is the only allowed codec and both check
     * boxes are ticked. The stored account appears only once loadAccount is called.
     */
    public AccountPanel(MainFrame mainFrame, ConfigManager configManager) {
        frame = mainFrame;
        config = configManager;
        initComponents();
    }
    
    /**
     * Reset and apply are always turned off together whenever the form matches the stored account:
     * after loading it and after a successful apply.
     */
    final void disableButtons() {
        resetButton.setEnabled(false);
        applyButton.setEnabled(false);
    }
    
    /**
     * This method is called to load the account data in the XML file
     * into the form.
     */
    public final void loadAccount() {        
        // Assumes the PBX section holds Basic/DeltaTelecomAccount with Account, Server, Secret and
        // Codecs children and register and qualify attributes. JDOM's getChild returns null for a
        // missing child, so a missing one ends in a NullPointerException here or below.
        Element sectionPBX = ConfigManager.getSection("PBX");
        Element accountData = sectionPBX.getChild("Basic").getChild("DeltaTelecomAccount");
        accountField.setText(accountData.getChildText("Account"));
        serverField.setText(accountData.getChildText("Server"));
        passwordField.setText(accountData.getChildText("Secret"));
        // Flags are stored as the strings "1" and "0". Any value other than "1" leaves the box
        // unticked.
        registerCheckBox.setSelected(accountData.getAttributeValue("register").equals("1"));
        monitorCheckBox.setSelected(accountData.getAttributeValue("qualify").equals("1"));        
        
        // An element will be added for each allowed codec
        DefaultListModel model = new DefaultListModel();
        // Codecs are kept as one comma-separated text in preference order. For example,
        // "G729,aLaw" gives G729 at the top of the list, then aLaw.
        String codecList = accountData.getChildText("Codecs");
        for (String codec: codecList.split(",")) {
            model.addElement(codec);
        }
        // The enabler is attached only after the model is filled, so loading the codecs is not
        // reported to it. Later additions and removals by the arrow buttons do reach it.
        ListButtonEnabler enabler = new ListButtonEnabler(applyButton, resetButton);
        model.addListDataListener(enabler);
        // A fresh model replaces the one built in initComponents, together with that model's own
        // ListButtonEnabler.
        allowedCodecsList.setModel(model);
        // Runs last because setText on the fields above fires the DocumentButtonEnabler listeners
        // attached in initComponents. Turning both buttons off afterwards leaves the freshly
        // loaded form marked as unchanged.
        disableButtons();
        // Clears MainFrame's pending-apply state, just as a successful apply does.
        MainFrame.setApplyPending(false);
    }

    /**
     * Every widget is created before any is configured, because the enablers added to the fields
     * and check boxes take applyButton and resetButton, which must already exist.
     */
    private void initComponents() {
        accountPanel = new JPanel();
        accountLabel = new JLabel();
        accountField = new JTextField();
        passwordLabel = new JLabel();
        passwordField = new JPasswordField();
        serverLabel = new JLabel();
        serverField = new JTextField();
        serverHintLabel = new JLabel();
        registerCheckBox = new JCheckBox();
        codecsPanel = new JPanel();
        allowedCodecsLabel = new JLabel();
        allowedCodecsScroll = new JScrollPane();
        allowedCodecsList = new JList();
        enableCodecButton = new JButton();
        disableCodecButton = new JButton();
        availableCodecsScroll = new JScrollPane();
        availableCodecsList = new JList();
        availableCodecsLabel = new JLabel();
        noteLabel = new JLabel();
        monitorCheckBox = new JCheckBox();
        resetButton = new JButton();
        applyButton = new JButton();

        accountPanel.setBorder(BorderFactory.createTitledBorder("Cuenta Delta Telecom"));
        // accountPanel uses a four-column grid, with labels in columns 0 and 2 and fields in
        // columns 1 and 3. Rows 0 and 1 hold account and server, then password and the server
        // hint. Rows 2 to 5 hold the register box, the monitor box, the codec lists and the note,
        // each spanning all four columns.
        accountPanel.setLayout(new GridBagLayout());
        accountLabel.setFont(new Font("Tahoma", Font.BOLD, 12)); // NOI18N
        accountLabel.setText("Cuenta:");
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(0, 5, 10, 0);
        accountPanel.add(accountLabel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        // weightx 1.0 on the field columns gives all extra width to the text fields and none to
        // the labels.
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 12, 0);
        accountPanel.add(accountField, gridBagConstraints);
        // Each editable control gets its own enabler holding the apply and reset buttons, so an
        // edit to any of them can turn the buttons on.
        accountField.getDocument().addDocumentListener(new DocumentButtonEnabler(applyButton, resetButton));

        passwordLabel.setFont(new Font("Tahoma", Font.BOLD, 12)); // NOI18N
        passwordLabel.setText("Contraseña:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(0, 5, 10, 5);
        accountPanel.add(passwordLabel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 12, 0);
        accountPanel.add(passwordField, gridBagConstraints);
        passwordField.getDocument().addDocumentListener(new DocumentButtonEnabler(applyButton, resetButton));

        serverLabel.setFont(new Font("Tahoma", Font.BOLD, 12)); // NOI18N
        serverLabel.setText("Servidor:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(0, 12, 10, 0);
        accountPanel.add(serverLabel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 5, 12, 5);
        accountPanel.add(serverField, gridBagConstraints);
        serverField.getDocument().addDocumentListener(new DocumentButtonEnabler(applyButton, resetButton));

        serverHintLabel.setFont(new Font("Tahoma", Font.ITALIC, 12)); // NOI18N
        serverHintLabel.setText("IP o DNS del servidor asignado.");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        // Spans both server columns on the password row and is anchored top right, so it sits
        // under the server field.
        gridBagConstraints.anchor = GridBagConstraints.NORTHEAST;
        gridBagConstraints.insets = new Insets(0, 0, 0, 5);
        accountPanel.add(serverHintLabel, gridBagConstraints);

        registerCheckBox.setFont(new Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        registerCheckBox.setSelected(true);
        registerCheckBox.setText("Activar el registro de cuenta en el servidor (Obligatorio para IPs dinámicas)");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(20, 0, 0, 0);
        accountPanel.add(registerCheckBox, gridBagConstraints);
        // Action listeners fire on user clicks but not on setSelected, so loadAccount can tick
        // this box without it being reported as an edit.
        registerCheckBox.addActionListener(new ActionButtonEnabler(applyButton, resetButton));
        
        codecsPanel.setMinimumSize(new Dimension(150, 70));
        codecsPanel.setPreferredSize(new Dimension(200, 70));
        // codecsPanel uses a three-column grid: allowed codecs in column 0, the two arrow buttons
        // in column 1 and available codecs in column 2. Labels are on row 0 and each list spans
        // rows 1 and 2.
        codecsPanel.setLayout(new GridBagLayout());

        allowedCodecsLabel.setFont(new Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        allowedCodecsLabel.setText("Codecs Permitidos:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 0, 1, 0);
        codecsPanel.add(allowedCodecsLabel, gridBagConstraints);

        allowedCodecsScroll.setViewportView(allowedCodecsList);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        codecsPanel.add(allowedCodecsScroll, gridBagConstraints);

        enableCodecButton.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/arrow_right.png"))); // NOI18N
        // The right-arrow button runs DisableCodecListener, which removes the selected entry from
        // the allowed list on the left.
        enableCodecButton.addActionListener(new DisableCodecListener(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        // Both arrow buttons have weighty 0.5 and sit in rows 1 and 2. The left arrow is anchored
        // SOUTH and this one NORTH, so the two meet around the middle of the lists.
        gridBagConstraints.weighty = 0.5;
        gridBagConstraints.insets = new Insets(3, 5, 0, 6);
        codecsPanel.add(enableCodecButton, gridBagConstraints);

        disableCodecButton.setIcon(new ImageIcon(getClass().getResource("/com/lanletix/klunikcontrol/imagenes/arrow_left.png"))); // NOI18N
        // The left-arrow button runs EnableCodecListener, which copies the selected available
        // codec into the allowed list.
        disableCodecButton.addActionListener(new EnableCodecListener(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.SOUTH;
        gridBagConstraints.weighty = 0.5;
        codecsPanel.add(disableCodecButton, gridBagConstraints);

        availableCodecsScroll.setViewportView(availableCodecsList);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        codecsPanel.add(availableCodecsScroll, gridBagConstraints);

        availableCodecsLabel.setFont(new Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        availableCodecsLabel.setText("Codecs Disponibles:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 0, 1, 0);
        codecsPanel.add(availableCodecsLabel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 100;
        gridBagConstraints.ipady = 100;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagConstraints.weightx = 1.0;
        // The codecs panel goes on row 4 with 100 pixels of internal padding each way. Its weighty
        // is the only one in accountPanel, so it receives all spare height.
        gridBagConstraints.weighty = 2.0;
        gridBagConstraints.insets = new Insets(0, 5, 0, 5);
        accountPanel.add(codecsPanel, gridBagConstraints);

        noteLabel.setFont(new Font("Tahoma", Font.ITALIC, 11)); // NOI18N
        noteLabel.setText("<html><u>Nota:</u> Debes añadirlos en el orden de uso. Cuanto más arriba mayor preferencia.");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 7, 6, 0);
        accountPanel.add(noteLabel, gridBagConstraints);

        monitorCheckBox.setFont(new Font("Tahoma", Font.PLAIN, 12)); // NOI18N
        monitorCheckBox.setSelected(true);
        monitorCheckBox.setText("Monitorizar el enlace");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        // Added after the codecs panel but placed on row 3, above it, because GridBagLayout
        // positions by gridy and not by the order of add calls.
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 0, 33, 0);
        accountPanel.add(monitorCheckBox, gridBagConstraints);
        monitorCheckBox.addActionListener(new ActionButtonEnabler(applyButton, resetButton));

        resetButton.setText("Restablecer");
        // Both buttons start disabled, so nothing can be reset or applied before an edit.
        resetButton.setEnabled(false);
        // Reset discards unsaved edits by reloading from the configuration through loadAccount.
        resetButton.addActionListener(new ReloadAccountListener(this));

        applyButton.setText("Aplicar Cambios");
        applyButton.setEnabled(false);
        // Apply validates the form and writes it back through AccountApplyListener.
        applyButton.addActionListener(new AccountApplyListener(this));

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The panel itself uses GroupLayout. accountPanel stretches to fill the width (preferred
        // 622) and the height (preferred 394). Reset and apply are aligned right on one baseline
        // below it, separated by an unrelated-component gap.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(accountPanel, GroupLayout.DEFAULT_SIZE, 622, Short.MAX_VALUE)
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
                .addComponent(accountPanel, GroupLayout.DEFAULT_SIZE, 394, Short.MAX_VALUE)
                .addGap(11, 11, 11)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(applyButton)
                    .addComponent(resetButton))
                .addContainerGap())
        );
        
        // Registered after the setEnabled(false) calls above, so the frame is told only of later
        // changes to the apply button's enabled state.
        applyButton.addPropertyChangeListener("enabled", new MainFramePropertyListener(frame));
        
        
        // Añade los codecs soportados.
        DefaultListModel availableCodecs = new DefaultListModel();
        availableCodecs.addElement("aLaw");
        availableCodecs.addElement("uLaw");
        availableCodecs.addElement("GSM");
        availableCodecs.addElement("Opus");
        availableCodecs.addElement("iLBC");
        availableCodecs.addElement("LPC10");
        availableCodecs.addElement("Slin16");
        availableCodecs.addElement("G722");
        availableCodecs.addElement("G729");
        availableCodecsList.setModel(availableCodecs);
        // Until loadAccount runs, aLaw is the only allowed codec. The enabler is attached after
        // aLaw is added, so this default is not reported as an edit.
        DefaultListModel allowedCodecs = new DefaultListModel();
        allowedCodecs.addElement("aLaw");
        allowedCodecs.addListDataListener(new ListButtonEnabler(applyButton, resetButton));
        allowedCodecsList.setModel(allowedCodecs);
    }
}
