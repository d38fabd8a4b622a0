/*
 * Builds a settings panel of five percentage sliders, one for the whole connection and one for
 * each of service levels 1 to 4, each mirrored as a number in a read-only text field, with reset
 * and apply buttons underneath. loadSettings pulls the five values from the Network/QoS/MaxUsage
 * element of the configuration into the sliders. QosMaxUsageResetListener re-runs it, and
 * QosAggregationApplyListener writes the slider values back to the same elements. Every text-field change
 * reaches a DocumentButtonEnabler built with both buttons. Changes to the apply button's enabled
 * state go to the main frame through MainFramePropertyListener. Sliders and text fields stay in
 * step only after the constructor's final bind() call.
 */
package com.lanletix.klunikcontrol.ui;

import com.lanletix.klunikcontrol.ConfigManager;
import com.lanletix.klunikcontrol.MainFrame;
import com.lanletix.klunikcontrol.auxiliar.DocumentButtonEnabler;
import com.lanletix.klunikcontrol.auxiliar.MainFramePropertyListener;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;
import org.jdom.Element;

/**
 * All components are built and wired in the constructor; the public methods afterwards only change
 * button state or slider values.
 */
public final class QosPanel extends JPanel {

    /**
     * Main frame handed to the MainFramePropertyListener that watches applyButton's enabled
     * property.
     */
    private final MainFrame settings;
    private final ConfigManager config;

    private JLabel level1Label, level2Label, level3Label, level4Label, noteLabel;
    private JLabel level1PercentLabel, level2PercentLabel, level3PercentLabel, level4PercentLabel, connectionPercentLabel;
    private JPanel connectionPanel, levelPanel;

    /**
     * Package-private so QosAggregationApplyListener, in the same package, can pass both buttons to
     * MainFrame.disableApplyAndReset after saving.
     */
    JButton applyButton, resetButton;

    //----------------------Slider tools-------------------------------
    JSlider connectionSlider, level1Slider, level2Slider, level3Slider, level4Slider;

    //----------------------TextField tools-------------------------------
    private JTextField connectionValueField, level1ValueField, level2ValueField, level3ValueField, level4ValueField;

    //----------------------BindSettings tools-------------------------------
    private BindingGroup bindingGroup;

