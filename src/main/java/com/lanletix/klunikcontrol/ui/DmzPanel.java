/*
 * Edits the DMZ element of the Firewall configuration section: a checkbox mirrors its enabled
 * attribute and a text field holds its DestinationIP child. load() copies the stored values into
 * the widgets, then disables Reset and Apply and clears the main frame's pending flag. After that,
 * checkbox clicks and field edits reach listeners that hold both buttons. Apply checks the address
 * only when forwarding is switched on, writes both values back, calls
 * ConfigManager.enableFeature("FIREWALL") and returns the buttons to their idle state; Reset
 * simply reruns load(). Changes to Apply's enabled property are reported to the main frame through
 * a MainFramePropertyListener.
 */
package com.lanletix.klunikcontrol.ui;

import com.lanletix.klunikcontrol.ConfigManager;
import com.lanletix.klunikcontrol.DeviceConnection;
import com.lanletix.klunikcontrol.MainFrame;
import com.lanletix.klunikcontrol.auxiliar.ActionButtonEnabler;
import com.lanletix.klunikcontrol.auxiliar.DocumentButtonEnabler;
import com.lanletix.klunikcontrol.auxiliar.MainFramePropertyListener;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import org.jdom.Element;

/*
 * This panel is used to redirect all traffic to a host.
 */
public final class DmzPanel extends JPanel {

	/** Main Frame */
	private final MainFrame mainFrame;
	/** Main ConfigManager */
	private final ConfigManager config;

	// Variables declaration
	private JButton applyButton;
	private JButton resetButton;
	/**
	 * Package-private, so classes in this package can read or set it directly; its state is stored
	 * as the DMZ element's enabled attribute, "1" when selected and "0" when not.
	 */
	JCheckBox enableCheckBox;
	private JLabel ipLabel;
	private JLabel noteLabel;
	private JLabel infoLabel;
	private JPanel activationPanel;
	private JPanel zombieHostPanel;
	/**
	 * Package-private like the checkbox; its text is stored unchanged as the text of the DMZ
	 * element's DestinationIP child.
	 */
	JTextField ipField;
	// End of variables declaration

