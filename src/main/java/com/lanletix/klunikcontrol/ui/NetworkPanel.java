/*
 * Builds the network tab: single-line fields for hostname, domain and location, and two wrapped
 * text areas for description and technical info, with reset and apply buttons below them. Each
 * text component's document gets a DocumentButtonEnabler bound to both buttons. A
 * MainFramePropertyListener watches the apply button's enabled property on behalf of the main
 * frame. loadSettings fills the components from the Network section of ConfigManager and then
 * turns both buttons off; NetworkGeneralResetListener calls it again, while NetworkGeneralApplyListener reads the
 * package-private fields and writes them back.
 */
package com.lanletix.klunikcontrol.ui;

import com.lanletix.klunikcontrol.ConfigManager;
import com.lanletix.klunikcontrol.MainFrame;
import com.lanletix.klunikcontrol.auxiliar.DocumentButtonEnabler;
import com.lanletix.klunikcontrol.auxiliar.MainFramePropertyListener;

import java.awt.Dimension;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import org.apache.commons.codec.binary.Base64;
import org.jdom.Element;

/**
 * Pestaña que muestra las propiedades de la red tales como el nombre de host o el dominio y da la posibilidad
 * de modificarlos.
 *
 */
public final class NetworkPanel extends JPanel {
    private final MainFrame mainFrame;
    private final ConfigManager config;
    private JButton applyButton;
    private JButton resetButton;
    private JLabel domainLabel;
    private JLabel hostnameLabel;
    private JLabel locationLabel;
    private JPanel descriptionPanel;
    private JPanel basicInfoPanel;
    private JPanel techInfoPanel;
    private JScrollPane techInfoScroll;
    private JScrollPane descriptionScroll;
    /**
     * Package-private rather than private so NetworkGeneralApplyListener, in the same package, can read the
     * current text of these five components when applying.
     */
    JTextArea techInfoArea;
    JTextArea descriptionArea;
    JTextField domainField;
    JTextField hostnameField;
    JTextField locationField;

