/*
 * Edits five incoming-traffic switches in the Firewall configuration section. SIP, IAX, ping and
 * AMI are children of IncomingVoiceTraffic, and teleprogramming is a child of IncomingDataTraffic,
 * each stored as "1" or "0". load() copies these values into the checkboxes, then disables Reset
 * and Apply and clears the main frame's pending flag. After that, clicks on any checkbox reach
 * listeners holding both buttons. Apply writes all five values back regardless of which one
 * changed, calls ConfigManager.enableFeature("FIREWALL") and returns the buttons to idle, while
 * Reset reruns load(). Apply's enabled state is reported to the main frame through a
 * MainFramePropertyListener.
 */
package com.lanletix.klunikcontrol.ui;

import com.lanletix.klunikcontrol.ConfigManager;
import com.lanletix.klunikcontrol.MainFrame;
import com.lanletix.klunikcontrol.auxiliar.ActionButtonEnabler;
import com.lanletix.klunikcontrol.auxiliar.MainFramePropertyListener;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

import org.jdom.Element;

/*
 * This panel is used to configure the incoming VoIP traffic.
 */
public final class VoipPanel extends JPanel {

	/** Main Frame */
	private final MainFrame mainFrame;
	/** Main ConfigManager */
	private final ConfigManager config;

		// Variables declaration
		private JButton applyButton;
		private JButton resetButton;
		/**
		 * Package-private like the other checkboxes below. Stored as IncomingVoiceTraffic/AllowAMI
		 * and shown in telephonyPanel.
		 */
		JCheckBox amiCheckBox;
		/**
		 * Stored as IncomingVoiceTraffic/AllowIAX.
		 */
		JCheckBox iaxCheckBox;
		/**
		 * Shown in icmpPanel but stored under IncomingVoiceTraffic as AllowPING, not with the
		 * data-traffic setting beside it.
		 */
		JCheckBox pingCheckBox;
		/**
		 * Stored as IncomingVoiceTraffic/AllowSIP.
		 */
		JCheckBox sipCheckBox;
		/**
		 * The only checkbox stored outside the voice element: it is kept as
		 * IncomingDataTraffic/AllowTeleprograming, spelled exactly that way in both load() and
		 * apply.
		 */
		JCheckBox teleprogramCheckBox;
		private JLabel pingNoteLabel;
		private JLabel voipNoteLabel;
		private JLabel amiNoteLabel;
		/**
		 * Groups the AMI checkbox and its note.
		 */
		private JPanel telephonyPanel;
		/**
		 * Holds both the ping and the teleprogramming checkboxes on one row, although they are
		 * stored in different configuration elements.
		 */
		private JPanel icmpPanel;
		private JPanel voipTrafficPanel;
    // End of variables declaration