	/**
	 * Creates new form DmzPanel.
	 */
	public DmzPanel(MainFrame mainFrame, ConfigManager config) {
		this.mainFrame = mainFrame;
		this.config = config;
		// mainFrame must be assigned before this call, because initComponents hands it to the
		// MainFramePropertyListener on the Apply button. The widgets stay empty until load() is
		// called.
		initComponents();
	}
    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">
    private void initComponents() {

        // Every widget is created before any listener is attached, so the enablers built below
        // receive the real Apply and Reset buttons even though their text and state are set later.
        activationPanel = new JPanel();
        enableCheckBox = new JCheckBox();
        zombieHostPanel = new JPanel();
        ipLabel = new JLabel();
        ipField = new JTextField();
        noteLabel = new JLabel();
        infoLabel = new JLabel();
        resetButton = new JButton();
        applyButton = new JButton();

        activationPanel.setBorder(BorderFactory.createTitledBorder("Activación"));

        enableCheckBox.setFont(new Font("Tahoma", 0, 12));
        enableCheckBox.setText("Activar la Redirección de todo el tráfico a un dispositivo");

        GroupLayout activationPanelLayout = new GroupLayout(activationPanel);
        activationPanel.setLayout(activationPanelLayout);
        // The checkbox sits at the left edge; the trailing container gap has a minimum of 277 and
        // absorbs any extra width.
        activationPanelLayout.setHorizontalGroup(activationPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(activationPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(enableCheckBox)
                .addContainerGap(277, Short.MAX_VALUE))
        );
        activationPanelLayout.setVerticalGroup(activationPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(activationPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(enableCheckBox)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Each click passes through ActionButtonEnabler, which holds both buttons. The buttons
        // start disabled (see the setEnabled(false) calls below), so this listener and the field's
        // document listener are the only links from user edits to the buttons.
        enableCheckBox.addActionListener(new ActionButtonEnabler(applyButton, resetButton));

        zombieHostPanel.setBorder(BorderFactory.createTitledBorder("Zombie Host"));

        ipLabel.setFont(new Font("Tahoma", 0, 12));
        ipLabel.setText("Dirección IP:");

        noteLabel.setText("<html><u>Nota:</u>Ten en cuenta que si pones aquí una dirección inválida o protegida por un firewall puedes causar problemas de red. El destino apropiado para esta función es reenviar todo el tráfico hacia un firewall o un router interno que gestionará el el acceso a la red interna de la compañía.");

        infoLabel.setText("<html><i>Las redirecciones de puertos y de rangos prevalecen sobre el DMZ, está hecho así para permitir una mayor versatilidad. En caso de querer redirigir todo el tráfico se necesita" +
                " desactivar (o borrar) todos los puertos y rangos redirigidos o bien simplemente desactivar esas características globalmente, puedes hacerlo en sus secciones correspondientes.</i>");

        GroupLayout zombieHostPanelLayout = new GroupLayout(zombieHostPanel);
        zombieHostPanel.setLayout(zombieHostPanelLayout);
        // infoLabel has a minimum width of 0 so its HTML text can wrap to whatever width is
        // available. noteLabel prefers 590. The IP field is fixed at 117 wide, and a stretchable
        // zero gap keeps it left-aligned.
        zombieHostPanelLayout.setHorizontalGroup(zombieHostPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, zombieHostPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(zombieHostPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(infoLabel, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addComponent(noteLabel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 590, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.LEADING, zombieHostPanelLayout.createSequentialGroup()
                        .addComponent(ipLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(ipField, GroupLayout.PREFERRED_SIZE, 117, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // The IP label and field share a baseline. noteLabel is fixed at 62 high, and infoLabel
        // prefers 50 but takes any extra height.
        zombieHostPanelLayout.setVerticalGroup(zombieHostPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(zombieHostPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(zombieHostPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(ipLabel)
                    .addComponent(ipField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(noteLabel, GroupLayout.PREFERRED_SIZE, 62, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(infoLabel, GroupLayout.DEFAULT_SIZE, 50, Short.MAX_VALUE)
                .addContainerGap())
        );

        // Fires on every insert or removal in the field's document, including the ones caused by
        // ipField.setText during load(). This is why load() disables the buttons only after
        // setting the text.
        ipField.getDocument().addDocumentListener(new DocumentButtonEnabler(applyButton, resetButton));

        resetButton.setText("Restablecer");
        resetButton.setEnabled(false);
        // Discards unsaved edits by reading the configuration again, which also disables both
        // buttons.
        resetButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                load();
            }
        });

        applyButton.setText("Aplicar Cambios");
        applyButton.setEnabled(false);
        applyButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
							// The DMZ element is looked up on each click rather than cached, so
							// the write always goes to the element the configuration currently
							// holds.
							Element dmz = ConfigManager.getSection("Firewall").getChild("DMZ");
							// The address is validated only when forwarding is enabled. For
							// example, with the box unchecked and the text "abc", the check is
							// skipped and enabled="0" is stored with DestinationIP "abc". With the
							// box checked, the same text shows the error dialog.
							if (enableCheckBox.isSelected() && !DeviceConnection.isValidIpv4(ipField.getText())) {
								// On invalid input nothing is written and the buttons keep their
								// current state, so the user can correct the field and press Apply
								// again.
								JOptionPane.showMessageDialog(DmzPanel.this, "La IP introducida no es válida.",
												"Mensaje", JOptionPane.ERROR_MESSAGE);
							} else {
								// Stores "1" or "0"; load() treats any value other than "0" as
								// enabled, so both values round-trip.
								dmz.setAttribute("enabled", (enableCheckBox.isSelected()) ? "1" : "0");
								dmz.getChild("DestinationIP").setText(ipField.getText());
								
								// Called only after both values are written into the DMZ element,
								// so the Firewall feature is flagged with the new values already
								// in place.
								ConfigManager.enableFeature("FIREWALL");
								disableButtons();
								// Static call on MainFrame, made after disableButtons, so the
								// frame's pending state ends cleared however the button listener
								// reacted.
								MainFrame.setApplyPending(false);
							}
            }
        });

        // Both sub-panels stretch to the full width. The Reset and Apply buttons are pushed to the
        // right by a stretchable zero gap, with Apply last.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(zombieHostPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(activationPanel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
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
                .addComponent(activationPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(zombieHostPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 130, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(applyButton)
                    .addComponent(resetButton))
                .addContainerGap())
        );

        // Attached after the initial setEnabled(false), so that first change from the default
        // enabled state is not reported to the main frame; only later toggles of Apply's enabled
        // property reach MainFramePropertyListener.
        applyButton.addPropertyChangeListener("enabled",
                new MainFramePropertyListener(mainFrame));
    }// </editor-fold>

	/** Disable the applyButton & resetButton. */
	void disableButtons() {
		// Package-private so other classes in this package can reset the buttons. Disabling
		// applyButton fires an "enabled" property change to the MainFramePropertyListener only if
		// it was enabled before.
		this.resetButton.setEnabled(false);
		this.applyButton.setEnabled(false);
	}

	/** Loads/Reloads the panel information. */
	public void load() {
		// Any value other than "0" selects the checkbox; for example, "1" or "2" both check it. If
		// the enabled attribute is absent, getAttributeValue returns null and the equals call
		// throws NullPointerException. JCheckBox.setSelected fires no ActionEvent, so this line
		// does not trigger the checkbox's enabler.
		Element dmz = ConfigManager.getSection("Firewall").getChild("DMZ");
		this.enableCheckBox.setSelected(!dmz.getAttributeValue("enabled").equals("0"));
		// getChildText returns null when DestinationIP is missing, and setText(null) leaves the
		// field empty. Either way, the text replacement fires document events to the field's
		// enabler.
		this.ipField.setText(dmz.getChildText("DestinationIP"));

		// Must follow the setText above: any button enabling caused by those document events is
		// undone here, so a freshly loaded panel shows nothing to apply.
		disableButtons();
		MainFrame.setApplyPending(false);
	}
}