    /**
     * Construye la pestaña. Recibe el objeto mainFrame, que se avisa cuando cambia el estado del botón
     * de aplicar cambios.
     *
     * @param mainFrame Instancia del objeto mainFrame.
     * @param config Instancia del objeto de configuración.
     */
    public NetworkPanel(MainFrame mainFrame, ConfigManager config) {
        this.mainFrame = mainFrame;
        this.config = config;

        // All components are created before any is configured, because each DocumentButtonEnabler
        // built below needs both buttons to exist; built earlier, it would receive null for them.
        basicInfoPanel = new JPanel();
        hostnameLabel = new JLabel();
        domainLabel = new JLabel();
        locationLabel = new JLabel();
        hostnameField = new JTextField();
        domainField = new JTextField();
        locationField = new JTextField();
        descriptionPanel = new JPanel();
        descriptionScroll = new JScrollPane();
        descriptionArea = new JTextArea();
        techInfoPanel = new JPanel();
        techInfoScroll = new JScrollPane();
        techInfoArea = new JTextArea();
        resetButton = new JButton();
        applyButton = new JButton();

        // Panel Basic Info
        basicInfoPanel.setBorder(BorderFactory.createTitledBorder("Infomación Básica"));

        hostnameLabel.setFont(new Font("Tahoma", Font.PLAIN, 12));
        hostnameLabel.setText("Nombre de Host:");

        domainLabel.setFont(new Font("Tahoma", Font.PLAIN, 12));
        domainLabel.setText("Nombre de domino (Opcional):");

        locationLabel.setFont(new Font("Tahoma", Font.PLAIN, 12));
        locationLabel.setText("Ubicación (Opcional):");

        hostnameField.setFont(new Font("Tahoma", Font.PLAIN, 12));

        domainField.setFont(new Font("Tahoma", Font.PLAIN, 12));

        locationField.setFont(new Font("Tahoma", Font.PLAIN, 12));

        // Two columns: the labels share one leading-aligned column and the fields another, 34
        // pixels to the right. Each field has a preferred width of 387 and a maximum of
        // Short.MAX_VALUE, so only the field column widens when the tab is resized.
        GroupLayout basicInfoPanelLayout = new GroupLayout(basicInfoPanel);
        basicInfoPanel.setLayout(basicInfoPanelLayout);
        basicInfoPanelLayout.setHorizontalGroup(
            basicInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(basicInfoPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(basicInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(domainLabel)
                    .addComponent(locationLabel)
                    .addComponent(hostnameLabel))
                .addGap(34, 34, 34)
                .addGroup(basicInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(hostnameField, GroupLayout.DEFAULT_SIZE, 387, Short.MAX_VALUE)
                    .addComponent(locationField, GroupLayout.DEFAULT_SIZE, 387, Short.MAX_VALUE)
                    .addComponent(domainField, GroupLayout.DEFAULT_SIZE, 387, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Rows align on baseline, with the labels fixed at height 15 and the fields at their
        // preferred height, so the basic info block never grows vertically; the top gap is 13 and
        // the bottom gap is 12.
        basicInfoPanelLayout.setVerticalGroup(
            basicInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(basicInfoPanelLayout.createSequentialGroup()
                .addGap(13, 13, 13)
                .addGroup(basicInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(hostnameLabel, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE)
                    .addComponent(hostnameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(basicInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE, false)
                    .addComponent(domainLabel, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE)
                    .addComponent(domainField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(basicInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(locationLabel, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE)
                    .addComponent(locationField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(12, 12, 12))
        );

        // One listener per document, each holding both buttons, so an insert or removal in any of
        // the five texts reaches them; programmatic setText calls fire the same events.
        hostnameField.getDocument().addDocumentListener(new DocumentButtonEnabler(applyButton, resetButton));
        domainField.getDocument().addDocumentListener(new DocumentButtonEnabler(applyButton, resetButton));
        locationField.getDocument().addDocumentListener(new DocumentButtonEnabler(applyButton, resetButton));

        // Panel Description
        descriptionPanel.setBorder(BorderFactory.createTitledBorder("Descripción (Opcional)"));

        // Columns and rows only set the preferred size; line wrapping keeps long text growing
        // downward inside descriptionScroll instead of sideways.
        descriptionArea.setColumns(20);
        descriptionArea.setLineWrap(true);
        descriptionArea.setRows(4);

        descriptionScroll.setViewportView(descriptionArea);

        descriptionArea.getDocument().addDocumentListener(new DocumentButtonEnabler(applyButton, resetButton));

        GroupLayout descriptionPanelLayout = new GroupLayout(descriptionPanel);
        descriptionPanel.setLayout(descriptionPanelLayout);
        descriptionPanelLayout.setHorizontalGroup(
            descriptionPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(descriptionPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(descriptionScroll, GroupLayout.DEFAULT_SIZE, 590, Short.MAX_VALUE)
                .addContainerGap())
        );
        descriptionPanelLayout.setVerticalGroup(
            descriptionPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(descriptionPanelLayout.createSequentialGroup()
                .addComponent(descriptionScroll, GroupLayout.DEFAULT_SIZE, 83, Short.MAX_VALUE)
                .addContainerGap())
        );

        // Panel Technical Info
        techInfoPanel.setBorder(BorderFactory.createTitledBorder("Información Técnica (Opcional)"));
        // In the outer vertical group this panel's height uses its own preferred value of 118,
        // which may grow without limit.
        techInfoPanel.setPreferredSize(new Dimension(606, 144));

        // Three rows instead of four give this area a smaller preferred height than the
        // description area.
        techInfoArea.setColumns(20);
        techInfoArea.setLineWrap(true);
        techInfoArea.setRows(3);

        techInfoScroll.setViewportView(techInfoArea);

        techInfoArea.getDocument().addDocumentListener(new DocumentButtonEnabler(applyButton, resetButton));

        GroupLayout techInfoPanelLayout = new GroupLayout(techInfoPanel);
        techInfoPanel.setLayout(techInfoPanelLayout);
        techInfoPanelLayout.setHorizontalGroup(
            techInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(techInfoPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(techInfoScroll, GroupLayout.DEFAULT_SIZE, 590, Short.MAX_VALUE)
                .addContainerGap())
        );
        techInfoPanelLayout.setVerticalGroup(
            techInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(techInfoPanelLayout.createSequentialGroup()
                .addComponent(techInfoScroll, GroupLayout.DEFAULT_SIZE, 84, Short.MAX_VALUE)
                .addContainerGap())
        );

        // Botones reset y apply
        resetButton.setText("Restablecer");
        // Both buttons start disabled, so nothing can be applied or reset until an edit; they
        // return to this state after every load or successful apply.
        resetButton.setEnabled(false);
        // Both listeners keep a reference to this panel: reset reloads from configuration, and
        // apply validates the fields and writes them back.
        resetButton.addActionListener(new NetworkGeneralResetListener(this));

        applyButton.setText("Aplicar Cambios");
        applyButton.setEnabled(false);
        applyButton.addActionListener(new NetworkGeneralApplyListener(this));

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);

        // The three sections share one full-width column. The trailing row opens with a gap that
        // grows from 0 to Short.MAX_VALUE, pushing reset and then apply against the right edge.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(techInfoPanel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 622, Short.MAX_VALUE)
                    .addComponent(descriptionPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(basicInfoPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(resetButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(applyButton)))
                .addContainerGap())
        );
        // Basic info and description stay at their preferred heights, so techInfoPanel, with no
        // maximum, is the only section that absorbs extra height; the buttons sit 11 pixels below
        // it on a shared baseline.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(basicInfoPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(descriptionPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(techInfoPanel, GroupLayout.DEFAULT_SIZE, 118, Short.MAX_VALUE)
                .addGap(11, 11, 11)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(applyButton)
                    .addComponent(resetButton))
                .addContainerGap())
        );
        // Registered last, after both setEnabled(false) calls, so the initial disabling is not
        // reported. From here on, every change to the apply button's enabled state, including
        // those made by disableButtons, reaches the MainFramePropertyListener.
        applyButton.addPropertyChangeListener("enabled", new MainFramePropertyListener(mainFrame));
    }

    /**
     * Desactiva el botón de restablecer y el de aplicar cambios.
     */
    final void disableButtons() {
        // Disabling an enabled apply button fires the enabled property change that the main
        // frame's listener receives; calling this when the button is already off fires nothing.
        resetButton.setEnabled(false);
        applyButton.setEnabled(false);
    }

    /**
     * Carga los ajustes de la red desde la sección Network de la configuración y los muestra en los campos
     * correspondientes de la interfaz.
     */
    public final void loadSettings() {
        // Conseguir la sección Network.
        Element configNetworkSection = ConfigManager.getSection("Network");

        // Hostname and domain are stored as plain text. Location, description and technical info
        // are Base64, decoded to bytes and turned into a String with the platform default charset,
        // the same charset getBytes() uses in NetworkGeneralApplyListener.
        hostnameField.setText(configNetworkSection.getChildText("Hostname"));
        domainField.setText(configNetworkSection.getChildText("Domain"));
        locationField.setText(new String(Base64.decodeBase64(
                configNetworkSection.getChildText("Location"))));
        descriptionArea.setText(new String(Base64.decodeBase64(
                configNetworkSection.getChildText("Description"))));
        techInfoArea.setText(new String(Base64.decodeBase64(
                configNetworkSection.getChildText("TechInfo"))));

        // Must run after the setText calls: each one fires document events to the listeners added
        // in the constructor, so disabling last leaves both buttons off once the fields match the
        // stored values.
        disableButtons();
        // Clears the pending-apply state through the static MainFrame.setApplyPending, since the
        // fields now mirror the configuration.
        MainFrame.setApplyPending(false);
    }

}