    /**
     * Creates every component, lays them out, attaches the slider-to-field bindings and the
     * listeners, and activates the bindings only as the very last step.
     */
    public QosPanel(MainFrame settings, ConfigManager config) {
        super();
        this.settings = settings;
        this.config = config;
        // Collects the five slider-to-text-field bindings so they can all be activated together by
        // the single bind() call at the end of the constructor.
        bindingGroup = new BindingGroup();

        connectionPanel = new JPanel();
        connectionSlider = new JSlider();
        connectionPercentLabel = new JLabel();
        connectionValueField = new JTextField();
        noteLabel = new JLabel();

        levelPanel = new JPanel();
        level1Label = new JLabel();
        level2Label = new JLabel();
        level3Label = new JLabel();
        level4Label = new JLabel();
        level1ValueField = new JTextField();
        level3ValueField = new JTextField();
        level2ValueField = new JTextField();
        level4ValueField = new JTextField();
        level4PercentLabel = new JLabel();
        level1PercentLabel = new JLabel();
        level3PercentLabel = new JLabel();
        level2PercentLabel = new JLabel();

        level1Slider = new JSlider();
        level2Slider = new JSlider();
        level3Slider = new JSlider();
        level4Slider = new JSlider();

        // The buttons are created here, before any layout or listener code, because each
        // DocumentButtonEnabler below is constructed with both of them.
        resetButton = new JButton();
        applyButton = new JButton();

        // Connection grid: slider in columns 0 to 2 over rows 0 and 1, value field in column 3, %
        // sign in column 4, and the note spanning all five columns in row 2.
        connectionPanel.setBorder(BorderFactory.createTitledBorder("Aprovechamineto total de la conexión"));
        connectionPanel.setLayout(new GridBagLayout());

        // On JSlider's default 0 to 100 range this gives a tick every 10 and a number every 20, so
        // the labels read 0, 20, 40, 60, 80, 100.
        connectionSlider.setMajorTickSpacing(20);
        connectionSlider.setMinorTickSpacing(10);
        connectionSlider.setPaintLabels(true);
        connectionSlider.setPaintTicks(true);
        // Starting value shown until loadSettings runs; bind() later copies it into
        // connectionValueField as the text 95.
        connectionSlider.setValue(95);
        GridBagConstraints gridBagConstraints = new GridBagConstraints();

        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        // The slider is the only component in this grid with a nonzero weightx, so it takes all
        // extra width as the panel widens while the field and % label keep their preferred size.
        gridBagConstraints.weightx = 0.5;
        connectionPanel.add(connectionSlider, gridBagConstraints);

        connectionPercentLabel.setText("%");
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 4;
        gridBagConstraints1.gridy = 0;
        // RELATIVE makes the % label the next-to-last cell of its row.
        gridBagConstraints1.gridwidth = GridBagConstraints.RELATIVE;
        gridBagConstraints1.anchor = GridBagConstraints.NORTH;
        gridBagConstraints1.insets = new Insets(4, 0, 0, 0);
        connectionPanel.add(connectionPercentLabel, gridBagConstraints1);

        // Not editable, so although the binding is READ_WRITE, values in practice flow from slider
        // to text and the user cannot type a value that would be written back to the slider.
        connectionValueField.setEditable(false);
        connectionValueField.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        connectionValueField.setHorizontalAlignment(SwingConstants.RIGHT);
        // A fixed preferred size keeps the field the same width whether it shows 0 or 100, so the
        // grid does not shift as the slider moves.
        connectionValueField.setPreferredSize(new Dimension(32, 20));

        // READ_WRITE auto binding between the slider's int value and the field's text; the value
        // 95 appears as the text 95. Nothing is synchronized until bindingGroup.bind() runs.
        AutoBinding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, connectionSlider, ELProperty.create("${value}"), connectionValueField, BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 3;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.anchor = GridBagConstraints.NORTH;
        gridBagConstraints2.insets = new Insets(1, 3, 0, 4);
        connectionPanel.add(connectionValueField, gridBagConstraints2);
        // Every document change in this field, including the first fill by bind(), reaches a
        // DocumentButtonEnabler built with both buttons.
        connectionValueField.getDocument().addDocumentListener(new DocumentButtonEnabler(applyButton, resetButton));

        noteLabel.setFont(new Font("Tahoma", 0, 12));
        noteLabel.setText("<html><u>Nota:</u> Indicaremos la cantidad máxima a utilizar de la conexión. Es bueno no colapsarla más del 95%");
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 2;
        gridBagConstraints3.gridwidth = 5;
        gridBagConstraints3.anchor = GridBagConstraints.WEST;
        gridBagConstraints3.insets = new Insets(12, 8, 5, 5);
        connectionPanel.add(noteLabel, gridBagConstraints3);

        levelPanel.setBorder(BorderFactory.createTitledBorder("Aprovechamiento segun nivel de servicio"));
        // Level grid: names in column 0, sliders in columns 1 to 4, value fields in column 5 and %
        // signs in column 6. Each level uses two rows because its slider has gridheight 2, so the
        // levels start at rows 0, 2, 4 and 6.
        levelPanel.setLayout(new GridBagLayout());

        level1Label.setFont(new Font("Trebuchet MS", 0, 12)); // NOI18N
        level1Label.setText("Nivel 1:");
        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 0;
        levelPanel.add(level1Label, gridBagConstraints4);

        level2Label.setFont(new Font("Trebuchet MS", 0, 12)); // NOI18N
        level2Label.setText("Nivel 2:");
        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.gridy = 2;
        levelPanel.add(level2Label, gridBagConstraints5);

        level3Label.setFont(new Font("Trebuchet MS", 0, 12)); // NOI18N
        level3Label.setText("Nivel 3:");
        GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
        gridBagConstraints6.gridx = 0;
        gridBagConstraints6.gridy = 4;
        levelPanel.add(level3Label, gridBagConstraints6);

        level4Label.setFont(new Font("Trebuchet MS", 0, 12)); // NOI18N
        level4Label.setText("Nivel 4:");
        GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
        gridBagConstraints7.gridx = 0;
        gridBagConstraints7.gridy = 6;
        levelPanel.add(level4Label, gridBagConstraints7);

        // Same read-only field setup as the connection value. The level fields are created and
        // placed in the order 1, 3, 2, 4, but their gridy values, not that order, put them in rows
        // 0, 2, 4 and 6.
        level1ValueField.setEditable(false);
        level1ValueField.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        level1ValueField.setHorizontalAlignment(SwingConstants.RIGHT);
        level1ValueField.setPreferredSize(new Dimension(32, 20));

        // The local names do not follow level order: binding2 connects level 3 and binding3
        // connects level 2.
        AutoBinding binding1 = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, level1Slider, ELProperty.create("${value}"), level1ValueField, BeanProperty.create("text"));
        bindingGroup.addBinding(binding1);

        GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
        gridBagConstraints8.gridx = 5;
        gridBagConstraints8.gridy = 0;
        levelPanel.add(level1ValueField, gridBagConstraints8);
        // Each level field gets its own DocumentButtonEnabler on the same two buttons, so a change
        // in any of the five fields reaches both buttons.
        level1ValueField.getDocument().addDocumentListener(new DocumentButtonEnabler(applyButton, resetButton));

        level3ValueField.setEditable(false);
        level3ValueField.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        level3ValueField.setHorizontalAlignment(SwingConstants.RIGHT);
        level3ValueField.setPreferredSize(new Dimension(32, 20));

        AutoBinding binding2 = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, level3Slider, ELProperty.create("${value}"), level3ValueField, BeanProperty.create("text"));
        bindingGroup.addBinding(binding2);

        GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
        gridBagConstraints9.gridx = 5;
        gridBagConstraints9.gridy = 4;
        levelPanel.add(level3ValueField, gridBagConstraints9);
        level3ValueField.getDocument().addDocumentListener(new DocumentButtonEnabler(applyButton, resetButton));

        level2ValueField.setEditable(false);
        level2ValueField.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        level2ValueField.setHorizontalAlignment(SwingConstants.RIGHT);
        level2ValueField.setPreferredSize(new Dimension(32, 20));

        AutoBinding binding3 = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, level2Slider, ELProperty.create("${value}"), level2ValueField, BeanProperty.create("text"));
        bindingGroup.addBinding(binding3);

        GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
        gridBagConstraints10.gridx = 5;
        gridBagConstraints10.gridy = 2;
        levelPanel.add(level2ValueField, gridBagConstraints10);
        level2ValueField.getDocument().addDocumentListener(new DocumentButtonEnabler(applyButton, resetButton));

        level4ValueField.setEditable(false);
        level4ValueField.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        level4ValueField.setHorizontalAlignment(SwingConstants.RIGHT);
        level4ValueField.setPreferredSize(new Dimension(32, 20));

        AutoBinding binding4 = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, level4Slider, ELProperty.create("${value}"), level4ValueField, BeanProperty.create("text"));
        bindingGroup.addBinding(binding4);

        GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
        gridBagConstraints11.gridx = 5;
        gridBagConstraints11.gridy = 6;
        // Only the level 4 field gets the NORTH anchor and top inset used by the connection field;
        // the level 1 to 3 fields keep the default centered placement in their cells.
        gridBagConstraints11.anchor = GridBagConstraints.NORTH;
        gridBagConstraints11.insets = new Insets(1, 3, 0, 4);
        levelPanel.add(level4ValueField, gridBagConstraints11);
        level4ValueField.getDocument().addDocumentListener(new DocumentButtonEnabler(applyButton, resetButton));

        level4PercentLabel.setText("%");
        GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
        gridBagConstraints12.gridx = 6;
        gridBagConstraints12.gridy = 6;
        // RELATIVE width is set only on the level 4 % label; the other % labels keep the default
        // width of one cell.
        gridBagConstraints12.gridwidth = GridBagConstraints.RELATIVE;
        gridBagConstraints12.anchor = GridBagConstraints.NORTH;
        gridBagConstraints12.insets = new Insets(4, 0, 0, 0);
        levelPanel.add(level4PercentLabel, gridBagConstraints12);

        level1PercentLabel.setText("%");
        GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 6;
        gridBagConstraints13.gridy = 0;
        gridBagConstraints13.anchor = GridBagConstraints.NORTH;
        gridBagConstraints13.insets = new Insets(4, 0, 0, 0);
        levelPanel.add(level1PercentLabel, gridBagConstraints13);

        level3PercentLabel.setText("%");
        GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
        gridBagConstraints14.gridx = 6;
        gridBagConstraints14.gridy = 4;
        gridBagConstraints14.anchor = GridBagConstraints.NORTH;
        gridBagConstraints14.insets = new Insets(4, 0, 0, 0);
        levelPanel.add(level3PercentLabel, gridBagConstraints14);

        level2PercentLabel.setText("%");
        GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
        gridBagConstraints15.gridx = 6;
        gridBagConstraints15.gridy = 2;
        gridBagConstraints15.anchor = GridBagConstraints.NORTH;
        gridBagConstraints15.insets = new Insets(4, 0, 0, 0);
        levelPanel.add(level2PercentLabel, gridBagConstraints15);

        level1Slider.setMajorTickSpacing(20);
        level1Slider.setMinorTickSpacing(10);
        level1Slider.setPaintLabels(true);
        level1Slider.setPaintTicks(true);
        // Starting values 100, 95, 90 and 80 for levels 1 to 4 remain until loadSettings replaces
        // them.
        level1Slider.setValue(100);
        GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
        gridBagConstraints16.gridx = 1;
        gridBagConstraints16.gridy = 0;
        gridBagConstraints16.gridwidth = 4;
        gridBagConstraints16.gridheight = 2;
        // Fills its cell both ways and, with weightx 0.5, takes the extra width. The bottom inset
        // of 15 here and 14 on levels 2 and 3 spaces the levels apart; level 4 has none because
        // nothing follows it.
        gridBagConstraints16.fill = GridBagConstraints.BOTH;
        gridBagConstraints16.weightx = 0.5;
        gridBagConstraints16.insets = new Insets(0, 0, 15, 0);
        levelPanel.add(level1Slider, gridBagConstraints16);

        level2Slider.setMajorTickSpacing(20);
        level2Slider.setMinorTickSpacing(10);
        level2Slider.setPaintLabels(true);
        level2Slider.setPaintTicks(true);
        level2Slider.setValue(95);
        GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
        gridBagConstraints17.gridx = 1;
        gridBagConstraints17.gridy = 2;
        gridBagConstraints17.gridwidth = 4;
        gridBagConstraints17.gridheight = 2;
        gridBagConstraints17.fill = GridBagConstraints.BOTH;
        gridBagConstraints17.weightx = 0.5;
        gridBagConstraints17.insets = new Insets(0, 0, 14, 0);
        levelPanel.add(level2Slider, gridBagConstraints17);

        level3Slider.setMajorTickSpacing(20);
        level3Slider.setMinorTickSpacing(10);
        level3Slider.setPaintLabels(true);
        level3Slider.setPaintTicks(true);
        level3Slider.setValue(90);
        GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
        gridBagConstraints18.gridx = 1;
        gridBagConstraints18.gridy = 4;
        gridBagConstraints18.gridwidth = 4;
        gridBagConstraints18.gridheight = 2;
        gridBagConstraints18.fill = GridBagConstraints.BOTH;
        gridBagConstraints18.weightx = 0.5;
        gridBagConstraints18.insets = new Insets(0, 0, 14, 0);
        levelPanel.add(level3Slider, gridBagConstraints18);

        level4Slider.setMajorTickSpacing(20);
        level4Slider.setMinorTickSpacing(10);
        level4Slider.setPaintLabels(true);
        level4Slider.setPaintTicks(true);
        level4Slider.setValue(80);
        GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
        gridBagConstraints19.gridx = 1;
        gridBagConstraints19.gridy = 6;
        gridBagConstraints19.gridwidth = 4;
        gridBagConstraints19.gridheight = 2;
        gridBagConstraints19.fill = GridBagConstraints.BOTH;
        gridBagConstraints19.weightx = 0.5;
        levelPanel.add(level4Slider, gridBagConstraints19);

        resetButton.setText("Restablecer");
        // Both buttons start disabled.
        resetButton.setEnabled(false);
        // Reset goes through QosMaxUsageResetListener, which only calls loadSettings on this panel.
        resetButton.addActionListener(new QosMaxUsageResetListener(this));

        applyButton.setText("Aplicar Cambios");
        applyButton.setEnabled(false);
        // Apply goes through QosAggregationApplyListener, which reads this panel's package-private
        // sliders and writes their values to the configuration.
        applyButton.addActionListener(new QosAggregationApplyListener(this));

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Horizontally, both titled panels grow from a preferred 622 pixels with no upper limit.
        // The leading gap of 0 to Short.MAX_VALUE pushes reset and apply against the right edge,
        // in that order.
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(connectionPanel, GroupLayout.DEFAULT_SIZE, 622, Short.MAX_VALUE)
                        .addComponent(levelPanel, GroupLayout.DEFAULT_SIZE, 622, Short.MAX_VALUE)
                        .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                            .addGap(0, 0, Short.MAX_VALUE)
                            .addComponent(resetButton)
                            .addPreferredGap(ComponentPlacement.UNRELATED)
                            .addComponent(applyButton)))
                    .addContainerGap())
        );
        // Vertically, the connection panel is fixed at its preferred height. The level panel is
        // fixed at 265 pixels because its minimum and maximum are both PREFERRED_SIZE. The gap
        // above the buttons, at least 18 pixels, takes any extra height.
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(connectionPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGap(18, 18, 18)
                    .addComponent(levelPanel, GroupLayout.PREFERRED_SIZE, 265, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED, 18, Short.MAX_VALUE)
                    .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(applyButton)
                        .addComponent(resetButton))
                    .addContainerGap())
        );

        // Added before bind(), so this listener is already in place when bind() first fills the
        // text fields and their document listeners run.
        applyButton.addPropertyChangeListener("enabled", new MainFramePropertyListener(QosPanel.this.settings));

        // Last step: copies each slider's starting value into its empty field, firing each field's
        // document listener once. From here on, slider and text stay synchronized.
        bindingGroup.bind();

    }

    /**
     * Disables both buttons directly, without going through MainFrame.disableApplyAndReset as
     * loadSettings and QosAggregationApplyListener do. A change of applyButton's enabled state still
     * reaches MainFramePropertyListener through the property listener.
     */
    public final void disableButtons() {
        resetButton.setEnabled(false);
        applyButton.setEnabled(false);
    }

    /**
     * Moves the five sliders to the values stored under Network/QoS/MaxUsage, and through the
     * bindings also refreshes the text fields. QosMaxUsageResetListener calls it for the reset button.
     */
    public final void loadSettings() {
        // The QoS and MaxUsage children must exist, since JDOM getChild returns null for a missing
        // child and the next call would then throw NullPointerException.
        Element section = ConfigManager.getSection("Network");
        Element featureNode = section.getChild("QoS");
        Element maxUsages = featureNode.getChild("MaxUsage");

        try {
            // Each value is parsed as an int and the slider model clamps it into 0 to 100, so a
            // stored 120 shows as 100 and -5 as 0. Sliders are set in order, so if Level2 fails to
            // parse, the connection and level 1 sliders keep their new values while levels 2 to 4
            // keep their old ones.
            connectionSlider.setValue(Integer.parseInt(maxUsages.getChildText("Connection")));
            level1Slider.setValue(Integer.parseInt(maxUsages.getChildText("Level1")));
            level2Slider.setValue(Integer.parseInt(maxUsages.getChildText("Level2")));
            level3Slider.setValue(Integer.parseInt(maxUsages.getChildText("Level3")));
            level4Slider.setValue(Integer.parseInt(maxUsages.getChildText("Level4")));
        } catch (NumberFormatException e) {
            // A missing child gives null text, which Integer.parseInt also rejects with
            // NumberFormatException, so absent and malformed values both end in this error dialog.
            JOptionPane.showMessageDialog(this, "Ha ocurrido un error. Código: 7382C", "Mensaje", JOptionPane.ERROR_MESSAGE);
        }
        // Called after every slider change, so it acts on the buttons last, after the document
        // listeners triggered by the new field text have run.
        MainFrame.disableApplyAndReset(applyButton, resetButton);
    }
}
