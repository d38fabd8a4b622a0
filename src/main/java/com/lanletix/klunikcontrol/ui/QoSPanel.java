/*
 * Builds the Quality of Service settings panel and moves its values between the controls and the
 * QoS element under the Network section of ConfigManager. The constructor lays out an activation
 * checkbox, two sliders with text fields bound to them, two option checkboxes and the reset and
 * apply buttons, and wires the change listeners. loadSettings copies the stored element into the
 * controls, and the reset button's QoSResetListener calls it. saveSettings writes the controls
 * back into the same element and refuses to keep QoS on unless the output interface is eth1. Both
 * methods end by passing the two buttons to MainFrame.disableApplyAndReset.
 */
package com.lanletix.klunikcontrol.ui;

import com.lanletix.klunikcontrol.ConfigManager;
import com.lanletix.klunikcontrol.MainFrame;
import com.lanletix.klunikcontrol.auxiliar.ActionButtonEnabler;
import com.lanletix.klunikcontrol.auxiliar.DocumentButtonEnabler;
import com.lanletix.klunikcontrol.auxiliar.MainFramePropertyListener;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdom.Element;

/**
 * Despliega el panel de Calidad de Servicio, que maneja el ancho de banda
 * de subida y de bajada.
 */
public final class QoSPanel extends JPanel {

    /**
     * The same frame receives the apply button's enabled changes through the
     * MainFramePropertyListener registered at the end of the constructor.
     */
    private final MainFrame mainFrame;
    private final ConfigManager settings;

    /** Deshabilita los botones del panel.  */
    public final void disableButtons() {
        // Switches the buttons off directly on the components, unlike loadSettings and
        // saveSettings, which go through MainFrame.disableApplyAndReset.
        this.resetButton.setEnabled(false);
        this.applyButton.setEnabled(false);
    }

    /** Carga las opciones guardadas en memoria sobre el panel. */
    public final void loadSettings() {
        // If the Network section has no QoS child, getChild yields null and the next line fails
        // with a NullPointerException.
        Element qos = ConfigManager.getSection("Network").getChild("QoS");

        // Each flag counts as selected for any stored value except "0", so "1" or "true" both
        // select it. The attribute must exist, because a missing one returns null and equals
        // cannot be called on it. setSelected fires no ActionEvent, so the checkbox listeners are
        // not triggered here.
        this.qosCheckBox.setSelected((!qos.getAttributeValue("enabled").equals("0")));
        this.optimizeNonTcpCheckBox.setSelected(!qos.getAttributeValue("optimizeNonTCP").equals("0"));
        this.sfqUploadCheckBox.setSelected(!qos.getAttributeValue("sfqForUpload").equals("0"));

        try {
            // Both values share one try block, so if MaxDownload is not a whole number, MaxUpload
            // is never applied. A missing child gives null text, which also lands in the catch
            // because Integer.parseInt(null) throws NumberFormatException. JSlider clamps the
            // value, so 2000000 shows as 1048576 and -5 as 0.
            this.downloadSlider.setValue(Integer.parseInt(qos.getChildText("MaxDownload")));
            this.uploadSlider.setValue(Integer.parseInt(qos.getChildText("MaxUpload")));
        } catch (NumberFormatException ex) {
            // Only an error code is shown, and any slider not reached before the failure keeps the
            // value it had before this call.
            JOptionPane.showMessageDialog(this, "Ha ocurrido un error. Código: 7382A", "Mensaje", JOptionPane.ERROR_MESSAGE);
        }

        // Runs after the slider updates, which travel through the bindings into the text fields
        // and so reach the document listener added in the constructor; being last, it sees the
        // state those updates leave.
        MainFrame.disableApplyAndReset(applyButton, resetButton);
    }