	/**
	 * Creates new form VoipPanel.
	 */
	public VoipPanel(MainFrame mainFrame, ConfigManager config) {
		this.mainFrame = mainFrame;
		this.config = config;
		// mainFrame must be assigned before this call, because initComponents passes it to the
		// MainFramePropertyListener; the checkboxes stay unselected until load() runs.
		initComponents();
	}
    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">
    private void initComponents() {

        // All widgets are created first, so every ActionButtonEnabler below receives the real
        // Apply and Reset buttons.
        voipTrafficPanel = new JPanel();
        sipCheckBox = new JCheckBox();
        iaxCheckBox = new JCheckBox();
        voipNoteLabel = new JLabel();
        telephonyPanel = new JPanel();
        amiCheckBox = new JCheckBox();
        amiNoteLabel = new JLabel();
        icmpPanel = new JPanel();
        pingCheckBox = new JCheckBox();
        pingNoteLabel = new JLabel();
        teleprogramCheckBox = new JCheckBox();
        resetButton = new JButton();
        applyButton = new JButton();

        voipTrafficPanel.setBorder(BorderFactory.createTitledBorder("Tráfico entrante VoIP"));

        sipCheckBox.setFont(new Font("Tahoma", 0, 12));
        sipCheckBox.setText("Permitir tráfico entrante SIP proveniente de Internet");

        iaxCheckBox.setFont(new Font("Tahoma", 0, 12));
        iaxCheckBox.setText("Permitir tráfico entrante IAX proveniente de Internet");

        voipNoteLabel.setText("<html><u>Nota:</u> El tráfico SIP/IAX proveniente de Internet es potencialmente peligroso aceptarlo de forma masiva. Sólo es necesario habilitar este tráfico cuando se utilice " +
                "con troncales restringidos por IP fija. En la mayoría de los enlaces la centralita se ocupará de gestionar las conexiones sin tener que permitir el tráfico globalmente.");

        GroupLayout voipTrafficPanelLayout = new GroupLayout(voipTrafficPanel);
        voipTrafficPanel.setLayout(voipTrafficPanelLayout);
        // The note label prefers 590 wide and can grow. The two checkboxes are stacked and kept
        // left by a stretchable zero gap.
        voipTrafficPanelLayout.setHorizontalGroup(voipTrafficPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(voipTrafficPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(voipTrafficPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(voipNoteLabel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 590, Short.MAX_VALUE)
                    .addGroup(voipTrafficPanelLayout.createSequentialGroup()
                        .addGroup(voipTrafficPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(iaxCheckBox)
                            .addComponent(sipCheckBox))
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // The top container gap stretches, so extra height goes above the checkboxes. The note is
        // fixed at 48 high, and there is no container gap below it.
        voipTrafficPanelLayout.setVerticalGroup(voipTrafficPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(voipTrafficPanelLayout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(sipCheckBox)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(iaxCheckBox)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(voipNoteLabel, GroupLayout.PREFERRED_SIZE, 48, GroupLayout.PREFERRED_SIZE))
        );

        // Each checkbox gets its own ActionButtonEnabler instance, all holding the same two
        // buttons.
        sipCheckBox.addActionListener(new ActionButtonEnabler(applyButton, resetButton));
        iaxCheckBox.addActionListener(new ActionButtonEnabler(applyButton, resetButton));

        telephonyPanel.setBorder(BorderFactory.createTitledBorder("Funciones avanzadas de telefonía"));

        amiCheckBox.setText("Permitir acceso al AMI desde las redes locales");

        amiNoteLabel.setText("<html><u>Nota:</u> El acceso al AMI sólo es necesario para permitir interactuar aplicaciones informáticas con la centralita.");

        GroupLayout telephonyPanelLayout = new GroupLayout(telephonyPanel);
        telephonyPanel.setLayout(telephonyPanelLayout);
        // The AMI checkbox is indented by a fixed 14, while the note below uses the standard
        // container gap on both sides.
        telephonyPanelLayout.setHorizontalGroup(telephonyPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(telephonyPanelLayout.createSequentialGroup()
                .addGap(14, 14, 14)
                .addComponent(amiCheckBox)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addGroup(telephonyPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(amiNoteLabel)
                .addContainerGap())
        );
        // There is no top gap above the AMI checkbox. The gap before the note has a minimum of 12
        // and grows with extra height.
        telephonyPanelLayout.setVerticalGroup(telephonyPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(telephonyPanelLayout.createSequentialGroup()
                .addComponent(amiCheckBox)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 12, Short.MAX_VALUE)
                .addComponent(amiNoteLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        amiCheckBox.addActionListener(new ActionButtonEnabler(applyButton, resetButton));

        icmpPanel.setBorder(BorderFactory.createTitledBorder("Respuestas ICMP y acceso externo"));

        pingCheckBox.setFont(new Font("Tahoma", 0, 12));
        pingCheckBox.setText("Permitir respuestas de PING globalmente");

        pingNoteLabel.setText("<html><u>Nota:</u> Hay determinados proveedores ITSP que no funcionan correctamente si sus clientes no responden a las peticiones de ping enviadas por estos servidores. Por defecto, se deniega por"
                + " motivos de seguridad.");

        teleprogramCheckBox.setFont(new Font("Tahoma", 0, 12));
        teleprogramCheckBox.setText("Permitir teleprogramación desde Internet");

        GroupLayout icmpPanelLayout = new GroupLayout(icmpPanel);
        icmpPanel.setLayout(icmpPanelLayout);
        // pingNoteLabel has a minimum width of 0 so its HTML can wrap. The ping and
        // teleprogramming checkboxes share a row, split by a stretchable gap, with a fixed 32
        // after the second one.
        icmpPanelLayout.setHorizontalGroup(icmpPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(icmpPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(icmpPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(icmpPanelLayout.createSequentialGroup()
                        .addComponent(pingNoteLabel, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                        .addContainerGap())
                    .addGroup(icmpPanelLayout.createSequentialGroup()
                        .addComponent(pingCheckBox)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(teleprogramCheckBox)
                        .addGap(32, 32, 32)))
            )
        );
        // Both checkboxes align on their baseline. The note is fixed at 28 high, and the bottom
        // gap has a minimum of 12.
        icmpPanelLayout.setVerticalGroup(icmpPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(icmpPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(icmpPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(pingCheckBox)
                    .addComponent(teleprogramCheckBox))
                .addGap(18, 18, 18)
                .addComponent(pingNoteLabel, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(12, Short.MAX_VALUE))
        );

        // Both checkboxes in this panel feed the same button pair, even though their values end up
        // in different configuration elements.
        pingCheckBox.addActionListener(new ActionButtonEnabler(applyButton, resetButton));
        teleprogramCheckBox.addActionListener(new ActionButtonEnabler(applyButton, resetButton));

        resetButton.setText("Restablecer");
        resetButton.setEnabled(false);
        // Reloads every checkbox from the configuration, discarding unsaved changes and disabling
        // both buttons.
        resetButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                load();
            }
        });

        applyButton.setText("Aplicar Cambios");
        applyButton.setEnabled(false);
        // Delegates to applyButtonActionPerformed. There is no validation step here, since every
        // field is a plain on/off switch.
        applyButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                applyButtonActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // All three sub-panels stretch to the full width, and the buttons are pushed right by a
        // stretchable zero gap, with Apply last.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(voipTrafficPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(telephonyPanel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(icmpPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(resetButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(applyButton)))
                .addContainerGap())
        );
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(voipTrafficPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(telephonyPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(icmpPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 36, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(applyButton)
                    .addComponent(resetButton))
                .addContainerGap())
        );

        // Attached after the initial setEnabled(false), so that first change from the default
        // enabled state is not reported; later toggles reach the main frame.
        applyButton.addPropertyChangeListener("enabled",
                new MainFramePropertyListener(mainFrame));
    }// </editor-fold>

	/**
	 * Overwrites all five elements on every call, whether or not the user changed them. Each
	 * target must already exist: getChild returns null for a missing child, and the following
	 * setText would then throw.
	 */
	private void applyButtonActionPerformed(ActionEvent evt) {
		// <editor-fold defaultstate="collapsed" desc=" Set Incoming VoIP Traffic ">
		Element incomingVoIPTraffic = ConfigManager.getSection("Firewall").getChild("IncomingVoiceTraffic");

		// One local variable is reused for each child in turn; each result is written immediately,
		// so reuse loses nothing.
		Element selectedItem = incomingVoIPTraffic.getChild("AllowSIP");
		selectedItem.setText((this.sipCheckBox.isSelected()) ? "1" : "0");

		selectedItem = incomingVoIPTraffic.getChild("AllowIAX");
		selectedItem.setText((this.iaxCheckBox.isSelected()) ? "1" : "0");

		// The ping setting lives under IncomingVoiceTraffic, matching where load() reads it.
		selectedItem = incomingVoIPTraffic.getChild("AllowPING");
		selectedItem.setText((this.pingCheckBox.isSelected()) ? "1" : "0");

		selectedItem = incomingVoIPTraffic.getChild("AllowAMI");
		selectedItem.setText((this.amiCheckBox.isSelected()) ? "1" : "0");
		// </editor-fold>

		// <editor-fold defaultstate="collapsed" desc=" Set Incoming Data Traffic ">
		Element incomingDataTraffic = ConfigManager.getSection("Firewall").getChild("IncomingDataTraffic");

		// The second lookup goes to a different child of the Firewall section; only
		// teleprogramming is stored here.
		selectedItem = incomingDataTraffic.getChild("AllowTeleprograming");
		selectedItem.setText((this.teleprogramCheckBox.isSelected()) ? "1" : "0");
		// </editor-fold>

		ConfigManager.enableFeature("FIREWALL");
		// Runs after ConfigManager.enableFeature("FIREWALL") has flagged the feature with all five
		// values already written; disabling the buttons marks the panel as matching the
		// configuration again.
		disableButtons();
		// Static call made after disableButtons, so the frame's pending state ends cleared
		// whatever the button listener did.
		MainFrame.setApplyPending(false);
	}

	/** Disable the applyButton & resetButton. */
	void disableButtons() {
		// Package-private so other classes in this package can reset the buttons. Disabling
		// applyButton fires an "enabled" change to MainFramePropertyListener only when it was
		// enabled.
		this.resetButton.setEnabled(false);
		this.applyButton.setEnabled(false);
	}

	/** Loads/Reloads the panel information. */
	public void load() {
		// <editor-fold defaultstate="collapsed" desc=" Load Incoming VoIP Traffic ">
		Element incomingVoIPTraffic = ConfigManager.getSection("Firewall").getChild("IncomingVoiceTraffic");

		// Any text other than "0" selects the box; for example, "1" checks it and "0" clears it. A
		// missing child makes getChildText return null, and equals then throws
		// NullPointerException. setSelected fires no ActionEvent, so the enablers stay quiet
		// during loading.
		this.sipCheckBox.setSelected(!incomingVoIPTraffic.getChildText("AllowSIP").equals("0"));
		this.iaxCheckBox.setSelected(!incomingVoIPTraffic.getChildText("AllowIAX").equals("0"));
		// Ping is read from the voice element, the same place apply writes it.
		this.pingCheckBox.setSelected(!incomingVoIPTraffic.getChildText("AllowPING").equals("0"));
		this.amiCheckBox.setSelected(!incomingVoIPTraffic.getChildText("AllowAMI").equals("0"));
		// </editor-fold>

		// <editor-fold defaultstate="collapsed" desc=" Load Incoming Data Traffic ">
		Element incomingDataTraffic = ConfigManager.getSection("Firewall").getChild("IncomingDataTraffic");

		// Read from IncomingDataTraffic under the same rule: anything except "0" means selected.
		this.teleprogramCheckBox.setSelected(!incomingDataTraffic.getChildText("AllowTeleprograming").equals("0"));
		// </editor-fold>

		disableButtons();
		// The buttons are disabled and the pending flag is cleared last, so a freshly loaded panel
		// never reports unapplied changes to the main frame.
		MainFrame.setApplyPending(false);
	}
}
