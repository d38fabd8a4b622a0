/*
 * Swing panel that edits the SIP transport settings kept under the PBX section's
 * Config/SIPTransport element of ConfigManager. loadConfig copies that XML subtree into
 * checkboxes, text fields and a mode combo box, then disables the two buttons. Each editable
 * widget gets an ActionButtonEnabler or DocumentButtonEnabler built with applyButton and
 * resetButton. Reset simply calls loadConfig again. Apply checks every field, collects all
 * problems into one message, and only when there are none writes the values back into the same
 * elements and calls ConfigManager.enableFeature for the transport and SIP keys.
 */
package com.lanletix.klunikcontrol.ui;

import com.lanletix.klunikcontrol.ConfigManager;
import com.lanletix.klunikcontrol.MainFrame;
import com.lanletix.klunikcontrol.DeviceConnection;
import com.lanletix.klunikcontrol.auxiliar.ActionButtonEnabler;
import com.lanletix.klunikcontrol.auxiliar.DocumentButtonEnabler;
import com.lanletix.klunikcontrol.auxiliar.MainFramePropertyListener;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;

import org.jdom.Element;

/**
 * The panel only shows what its caller loads: the constructor never calls loadConfig, so the
 * fields hold the defaults from initComponents (ports 5060, 7227, 7228 and RTP 10000–20000) until
 * loadConfig runs.
 */
public final class TransportConfigPanel extends JPanel {
	private final MainFrame frame;
	private final ConfigManager pbxConnection;
	
	/**
	 * initComponents must run first, because it creates applyButton, which is null before that.
	 * The property listener is attached afterwards, so the setEnabled(false) calls inside
	 * initComponents happen before it is registered and never reach it.
	 */
	public TransportConfigPanel(MainFrame frame, ConfigManager pbxConnection) {
		this.frame = frame;
        this.pbxConnection = pbxConnection;
		initComponents();
		applyButton.addPropertyChangeListener("enabled", new MainFramePropertyListener(frame));
	}

    /**
     * Called after a load and after a successful apply. It must come after any programmatic widget
     * changes, or listener side effects from those changes would leave the buttons enabled again.
     */
    final void disableButtons() {
		resetButton.setEnabled(false);
		applyButton.setEnabled(false);
	}
    