    /**
     * Guarda en memoria las opciones del panel y deshabilita los botones.
     * @param evt evento del botón de aplicar cambios
     */
    final void saveSettings(java.awt.event.ActionEvent evt) {

        // Writes into the same element that loadSettings reads, so a reset right after a save
        // shows exactly what was stored here.
        Element qos = ConfigManager.getSection("Network").getChild("QoS");
        boolean deactivateQos = false;

        // QoS can stay on only when ConfigManager reports eth1 as the output interface; any other
        // interface triggers the warning and forces the flag off. For example, ticking QoS with
        // output interface eth0 stores enabled="0" and unticks the box.
        if (qosCheckBox.isSelected() == true && !ConfigManager.getOutputInterface().equals("eth1")) {
            JOptionPane.showMessageDialog(this, 
                    "ATENCIÓN: se ha detectado el uso de Calidad de Servicio con un gateway situado dentro de la red de datos/telefonia.\n"
                    + "\nEsto NO está permitido, debido a los filtros que se aplicarían en la tarjeta de red, la velocidad de red local LAN pasaría"
                    + "\na estar limitada según los ajustes en las zonas de  calidad de servicio."
                    + "\n\nRecomendamos hacer una de las siguientes operaciones:"
                    + "\n   - Utilizar 'eth1' como interfaz para llegar a la puerta de enlace."
                    + "\n   - Desactivar las funciones de calidad de servicio."
                    + "\n\nLos cambios no se aplicaran correctamente hasta que se realice una de las acciones recomendadas."
                    , "Advertencia", JOptionPane.WARNING_MESSAGE);
            deactivateQos = true;
        }

        // el atributo "enabled" siempre se guarda como 1 o 0
        if (deactivateQos) {
            qos.setAttribute("enabled", "0");
            // Clearing the checkbox as well keeps the panel consistent with what was stored, since
            // nothing reloads the panel after a save.
            qosCheckBox.setSelected(false);
        } else {
            qos.setAttribute("enabled", this.qosCheckBox.isSelected() ? "1" : "0");
        }
        
        // The option flags are stored without the interface check, so they are kept even while QoS
        // itself is forced off.
        qos.setAttribute("optimizeNonTCP", this.optimizeNonTcpCheckBox.isSelected() ? "1" : "0");
        qos.setAttribute("sfqForUpload", this.sfqUploadCheckBox.isSelected() ? "1": "0");
        // Slider values are written as decimal text, the same form loadSettings parses back;
        // within the sliders' range of 0 to 1048576 that text always fits an int.
        qos.getChild("MaxDownload").setText(String.valueOf(downloadSlider.getValue()));
        qos.getChild("MaxUpload").setText(String.valueOf(uploadSlider.getValue()));

        // Runs on every save, including one where QoS was just forced off above.
        ConfigManager.enableFeature("NET_QOS");

        MainFrame.disableApplyAndReset(applyButton, resetButton);
        
    }

    /** Declaración de variables **/
    private JLabel downloadLabel;
    private JLabel downloadUnitLabel;
    private JLabel uploadUnitLabel;
    private JLabel uploadLabel;
    private JPanel activationPanel;
    JSlider downloadSlider;
    JSlider uploadSlider;
    JButton resetButton;
    private JPanel bandwidthPanel;
    JButton applyButton;
    private JTextField downloadField;
    private JTextField uploadField;
    JCheckBox optimizeNonTcpCheckBox;
    JCheckBox qosCheckBox;
    JCheckBox sfqUploadCheckBox;
    // Binding
    private BindingGroup bindingGroup;