    /**
     * Reads the shared XML tree and overwrites every widget. Only the mode lookup is guarded: a
     * missing child element or "enabled" attribute throws NullPointerException out of this method,
     * before the buttons are disabled.
     */
    public final void loadConfig() {
        Element transport = ConfigManager.getSection("PBX").getChild("Config").getChild("SIPTransport");
        Element internal = transport.getChild("Internal");
        Element external = transport.getChild("External");
        Element tls = transport.getChild("TLS");
        Element stun = transport.getChild("STUN");
        Element turn = transport.getChild("TURN");
        // Any "enabled" value other than the exact string "0" checks the box, so "1", "yes" or ""
        // all count as enabled. This matches apply, which writes only "1" or "0".
        internalEnabledBox.setSelected(!internal.getAttributeValue("enabled").equals("0"));
        externalEnabledBox.setSelected(!external.getAttributeValue("enabled").equals("0"));
        tlsEnabledBox.setSelected(!tls.getAttributeValue("enabled").equals("0"));
        stunEnabledBox.setSelected(!stun.getAttributeValue("enabled").equals("0"));
        turnEnabledBox.setSelected(!turn.getAttributeValue("enabled").equals("0"));
        // getChildText gives null when the child element is missing. JTextField.setText(null) then
        // leaves the field empty. Each setText also fires document events to the
        // DocumentButtonEnabler listeners, which is why disableButtons runs at the end.
        internalPortField.setText(internal.getChildText("Port"));
        externalPortField.setText(external.getChildText("Port"));
        tlsPortField.setText(tls.getChildText("Port"));
        externalAddressField.setText(transport.getChildText("ExternalAddress"));
        // RTP has no local variable here, so a missing RTP element fails on this line with a
        // NullPointerException, outside the try block.
        rtpMinField.setText(transport.getChild("RTP").getChildText("MinPort"));
        rtpMaxField.setText(transport.getChild("RTP").getChildText("MaxPort"));
        stunAddressField.setText(stun.getChildText("Address"));
        stunPortField.setText(stun.getChildText("Port"));
        turnAddressField.setText(turn.getChildText("Address"));
        turnPortField.setText(turn.getChildText("Port"));
        turnUserField.setText(turn.getChildText("User"));
        turnPasswordField.setText(turn.getChildText("Pass"));
        // The try covers only the mode. A missing "mode" attribute makes toUpperCase throw, the
        // error dialog is shown, and loading still continues to disableButtons.
        try {
            // Upper-casing turns the stored lower-case names back into the combo items: "udp"
            // becomes "UDP" and "tcp+udp" becomes "TCP+UDP". A value that matches no item leaves
            // the current selection unchanged, because the combo box is not editable.
            String mode = external.getAttributeValue("mode").toUpperCase();
            if (!mode.equals(""))
            {
                // setSelectedItem fires an ActionEvent on modeBox, which reaches its
                // ActionButtonEnabler. disableButtons has to run after this call.
                modeBox.setSelectedItem(mode);
            }
            else
            {
                // An empty mode is shown as the last entry (TLS only)
                modeBox.setSelectedIndex(modeBox.getItemCount()-1);
            }
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(this, "Ha ocurrido un error. Code: 1683C.", "Error", JOptionPane.ERROR_MESSAGE);
        }
        // Runs after every programmatic change above, so the panel ends in the clean state with no
        // pending edits. This also happens after the mode error dialog.
        disableButtons();
        // Clears MainFrame's pending flag together with the buttons, so the frame and the panel
        // agree that nothing is waiting to be applied.
        MainFrame.setApplyPending(false);
	}

    /**
     * Creates every widget before any layout or listener code, because the listener constructors
     * below receive applyButton and resetButton and need them to be non-null. Default texts and
     * the combo model are set before the matching listener is attached, so they do not count as
     * edits.
     */
    private void initComponents() {
        internalPanel = new JPanel();
        internalEnabledBox = new JCheckBox();
        internalPortField = new JTextField();
        internalPortLabel = new JLabel();
        rtpPanel = new JPanel();
        stunEnabledBox = new JCheckBox();
        turnUserLabel = new JLabel();
        stunAddressField = new JTextField();
        turnEnabledBox = new JCheckBox();
        turnAddressField = new JTextField();
        turnPasswordLabel = new JLabel();
        turnUserField = new JTextField();
        turnPasswordField = new JTextField();
        stunPortLabel = new JLabel();
        stunPortField = new JTextField();
        turnPortLabel = new JLabel();
        turnPortField = new JTextField();
        rtpMinLabel = new JLabel();
        rtpMinField = new JTextField();
        rtpMaxLabel = new JLabel();
        rtpMaxField = new JTextField();
        resetButton = new JButton();
        applyButton = new JButton();
        externalPanel = new JPanel();
        externalEnabledBox = new JCheckBox();
        externalAddressLabel = new JLabel();
        externalAddressField = new JTextField();
        externalPortField = new JTextField();
        externalPortLabel = new JLabel();
        tlsPortLabel = new JLabel();
        tlsPortField = new JTextField();
        tlsEnabledBox = new JCheckBox();
        modeLabel = new JLabel();
        modeBox = new JComboBox<>();
        noteLabel = new JLabel();

        // This preferred size is the panel's starting size. The GroupLayout below lets the inner
        // panels and the note label stretch horizontally beyond it.
        setPreferredSize(new Dimension(642, 446));

        internalPanel.setBorder(BorderFactory.createTitledBorder("Transporte Interno"));

        internalEnabledBox.setFont(new Font("Tahoma", 0, 12));
        internalEnabledBox.setSelected(true);
        internalEnabledBox.setText("Activar transporte interno (dentro de la red)");

        internalPortField.setHorizontalAlignment(JTextField.TRAILING);
        internalPortField.setText("5060");

        internalPortLabel.setFont(new Font("Tahoma", 0, 12));
        internalPortLabel.setText("Puerto:");

        GroupLayout internalPanelLayout = new GroupLayout(internalPanel);
        internalPanel.setLayout(internalPanelLayout);
        // The flexible gap (default size up to Short.MAX_VALUE) pushes the port label and the
        // 55-pixel port field to the right edge, while the checkbox stays on the left.
        internalPanelLayout.setHorizontalGroup(
            internalPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(internalPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(internalEnabledBox)
                .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(internalPortLabel)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(internalPortField, GroupLayout.PREFERRED_SIZE, 55, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        // One baseline-aligned row. The trailing container gap may grow, so extra height goes
        // below the row instead of stretching the widgets.
        internalPanelLayout.setVerticalGroup(
            internalPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(internalPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(internalPanelLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(internalEnabledBox)
                    .addComponent(internalPortField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(internalPortLabel))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Attached only after internalPortField.setText("5060") above, so that default does not
        // enable the buttons. Later setText calls from loadConfig do reach this listener.
        internalEnabledBox.addActionListener(new ActionButtonEnabler(applyButton, resetButton));
        internalPortField.getDocument().addDocumentListener(new DocumentButtonEnabler(applyButton, resetButton));

        // The panel titled RTP also holds the STUN and TURN server rows. The layout arranges it as
        // four rows: RTP min/max, STUN, TURN address, then TURN user and password.
        rtpPanel.setBorder(BorderFactory.createTitledBorder("Configuración RTP"));

        stunEnabledBox.setFont(new Font("Tahoma", 0, 12));
        stunEnabledBox.setText("Utilizar servidor STUN:");

        turnUserLabel.setFont(new Font("Tahoma", 0, 12));
        turnUserLabel.setText("Usuario TURN:");

        stunAddressField.setHorizontalAlignment(JTextField.LEFT);

        turnEnabledBox.setFont(new Font("Tahoma", 0, 12));
        turnEnabledBox.setText("Utilizar servidor TURN:");

        turnAddressField.setHorizontalAlignment(JTextField.LEFT);

        turnPasswordLabel.setFont(new Font("Tahoma", 0, 12));
        turnPasswordLabel.setText("Contraseña TURN:");

        stunPortLabel.setFont(new Font("Tahoma", 0, 12));
        stunPortLabel.setText("Puerto:");

        stunPortField.setHorizontalAlignment(JTextField.TRAILING);

        turnPortLabel.setFont(new Font("Tahoma", 0, 12));
        turnPortLabel.setText("Puerto:");

        turnPortField.setHorizontalAlignment(JTextField.TRAILING);

        rtpMinLabel.setFont(new Font("Tahoma", 0, 12));
        rtpMinLabel.setText("Puerto mínimo a utilizar:");

        rtpMinField.setHorizontalAlignment(JTextField.TRAILING);
        rtpMinField.setText("10000");

        rtpMaxLabel.setFont(new Font("Tahoma", 0, 12));
        rtpMaxLabel.setText("Puerto máximo a utilizar:");

        rtpMaxField.setHorizontalAlignment(JTextField.TRAILING);
        rtpMaxField.setText("20000");

        GroupLayout rtpPanelLayout = new GroupLayout(rtpPanel);
        rtpPanel.setLayout(rtpPanelLayout);
        // rtpMinLabel and stunEnabledBox share one parallel column, so rtpMinField and
        // stunAddressField start at the same x. In the same way, the TURN address row and the TURN
        // user/password row start together after the 18-pixel gap following turnEnabledBox.
        rtpPanelLayout.setHorizontalGroup(
            rtpPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(rtpPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(rtpPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addGroup(Alignment.TRAILING, rtpPanelLayout.createSequentialGroup()
                        .addComponent(turnEnabledBox)
                        .addGap(18, 18, 18)
                        .addGroup(rtpPanelLayout.createParallelGroup(Alignment.LEADING)
                            .addGroup(rtpPanelLayout.createSequentialGroup()
                                .addComponent(turnUserLabel)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(turnUserField)
                                .addGap(18, 18, 18)
                                .addComponent(turnPasswordLabel)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(turnPasswordField))
                            .addGroup(rtpPanelLayout.createSequentialGroup()
                                .addComponent(turnAddressField)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(turnPortLabel)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(turnPortField, GroupLayout.PREFERRED_SIZE, 55, GroupLayout.PREFERRED_SIZE))))
                    .addGroup(Alignment.TRAILING, rtpPanelLayout.createSequentialGroup()
                        .addGroup(rtpPanelLayout.createParallelGroup(Alignment.LEADING)
                            .addGroup(rtpPanelLayout.createSequentialGroup()
                                .addComponent(stunEnabledBox)
                                .addGap(18, 18, 18))
                            .addGroup(Alignment.TRAILING, rtpPanelLayout.createSequentialGroup()
                                .addComponent(rtpMinLabel)
                                .addPreferredGap(ComponentPlacement.RELATED)))
                        .addGroup(rtpPanelLayout.createParallelGroup(Alignment.TRAILING)
                            .addGroup(Alignment.LEADING, rtpPanelLayout.createSequentialGroup()
                                .addComponent(rtpMinField, GroupLayout.PREFERRED_SIZE, 55, GroupLayout.PREFERRED_SIZE)
                                .addGap(39, 39, 39)
                                .addComponent(rtpMaxLabel)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(rtpMaxField, GroupLayout.PREFERRED_SIZE, 55, GroupLayout.PREFERRED_SIZE))
                            .addComponent(stunAddressField))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(stunPortLabel)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(stunPortField, GroupLayout.PREFERRED_SIZE, 55, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        // Vertical order is RTP range, STUN, TURN address, TURN credentials. Each row is
        // baseline-aligned, with fixed 18-pixel gaps between the first three rows.
        rtpPanelLayout.setVerticalGroup(
            rtpPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(rtpPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(rtpPanelLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(rtpMinLabel)
                    .addComponent(rtpMinField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(rtpMaxLabel)
                    .addComponent(rtpMaxField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(rtpPanelLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(stunEnabledBox)
                    .addComponent(stunAddressField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(stunPortField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(stunPortLabel))
                .addGap(18, 18, 18)
                .addGroup(rtpPanelLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(turnEnabledBox)
                    .addComponent(turnAddressField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(turnPortField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(turnPortLabel))
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(rtpPanelLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(turnUserLabel)
                    .addComponent(turnUserField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(turnPasswordLabel)
                    .addComponent(turnPasswordField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Registered after the RTP default texts 10000 and 20000 are set, so those defaults do not
        // count as edits.
        stunEnabledBox.addActionListener(new ActionButtonEnabler(applyButton, resetButton));
        stunAddressField.getDocument().addDocumentListener(new DocumentButtonEnabler(applyButton, resetButton));
        turnEnabledBox.addActionListener(new ActionButtonEnabler(applyButton, resetButton));
        turnAddressField.getDocument().addDocumentListener(new DocumentButtonEnabler(applyButton, resetButton));
        turnUserField.getDocument().addDocumentListener(new DocumentButtonEnabler(applyButton, resetButton));
        turnPasswordField.getDocument().addDocumentListener(new DocumentButtonEnabler(applyButton, resetButton));
        stunPortField.getDocument().addDocumentListener(new DocumentButtonEnabler(applyButton, resetButton));
        turnPortField.getDocument().addDocumentListener(new DocumentButtonEnabler(applyButton, resetButton));
        rtpMinField.getDocument().addDocumentListener(new DocumentButtonEnabler(applyButton, resetButton));
        rtpMaxField.getDocument().addDocumentListener(new DocumentButtonEnabler(applyButton, resetButton));

        resetButton.setText("Restablecer");
        resetButton.setEnabled(false);
        // Reset discards unsaved edits by reloading from the in-memory XML tree. After a
        // successful apply, that tree already holds the applied values.
        resetButton.addActionListener(this::resetButtonActionPerformed);

        applyButton.setText("Aplicar Cambios");
        // Both buttons start disabled. The first edit event from any widget above is what changes
        // that.
        applyButton.setEnabled(false);
        applyButton.addActionListener(this::applyButtonActionPerformed);

        externalPanel.setBorder(BorderFactory.createTitledBorder("Transporte Externo"));

        externalEnabledBox.setFont(new Font("Tahoma", 0, 12));
        externalEnabledBox.setText("Activar el transporte externo (desde internet)");

        externalAddressLabel.setFont(new Font("Tahoma", 0, 12));
        externalAddressLabel.setText("IP pública o DNS:");

        externalAddressField.setHorizontalAlignment(JTextField.LEFT);

        externalPortField.setHorizontalAlignment(JTextField.TRAILING);
        // Defaults 7227 and 7228 are set here before their listeners are attached further down.
        // Neither is 5060 or 5061, the two values the apply check rejects for these fields.
        externalPortField.setText("7227");

        externalPortLabel.setFont(new Font("Tahoma", 0, 12));
        externalPortLabel.setText("Puerto:");

        tlsPortLabel.setFont(new Font("Tahoma", 0, 12));
        tlsPortLabel.setText("Puerto TLS:");

        tlsPortField.setHorizontalAlignment(JTextField.TRAILING);
        tlsPortField.setText("7228");

        tlsEnabledBox.setFont(new Font("Tahoma", 0, 12));
        tlsEnabledBox.setText("Activar TLS");

        modeLabel.setFont(new Font("Tahoma", 0, 12));
        modeLabel.setText("Modo:");

        modeBox.setFont(new Font("Tahoma", 0, 12));
        // Item order carries meaning: load and apply both treat the last index as the "only TLS"
        // choice, stored as an empty mode. An item appended after it would change that mapping.
        // The first three items round-trip through toLowerCase on save and toUpperCase on load.
        modeBox.setModel(new DefaultComboBoxModel<>(new String[] { "UDP", "TCP", "TCP+UDP", "Sólo TLS" }));

        // The external panel has two rows. Row one holds the enable checkbox (fixed 291-pixel
        // width), the mode combo and, pushed right by a flexible gap, the port. Row two holds the
        // address, the TLS checkbox and the TLS port.
        GroupLayout externalPanelLayout = new GroupLayout(externalPanel);
        externalPanel.setLayout(externalPanelLayout);
        externalPanelLayout.setHorizontalGroup(
            externalPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(externalPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(externalPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addGroup(externalPanelLayout.createSequentialGroup()
                        .addComponent(externalEnabledBox, GroupLayout.PREFERRED_SIZE, 291, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(modeLabel)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(modeBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(externalPortLabel)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(externalPortField, GroupLayout.PREFERRED_SIZE, 55, GroupLayout.PREFERRED_SIZE))
                    .addGroup(externalPanelLayout.createSequentialGroup()
                        .addComponent(externalAddressLabel)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(externalAddressField)
                        .addPreferredGap(ComponentPlacement.UNRELATED)
                        .addComponent(tlsEnabledBox)
                        .addPreferredGap(ComponentPlacement.UNRELATED)
                        .addComponent(tlsPortLabel)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(tlsPortField, GroupLayout.PREFERRED_SIZE, 55, GroupLayout.PREFERRED_SIZE)))
                .addGap(8, 8, 8))
        );
        externalPanelLayout.setVerticalGroup(
            externalPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(externalPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(externalPanelLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(externalEnabledBox)
                    .addComponent(externalPortField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(externalPortLabel)
                    .addComponent(modeLabel)
                    .addComponent(modeBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(externalPanelLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(externalAddressField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(externalAddressLabel)
                    .addComponent(tlsPortField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(tlsPortLabel)
                    .addComponent(tlsEnabledBox))
                .addContainerGap(16, Short.MAX_VALUE))
        );

        externalEnabledBox.addActionListener(new ActionButtonEnabler(applyButton, resetButton));
        externalAddressField.getDocument().addDocumentListener(new DocumentButtonEnabler(applyButton, resetButton));
        externalPortField.getDocument().addDocumentListener(new DocumentButtonEnabler(applyButton, resetButton));
        tlsPortField.getDocument().addDocumentListener(new DocumentButtonEnabler(applyButton, resetButton));
        tlsEnabledBox.addActionListener(new ActionButtonEnabler(applyButton, resetButton));
        // Registered after setModel above, so the initial selection of the first item does not
        // enable the buttons.
        modeBox.addActionListener(new ActionButtonEnabler(applyButton, resetButton));

        noteLabel.setFont(new Font("Tahoma", 0, 12));
        // The html prefix makes the label wrap its long text to the available width. The layouts
        // below let it shrink to zero width horizontally and give it a fixed 27-pixel height.
        noteLabel.setText("<html><i><u>Nota:</u> Los cambios en esta sección necesitan reiniciar el servicio de centralita. No se hace automáticamente porque cortaría todas las llamadas en curso. Puedes hacerlo manualmente en Opciones -> Gestionar sistema");

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // All panels share one trailing-aligned column with a 32-pixel right margin. The
        // zero-to-max gap before resetButton pushes both buttons to the right edge.
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.TRAILING)
                    .addComponent(noteLabel, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addComponent(internalPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(rtpPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(resetButton)
                        .addPreferredGap(ComponentPlacement.UNRELATED)
                        .addComponent(applyButton))
                    .addComponent(externalPanel, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(32, 32, 32))
        );
        // Panels stack at their preferred heights in the order internal, external, RTP, then the
        // note and the button row. The layout does not stretch any of them vertically.
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(internalPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(externalPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(rtpPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(noteLabel, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(applyButton)
                    .addComponent(resetButton))
                .addContainerGap())
        );
    }

    private void resetButtonActionPerformed(ActionEvent evt) {
        loadConfig();
    }

    /**
     * Every check runs even after an earlier one fails, and each failure adds one
     * newline-terminated message. The user sees all problems in one dialog. For example, internal
     * "5060" with external "5060" yields both the "must differ" and the "default port" messages.
     */
    private void applyButtonActionPerformed(ActionEvent evt) {
        String errors = "";
        String internalPortValue = internalPortField.getText();
        String externalPortValue = externalPortField.getText();
        String tlsPortValue = tlsPortField.getText();
        String externalAddress = externalAddressField.getText();
        String stunAddress = stunAddressField.getText();
        String turnAddress = turnAddressField.getText();
        // This compares text, not numbers, so "5060" and "05060" are treated as different ports
        // here.
        if (externalPortValue.equals(internalPortValue)) {
            errors = errors + "El puerto externo tiene que ser diferente del puerto interno.\n";
        }
        // Only the external and TLS ports are barred from 5060 and 5061. The internal port may
        // keep its default of 5060.
        if (externalPortValue.equals("5060")) {
            errors = errors + "Por seguridad no se permite utilizar el puerto por defecto como externo.\n";
        }
        if (tlsPortValue.equals("5061")) {
            errors = errors + "Por seguridad no se permite utilizar el puerto por defecto como TLS externo.\n";
        }
        // The SIP and RTP ports are checked with 1023 as the second argument to
        // DeviceConnection.isPortAbove, while the STUN and TURN ports further down pass 0.
        if (!DeviceConnection.isPortAbove(internalPortValue, 1023)) {
            errors = errors + "El puerto interno introducido no es válido.\n";
        }
        if (!DeviceConnection.isPortAbove(externalPortValue, 1023)) {
            errors = errors + "El puerto externo introducido no es válido.\n";
        }
        if (!DeviceConnection.isPortAbove(tlsPortValue, 1023)) {
            errors = errors + "El puerto para TLS introducido no es válido.\n";
        }
        // An address is required only when external transport is enabled. The format check below
        // still runs whenever the field is non-empty, even with external transport disabled.
        if (externalEnabledBox.isSelected() && externalAddress.length() == 0) {
            errors = errors + "Debes introducir la IP pública de tu conexión o una DSN para utilizar el transporte externo.\n";
        }
        // Addresses must be either an IP or a host name
        if (externalAddress.length() > 0 && !DeviceConnection.isValidIpv4(externalAddress)) {
            // A name that fails isValidIp must be one word character, one or more of
            // word/dot/underscore/hyphen, one word character, a dot and 2 to 5 word characters. So
            // "abc.io" passes but "ab.io" and "localhost" fail, since at least three characters
            // must come before the final dot.
            if (!externalAddress.matches("^\\w[\\w\\._-]+\\w\\.\\w{2,5}$")) {
                errors = errors + "La IP pública o DNS externa introducida no es válida.\n";
            }
        }
        if (!DeviceConnection.isPortAbove(rtpMinField.getText(), 1023)) {
            errors = errors + "El puerto mínimo del rango de utilización de RTP no es válido.\n";
        }
        if (!DeviceConnection.isPortAbove(rtpMaxField.getText(), 1023)) {
            errors = errors + "El puerto máximo del rango de utilización de RTP no es válido.\n";
        }
        // The range check runs even when a single RTP port above already failed, so one bad value
        // can produce two or three messages.
        if (!DeviceConnection.isLessThan(rtpMinField.getText(), rtpMaxField.getText())) {
            errors = errors + "El rango de RTP no es válido, el puerto mínimo tiene que ser menor que el máximo.\n";
        }
        // STUN address and port are required only when STUN is enabled. Non-empty values are
        // format-checked either way, and an empty port is accepted when STUN is off.
        if (stunEnabledBox.isSelected() && (stunAddress.length() == 0 || stunPortField.getText().length() == 0)) {
            errors = errors + "Debes introducir la dirección del servidor STUN y el puerto de conexión.\n";
        }
        if (stunAddress.length() > 0 && !DeviceConnection.isValidIpv4(stunAddress)) {
            if (!stunAddress.matches("^\\w[\\w\\._-]+\\w\\.\\w{2,5}$")) {
                errors = errors + "La IP o DNS del servidor STUN no es válida.\n";
            }
        }
        if (stunPortField.getText().length() > 0 && !DeviceConnection.isPortAbove(stunPortField.getText(), 0)) {
            errors = errors + "El puerto del servidor STUN no es válido.\n";
        }
        // Same rule as STUN: required only when TURN is enabled, checked whenever filled in. Empty
        // user and password are always accepted.
        if (turnEnabledBox.isSelected() && (turnAddress.length() == 0 || turnPortField.getText().length() == 0)) {
            errors = errors + "Debes introducir la dirección del servidor TURN y el puerto de conexión.\n";
        }
        if (turnAddress.length() > 0 && !DeviceConnection.isValidIpv4(turnAddress)) {
            if (!turnAddress.matches("^\\w[\\w\\._-]+\\w\\.\\w{2,5}$")) {
                errors = errors + "La IP o DNS del servidor TURN no es válida.\n";
            }
        }
        if (turnPortField.getText().length() > 0 && !DeviceConnection.isPortAbove(turnPortField.getText(), 0)) {
            errors = errors + "El puerto del servidor TURN no es válido.\n";
        }
        // The only rule for TURN credentials is a maximum length of 50 characters.
        if (turnUserField.getText().length() > 50) {
            errors = errors + "El usuario del servidor TURN no es válido.\n";
        }
        if (turnPasswordField.getText().length() > 50) {
            errors = errors + "La contraseña del servidor TURN no es válida.\n";
        }
        // Nothing is written unless every check passed, so the XML tree never holds a partly
        // applied form. Each getChild below throws NullPointerException if that element is
        // missing.
        if (errors.length() == 0) {
            Element transport = ConfigManager.getSection("PBX").getChild("Config").getChild("SIPTransport");
            transport.getChild("ExternalAddress").setText(externalAddress);
            // Writes "1" or "0" only. loadConfig reads anything but "0" as enabled, so the value
            // round-trips.
            transport.getChild("Internal").setAttribute("enabled", internalEnabledBox.isSelected() ? "1" : "0");
            transport.getChild("Internal").getChild("Port").setText(internalPortField.getText());
            // The last entry (TLS only) is stored as an empty mode
            String mode = "";
            // Indexes 0 to 2 store the lower-cased item ("TCP+UDP" becomes "tcp+udp"). Index 3,
            // the last item, keeps the empty string.
            if (modeBox.getSelectedIndex() != modeBox.getItemCount() - 1) {
                mode = modeBox.getSelectedItem().toString().toLowerCase();
            }
            transport.getChild("External").setAttribute("enabled", externalEnabledBox.isSelected() ? "1" : "0");
            transport.getChild("External").setAttribute("mode", mode);
            transport.getChild("External").getChild("Port").setText(externalPortField.getText());
            transport.getChild("TLS").setAttribute("enabled", tlsEnabledBox.isSelected() ? "1" : "0");
            transport.getChild("TLS").getChild("Port").setText(tlsPortField.getText());
            Element rtp = transport.getChild("RTP");
            rtp.getChild("MinPort").setText(rtpMinField.getText());
            rtp.getChild("MaxPort").setText(rtpMaxField.getText());
            Element stun = transport.getChild("STUN");
            stun.setAttribute("enabled", stunEnabledBox.isSelected() ? "1" : "0");
            stun.getChild("Address").setText(stunAddress);
            stun.getChild("Port").setText(stunPortField.getText());
            Element turn = transport.getChild("TURN");
            turn.setAttribute("enabled", turnEnabledBox.isSelected() ? "1" : "0");
            turn.getChild("Address").setText(turnAddress);
            turn.getChild("Port").setText(turnPortField.getText());
            turn.getChild("User").setText(turnUserField.getText());
            turn.getChild("Pass").setText(turnPasswordField.getText());
            // Both keys are passed to enableFeature on every successful apply, transport first and
            // then SIP, after all XML writes are done.
            ConfigManager.enableFeature("PBX_TRANSPORT");
            ConfigManager.enableFeature("PBX_SIP");
            // Restores the clean state only on success, and return skips the warning dialog. On
            // failure the edits and the enabled buttons remain.
            disableButtons();
            MainFrame.setApplyPending(false);
            return;
        }
        // Shows the accumulated messages, one per line. No values are written, so loadConfig or
        // reset still restores the last applied settings.
        JOptionPane.showMessageDialog(this, errors, "Problemas con la configuración", JOptionPane.WARNING_MESSAGE);
    }

    private JButton applyButton;
    private JButton resetButton;
    /**
     * The fields without a modifier are package-private, so other classes in
     * com.lanletix.klunikcontrol.ui can read or set them directly. The labels, panels and buttons
     * stay private.
     */
    JCheckBox externalEnabledBox;
    JCheckBox internalEnabledBox;
    JCheckBox tlsEnabledBox;
    JCheckBox stunEnabledBox;
    JCheckBox turnEnabledBox;
    /**
     * Holds the four mode strings set in initComponents. The last index stands for the empty
     * stored mode.
     */
    JComboBox modeBox;
    private JLabel externalAddressLabel;
    private JLabel externalPortLabel;
    private JLabel tlsPortLabel;
    private JLabel internalPortLabel;
    private JLabel modeLabel;
    private JLabel noteLabel;
    private JLabel rtpMaxLabel;
    private JLabel rtpMinLabel;
    private JLabel stunPortLabel;
    private JLabel turnPasswordLabel;
    private JLabel turnPortLabel;
    private JLabel turnUserLabel;
    private JPanel externalPanel;
    private JPanel rtpPanel;
    private JPanel internalPanel;
    JTextField externalAddressField;
    JTextField externalPortField;
    JTextField internalPortField;
    JTextField rtpMaxField;
    JTextField rtpMinField;
    JTextField stunPortField;
    JTextField stunAddressField;
    JTextField tlsPortField;
    JTextField turnPasswordField;
    JTextField turnPortField;
    JTextField turnAddressField;
    JTextField turnUserField;
}