    /** Creates new form QoSPanel */
    public QoSPanel(MainFrame mainFrame, ConfigManager settings) {
        
       this.mainFrame = mainFrame;
       this.settings = settings;

        bindingGroup = new org.jdesktop.beansbinding.BindingGroup();

        // Every component is created before any listener is attached, because the listeners below
        // take references to both buttons and must receive the real objects, not null.
        resetButton = new JButton();
        applyButton = new JButton();
        activationPanel = new JPanel();
        qosCheckBox = new JCheckBox();
        bandwidthPanel = new JPanel();
        downloadSlider = new JSlider();
        downloadUnitLabel = new JLabel();
        uploadSlider = new JSlider();
        uploadUnitLabel = new JLabel();
        downloadLabel = new JLabel();
        uploadLabel = new JLabel();
        optimizeNonTcpCheckBox = new JCheckBox();
        sfqUploadCheckBox = new JCheckBox();
        downloadField = new JTextField();
        uploadField = new JTextField();

        // resetButton
        resetButton.setText("Restablecer");
        // Both buttons start disabled, so a new panel offers nothing to reset or apply.
        resetButton.setEnabled(false);
        // A click on reset calls loadSettings through QoSResetListener, which discards unsaved
        // edits.
        resetButton.addActionListener(new QoSResetListener(this));

        // applyButton
        applyButton.setText("Aplicar Cambios");
        applyButton.setEnabled(false);
        applyButton.addActionListener(new NetworkActionListener(this));

        // activationPanel
        activationPanel.setBorder(BorderFactory.createTitledBorder("Activación"));

        // Font style 0 is Font.PLAIN; style 1, used on the section labels below, is Font.BOLD.
        qosCheckBox.setFont(new java.awt.Font("Tahoma", 0, 12));
        qosCheckBox.setText("Activar control de Calidad de Servicio en el interface eth1");

        GroupLayout layout = new GroupLayout(activationPanel);
        activationPanel.setLayout(layout);
        // The -1 arguments are GroupLayout.DEFAULT_SIZE, and the trailing gap with a maximum of
        // Short.MAX_VALUE takes up spare space instead of stretching the checkbox.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(qosCheckBox)
                .addContainerGap(-1, Short.MAX_VALUE))
                );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(qosCheckBox)
                .addContainerGap(-1, Short.MAX_VALUE))
                );

        // Each checkbox gets its own ActionButtonEnabler over the same two buttons, so a click on
        // any of them reaches the same pair.
        qosCheckBox.addActionListener(new ActionButtonEnabler(applyButton, resetButton));

        // bandwidthPanel
        bandwidthPanel.setBorder(BorderFactory.createTitledBorder("Capacidad de transmisión"));
        bandwidthPanel.setLayout(new GridBagLayout());

        // The range is 0 to 1048576, read as Kbps by the label beside it. Major ticks every 200000
        // put labels at 0, 200000 and so on up to 1000000, and minor ticks fall every 100000.
        downloadSlider.setMajorTickSpacing(200000);
        downloadSlider.setMaximum(1048576);
        downloadSlider.setMinorTickSpacing(100000);
        downloadSlider.setPaintLabels(true);
        downloadSlider.setPaintTicks(true);
        // This is the starting value; loadSettings overwrites it with the stored MaxDownload.
        downloadSlider.setValue(3000);
        GridBagConstraints gridBagConstraints;
        gridBagConstraints = new GridBagConstraints();
        // The slider spans grid columns 0 to 2 and rows 1 to 2, leaving column 3 for the bound
        // text field and column 4 for the unit label. weightx makes the sliders the cells that
        // take the panel's spare width.
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 0.5D;
        bandwidthPanel.add(downloadSlider, gridBagConstraints);

        downloadUnitLabel.setFont(new java.awt.Font("Tahoma", 0, 12));
        downloadUnitLabel.setText("Kbps");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagConstraints.insets = new Insets(9, 0, 0, 6);
        bandwidthPanel.add(downloadUnitLabel, gridBagConstraints);

        uploadSlider.setMajorTickSpacing(200000);
        uploadSlider.setMaximum(1048576);
        uploadSlider.setMinorTickSpacing(100000);
        uploadSlider.setPaintLabels(true);
        uploadSlider.setPaintTicks(true);
        // This is the starting value; loadSettings overwrites it with the stored MaxUpload.
        uploadSlider.setValue(500);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        // This mirrors the download row three rows lower: slider on rows 4 to 5, with field and
        // unit label in columns 3 and 4. The 10-pixel vertical insets separate it from the rows
        // around it.
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 0.5D;
        gridBagConstraints.insets = new Insets(10, 0, 10, 0);
        bandwidthPanel.add(uploadSlider, gridBagConstraints);

        uploadUnitLabel.setFont(new java.awt.Font("Tahoma", 0, 12));
        uploadUnitLabel.setText("Kbps");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagConstraints.insets = new Insets(9, 0, 0, 5);
        bandwidthPanel.add(uploadUnitLabel, gridBagConstraints);

        downloadLabel.setFont(new java.awt.Font("Tahoma", 1, 12));
        downloadLabel.setText("<html><u>Ancho de banda de bajada:</u>");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 8, 8, 0);
        bandwidthPanel.add(downloadLabel, gridBagConstraints);

        uploadLabel.setFont(new java.awt.Font("Tahoma", 1, 12));
        uploadLabel.setText("<html><u>Ancho de banda de subida:</u>");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(19, 8, 0, 0);
        bandwidthPanel.add(uploadLabel, gridBagConstraints);

        optimizeNonTcpCheckBox.setFont(new java.awt.Font("Tahoma", 0, 12));
        // Preselected at build time, but loadSettings replaces it with the stored optimizeNonTCP
        // flag.
        optimizeNonTcpCheckBox.setSelected(true);
        optimizeNonTcpCheckBox.setText("Marcar automáticamente el tráfico no TCP como nivel 2 (Recomendado)");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        // Rows 7 and 8 hold the two option checkboxes in column 0. Row 6 has no component, so the
        // 20-pixel top inset provides the gap.
        gridBagConstraints.gridy = 7;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(20, 5, 0, 0);
        bandwidthPanel.add(optimizeNonTcpCheckBox, gridBagConstraints);

        optimizeNonTcpCheckBox.addActionListener(new ActionButtonEnabler(applyButton, resetButton));

        // bandwidthPanel
        sfqUploadCheckBox.setFont(new java.awt.Font("Tahoma", 0, 12));
        // Preselected at build time, but loadSettings replaces it with the stored sfqForUpload
        // flag.
        sfqUploadCheckBox.setSelected(true);
        sfqUploadCheckBox.setText("Repartir equitativamente las peticiones salientes");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(5, 6, 0, 0);
        bandwidthPanel.add(sfqUploadCheckBox, gridBagConstraints);

        sfqUploadCheckBox.addActionListener(new ActionButtonEnabler(applyButton, resetButton));

        // downloadField
        downloadField.setFont(new java.awt.Font("Tahoma", 0, 12));
        downloadField.setHorizontalAlignment(JTextField.RIGHT);
        downloadField.setPreferredSize(new Dimension(60, 20));

        // READ_WRITE keeps the slider value and the field text in step in both directions: moving
        // the slider rewrites the text, and typed text is converted back into the slider's int
        // value. Neither direction is active until bindingGroup.bind() runs at the end of the
        // constructor.
        org.jdesktop.beansbinding.AutoBinding autoBinding = org.jdesktop.beansbinding.Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, 
                downloadSlider, org.jdesktop.beansbinding.ELProperty.create("${value}"), downloadField, org.jdesktop.beansbinding.BeanProperty.create("text"));
        bindingGroup.addBinding(autoBinding);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new Insets(7, 0, 0, 4);
        bandwidthPanel.add(downloadField, gridBagConstraints);

        // The listener watches the field's document, so it sees slider moves copied through the
        // binding as well as typing.
        downloadField.getDocument().addDocumentListener(new DocumentButtonEnabler(resetButton, applyButton));

        uploadField.setHorizontalAlignment(JTextField.RIGHT);
        uploadField.setPreferredSize(new Dimension(60, 20));

        // Same two-way binding, here between the upload slider and its field.
        autoBinding = org.jdesktop.beansbinding.Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE,
                uploadSlider, org.jdesktop.beansbinding.ELProperty.create("${value}"), uploadField, org.jdesktop.beansbinding.BeanProperty.create("text"));
        bindingGroup.addBinding(autoBinding);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.insets = new Insets(7, 0, 0, 4);
        bandwidthPanel.add(uploadField, gridBagConstraints);

        // Like the download field: without it an upload-only change never enabled Apply or Reset.
        uploadField.getDocument().addDocumentListener(new DocumentButtonEnabler(resetButton, applyButton));

        // QoSPanel
        GroupLayout qosjPanel1Layout = new GroupLayout(this);
        this.setLayout(qosjPanel1Layout);
        qosjPanel1Layout.setHorizontalGroup(
                qosjPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(qosjPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(qosjPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(activationPanel, -1, -1, Short.MAX_VALUE)
                .addComponent(bandwidthPanel, GroupLayout.Alignment.TRAILING, -1, 622, Short.MAX_VALUE)
                .addGroup(GroupLayout.Alignment.TRAILING, qosjPanel1Layout.createSequentialGroup()
                .addComponent(resetButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(applyButton)))
                .addContainerGap())
                );
        // The bandwidth panel is held at a fixed height of 305 pixels. The gap above the buttons,
        // at least 18 pixels, absorbs extra height and keeps the buttons at the bottom, and
        // BASELINE aligns their text.
        qosjPanel1Layout.setVerticalGroup(
                qosjPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(qosjPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(activationPanel, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(bandwidthPanel, GroupLayout.PREFERRED_SIZE, 305, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 18, Short.MAX_VALUE)
                .addGroup(qosjPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(resetButton)
                .addComponent(applyButton))
                .addContainerGap())
        );

        // This is registered only for the "enabled" property and only after the constructor's own
        // setEnabled(false), so MainFramePropertyListener hears later switches, such as those in
        // disableButtons.
        applyButton.addPropertyChangeListener("enabled", new MainFramePropertyListener(mainFrame));

        // Activates both bindings last, once the sliders and fields exist and the sliders hold
        // their starting values; from here on, the fields show the slider values.
        bindingGroup.bind();
        
    }

}
