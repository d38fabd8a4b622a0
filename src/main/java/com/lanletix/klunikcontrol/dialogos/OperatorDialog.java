/*
 * Shows a modal form for creating or editing one automatic operator row in a shared
 * DefaultTableModel. The row holds an extension, a name, a direct-dial flag, a wait time, a
 * message sound, a repeat count, destinations for keys 1-9 and 0, and destinations for invalid
 * input and for the default case. Each constructor builds the components, stores the model and
 * ConfigManager, fills the sound combo from the config and, when editing, pre-fills the fields
 * from the chosen row. It then calls setVisible, which blocks until the dialog closes. The key
 * buttons hand their read-only field to DeviceConnection.pickValueInto. Accept validates the
 * form and writes an 18-column row in the same column order that the edit constructor reads.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.VerticalLayout;

import com.lanletix.klunikcontrol.ConfigManager;
import com.lanletix.klunikcontrol.DeviceConnection;
import com.lanletix.klunikcontrol.auxiliar.EscapeClosingRootPane;

/**
 * A modal JDialog whose constructors do all the work, including showing the window, so creating an
 * instance returns only after the user has accepted or cancelled.
 */
public final class OperatorDialog extends JDialog {

    /**
     * Table the dialog reads from when editing and writes to on accept. Columns are 0 extension, 1
     * name, 2 direct-dial flag, 3 wait, 4 sound, 5 repeat, 6-14 keys 1-9, 15 key 0, 16 invalid, 17
     * default.
     */
    DefaultTableModel tableModel;
    /**
     * Supplies the sound list for operatorCombo and is passed to every pickValueInto call. It
     * must be assigned before loadOperators runs.
     */
    ConfigManager config;
    /**
     * Parent frame, used as the owner of destination pickers and of the error message shown when
     * restoring the sound selection fails.
     */
    Frame owner;
    /**
     * Set to true only by the row constructor. It decides whether accept replaces row editRow or
     * appends a new row, and whether the duplicate check skips a row.
     */
    boolean editing = false;
    /**
     * Index of the row being edited. It means something only while editing is true and must stay a
     * valid row index until accept runs.
     */
    int editRow;
    private JButton acceptButton;
    private JButton cancelButton;
    private JButton invalidButton;
    private JButton defaultButton;
    private JButton key0Button;
    private JButton key1Button;
    private JButton key5Button;
    private JButton key3Button;
    private JButton key9Button;
    private JButton key4Button;
    private JButton key6Button;
    private JButton key7Button;
    private JButton key8Button;
    private JButton key2Button;
    JComboBox operatorCombo;
    private JLabel spacerLabel;
    private JLabel defaultLabel;
    private JLabel directDialLabel;
    private JLabel extensionLabel;
    private JLabel invalidLabel;
    private JLabel playMessageLabel;
    private JLabel nameLabel;
    private JLabel repeatLabel;
    private JLabel secondsLabel;
    private JLabel key0Label;
    private JLabel key1Label;
    private JLabel key2Label;
    private JLabel key3Label;
    private JLabel key4Label;
    private JLabel key5Label;
    private JLabel key6Label;
    private JLabel key7Label;
    private JLabel key8Label;
    private JLabel key9Label;
    private JLabel timeoutLabel;
    private JLabel titleLabel;
    private JLabel timesLabel;
    /**
     * Groups noRadio and yesRadio so exactly one of them is selected. noRadio starts selected, so
     * a new operator defaults to no direct dialing.
     */
    private ButtonGroup group;
    private JRadioButton noRadio;
    JRadioButton yesRadio;
    private JPanel specialPanel;
    private JPanel basicPanel;
    private JPanel contentPanel;
    private JPanel headerPanel;
    private JPanel buttonPanel;
    private JPanel keysPanel;
    /**
     * These text fields carry the values that accept copies into the row. The invalid, default and
     * key fields are read-only and receive text only from code.
     */
    JTextField defaultField;
    JTextField extensionField;
    JTextField invalidField;
    JTextField nameField;
    JTextField repeatField;
    JTextField key0Field;
    JTextField key1Field;
    JTextField key5Field;
    JTextField key2Field;
    JTextField key3Field;
    JTextField key4Field;
    JTextField key6Field;
    JTextField key7Field;
    JTextField key8Field;
    JTextField key9Field;
    JTextField waitField;

    /**
     * Opens an empty form for a new operator. initComponents must run first because it creates
     * operatorCombo, which loadOperators fills. config must be assigned before loadOperators
     * because loadOperators reads it. setVisible comes last because on a modal dialog it blocks
     * until dispose.
     */
    public OperatorDialog(java.awt.Frame parent, boolean modal, DefaultTableModel model, ConfigManager cfg) {
        // The modal argument is not passed on; the dialog is always created modal, so setVisible
        // blocks the caller.
        super(parent, true);
        this.initComponents();
        tableModel = model;
        config = cfg;
        owner = parent;
        loadOperators();
        setLocationRelativeTo(parent);
        setVisible(true);
    }

    /**
     * Opens the form pre-filled from an existing row so that accept replaces that row in place.
     * Every cell read here is converted with toString, so each of these cells must be non-null or
     * construction throws before the dialog appears.
     */
    public OperatorDialog(java.awt.Frame parent, boolean modal, DefaultTableModel model, ConfigManager cfg, int row) {
        super(parent, true);
        this.initComponents();
        tableModel = model;
        config = cfg;
        owner = parent;
        // editRow and editing are set before any field is filled, so they are already in place
        // whenever accept runs.
        editRow = row;
        editing = true;
        loadOperators();
        // Each column index here must match the position of the same value in the array that
        // accept builds. For example, key 0 is read from column 15 and written back as the
        // sixteenth element.
        extensionField.setText(tableModel.getValueAt(row, 0).toString());
        nameField.setText(tableModel.getValueAt(row, 1).toString());
        waitField.setText(tableModel.getValueAt(row, 3).toString());
        repeatField.setText(tableModel.getValueAt(row, 5).toString());
        defaultField.setText(tableModel.getValueAt(row, 17).toString());
        invalidField.setText(tableModel.getValueAt(row, 16).toString());
        key1Field.setText(tableModel.getValueAt(row, 6).toString());
        key2Field.setText(tableModel.getValueAt(row, 7).toString());
        key3Field.setText(tableModel.getValueAt(row, 8).toString());
        key4Field.setText(tableModel.getValueAt(row, 9).toString());
        key5Field.setText(tableModel.getValueAt(row, 10).toString());
        key6Field.setText(tableModel.getValueAt(row, 11).toString());
        key7Field.setText(tableModel.getValueAt(row, 12).toString());
        key8Field.setText(tableModel.getValueAt(row, 13).toString());
        key9Field.setText(tableModel.getValueAt(row, 14).toString());
        key0Field.setText(tableModel.getValueAt(row, 15).toString());
        // yesRadio is selected only when DeviceConnection.toBoolean returns true for column 2.
        // Otherwise the noRadio default from initComponents stays in effect.
        if (DeviceConnection.toBoolean(tableModel.getValueAt(row, 2))) {
            yesRadio.setSelected(true);
        }
        // The stored sound is selected by value among the items loaded by loadOperators. If this
        // call throws, a generic error message is shown and the dialog still opens with whatever
        // selection the combo has.
        try {
            operatorCombo.setSelectedItem(tableModel.getValueAt(row, 4));
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(owner, "Ha ocurrido un error. Code: 874EW", "Error", JOptionPane.ERROR_MESSAGE);
        }
        // After setText, the caret is moved to position 0 in every text field of the keys and
        // special panels, so a long destination shows its beginning rather than its end.
        for (Component c : keysPanel.getComponents()) {
            if (c instanceof JTextField) {
                JTextField txt = (JTextField) c;
                txt.setCaretPosition(0);
            }
        }
        for (Component c : specialPanel.getComponents()) {
            if (c instanceof JTextField) {
                JTextField txt = (JTextField) c;
                txt.setCaretPosition(0);
            }
        }
        // Centering happens after pack (run inside initComponents) has sized the window, so the
        // placement uses the real dialog size.
        setLocationRelativeTo(parent);
        setVisible(true);
    }

    /**
     * JDialog calls this from inside its own constructor, before initComponents and before any
     * field of this class is assigned. The replacement root pane therefore receives only this
     * dialog reference.
     */
    @Override
    protected final JRootPane createRootPane() {
        return new EscapeClosingRootPane(this);
    }

    /**
     * Replaces the combo's model with the one returned by config.getSoundsModel. This needs config
     * set and operatorCombo already created.
     */
    private void loadOperators() {
        operatorCombo.setModel(config.getSoundsModel());
    }

    /**
     * Builds the whole window. The title header goes north, the settings go in the centre and the
     * Aceptar/Cancelar buttons go south. The centre has basic settings stacked above special cases
     * on the left and the key table on the right. The method ends with pack, so the window gets
     * its preferred size before the constructor positions it.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        group = new ButtonGroup();
        headerPanel = new JPanel();
        titleLabel = new JLabel();
        contentPanel = new JPanel();
        basicPanel = new JPanel();
        playMessageLabel = new JLabel();
        nameLabel = new JLabel();
        directDialLabel = new JLabel();
        timeoutLabel = new JLabel();
        extensionLabel = new JLabel();
        extensionField = new JTextField();
        nameField = new JTextField();
        waitField = new JTextField();
        noRadio = new JRadioButton();
        yesRadio = new JRadioButton();
        operatorCombo = new JComboBox();
        spacerLabel = new JLabel();
        secondsLabel = new JLabel();
        repeatLabel = new JLabel();
        repeatField = new JTextField();
        timesLabel = new JLabel();
        keysPanel = new JPanel();
        key5Label = new JLabel();
        key2Field = new JTextField();
        key2Button = new JButton();
        key2Label = new JLabel();
        key3Field = new JTextField();
        key9Button = new JButton();
        key3Label = new JLabel();
        key4Field = new JTextField();
        key4Label = new JLabel();
        key5Field = new JTextField();
        key6Label = new JLabel();
        key6Field = new JTextField();
        key7Label = new JLabel();
        key7Field = new JTextField();
        key8Label = new JLabel();
        key8Field = new JTextField();
        key9Label = new JLabel();
        key9Field = new JTextField();
        key0Label = new JLabel();
        key0Field = new JTextField();
        key1Label = new JLabel();
        key1Field = new JTextField();
        key1Button = new JButton();
        key4Button = new JButton();
        key6Button = new JButton();
        key0Button = new JButton();
        key7Button = new JButton();
        key8Button = new JButton();
        key5Button = new JButton();
        key3Button = new JButton();
        specialPanel = new JPanel();
        invalidLabel = new JLabel();
        invalidField = new JTextField();
        defaultLabel = new JLabel();
        defaultField = new JTextField();
        invalidButton = new JButton();
        defaultButton = new JButton();
        buttonPanel = new JPanel();
        acceptButton = new JButton();
        cancelButton = new JButton();

        // Closing the window disposes it just as Cancelar does, leaving the table model untouched
        // and letting the constructor's setVisible return.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setTitle("Operadoras Autom\u00e1ticas");

        // The matte border draws a 2-pixel black line below the header and a 1-pixel line on its
        // right.
        headerPanel.setBorder(BorderFactory.createMatteBorder(0, 0, 2, 1, new Color(0, 0, 0)));
        headerPanel.setLayout(new VerticalLayout());

        titleLabel.setBackground(new Color(65, 98, 227));
        titleLabel.setFont(new Font("Tahoma", 1, 12)); // NOI18N
        titleLabel.setForeground(new Color(255, 255, 255));
        titleLabel.setText("Operadora Autom\u00e1tica");
        titleLabel.setBorder(BorderFactory.createEmptyBorder(10, 15, 10, 0));
        // A JLabel paints its background colour only when opaque, so this is needed for the blue
        // title bar to appear.
        titleLabel.setOpaque(true);
        headerPanel.add(titleLabel);

        getContentPane().add(headerPanel, BorderLayout.NORTH);

        basicPanel.setBorder(BorderFactory.createTitledBorder("Ajustes B\u00e1sicos"));
        basicPanel.setLayout(new GridBagLayout());

        playMessageLabel.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        playMessageLabel.setText("Reproducir mensaje:");
        // basicPanel uses a grid. Labels sit in column 0, inputs in column 1, units or the second
        // radio in column 2, and a spacer in column 3. Rows run 0 extension, 1 name, 2 message, 3
        // wait, 4 repeat, 5 direct dial.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(0, 5, 0, 0);
        basicPanel.add(playMessageLabel, gridBagConstraints);

        nameLabel.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        nameLabel.setText("Nombre:");
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints1.insets = new Insets(0, 5, 0, 0);
        basicPanel.add(nameLabel, gridBagConstraints1);

        directDialLabel.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        directDialLabel.setText("Marcaci\u00f3n directa:");
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 5;
        gridBagConstraints2.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints2.insets = new Insets(0, 5, 0, 0);
        basicPanel.add(directDialLabel, gridBagConstraints2);

        timeoutLabel.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        timeoutLabel.setText("Tiempo de espera:");
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 3;
        gridBagConstraints3.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints3.insets = new Insets(0, 5, 0, 0);
        basicPanel.add(timeoutLabel, gridBagConstraints3);

        extensionLabel.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        extensionLabel.setText("Extensi\u00f3n:");
        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 0;
        gridBagConstraints4.anchor = GridBagConstraints.LINE_START;
        // GridBagLayout gives each column the largest weightx found in it. Here that is column 0 =
        // 0.3, column 1 = 0.2 (extension field beats noRadio's 0.1), column 2 = 0.8 and column 3 =
        // 1.7, for a total of 3.0. Extra width is shared in that ratio, so column 3 takes 1.7/3.0,
        // about 57 percent.
        gridBagConstraints4.weightx = 0.3;
        gridBagConstraints4.insets = new Insets(0, 5, 0, 0);
        basicPanel.add(extensionLabel, gridBagConstraints4);

        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 1;
        gridBagConstraints5.gridy = 0;
        gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints5.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints5.weightx = 0.2;
        gridBagConstraints5.insets = new Insets(0, 0, 7, 0);
        basicPanel.add(extensionField, gridBagConstraints5);

        GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
        gridBagConstraints6.gridx = 1;
        gridBagConstraints6.gridy = 1;
        gridBagConstraints6.gridwidth = 3;
        gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints6.insets = new Insets(1, 0, 6, 5);
        // The name field spans columns 1-3 so it can use the full panel width, unlike the short
        // numeric fields that stay in column 1.
        basicPanel.add(nameField, gridBagConstraints6);

        waitField.setHorizontalAlignment(JTextField.TRAILING);
        // Default wait time for a new operator. The "segundos" label in column 2 of the same row
        // gives the unit. The edit constructor overwrites it from column 3.
        waitField.setText("8");
        GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
        gridBagConstraints7.gridx = 1;
        gridBagConstraints7.gridy = 3;
        gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints7.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints7.insets = new Insets(4, 0, 6, 0);
        basicPanel.add(waitField, gridBagConstraints7);

        group.add(noRadio);
        noRadio.setSelected(true);
        noRadio.setText("No");
        GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
        gridBagConstraints8.gridx = 1;
        gridBagConstraints8.gridy = 5;
        gridBagConstraints8.weightx = 0.1;
        basicPanel.add(noRadio, gridBagConstraints8);

        group.add(yesRadio);
        yesRadio.setText("Si");
        GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
        gridBagConstraints9.gridx = 2;
        gridBagConstraints9.gridy = 5;
        gridBagConstraints9.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints9.weightx = 0.8;
        gridBagConstraints9.insets = new Insets(0, 3, 0, 0);
        basicPanel.add(yesRadio, gridBagConstraints9);

        GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
        gridBagConstraints10.gridx = 1;
        gridBagConstraints10.gridy = 2;
        gridBagConstraints10.gridwidth = 3;
        gridBagConstraints10.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints10.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints10.insets = new Insets(3, 0, 6, 5);
        // The sound combo spans columns 1-3 like the name field. Its model is replaced later by
        // loadOperators.
        basicPanel.add(operatorCombo, gridBagConstraints10);

        // The spacer's only job is to hold the largest weightx in column 3 of row 0. This pushes
        // spare width to the right edge instead of stretching the extension, wait and repeat
        // fields.
        spacerLabel.setText(" ");
        GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
        gridBagConstraints11.gridx = 3;
        gridBagConstraints11.gridy = 0;
        gridBagConstraints11.weightx = 1.7;
        basicPanel.add(spacerLabel, gridBagConstraints11);

        secondsLabel.setText("segundos");
        GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
        gridBagConstraints12.gridx = 2;
        gridBagConstraints12.gridy = 3;
        gridBagConstraints12.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints12.insets = new Insets(0, 4, 0, 0);
        basicPanel.add(secondsLabel, gridBagConstraints12);

        repeatLabel.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        repeatLabel.setText("Repetir Mensaje:");
        GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 0;
        gridBagConstraints13.gridy = 4;
        gridBagConstraints13.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints13.insets = new Insets(0, 5, 0, 0);
        basicPanel.add(repeatLabel, gridBagConstraints13);

        repeatField.setHorizontalAlignment(JTextField.TRAILING);
        // Default repeat count for a new operator. The edit constructor overwrites it from column
        // 5.
        repeatField.setText("1");
        GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
        gridBagConstraints14.gridx = 1;
        gridBagConstraints14.gridy = 4;
        gridBagConstraints14.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints14.insets = new Insets(4, 0, 6, 0);
        basicPanel.add(repeatField, gridBagConstraints14);

        timesLabel.setText("veces");
        GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
        gridBagConstraints15.gridx = 2;
        gridBagConstraints15.gridy = 4;
        gridBagConstraints15.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints15.insets = new Insets(0, 4, 0, 0);
        basicPanel.add(timesLabel, gridBagConstraints15);

        // keysPanel puts one key per row in keypad order: rows 0-8 are keys 1-9 and row 9 is key
        // 0. Each row has a label in column 0, a field spanning columns 1-2 and a picker button in
        // column 3.
        keysPanel.setBorder(BorderFactory.createTitledBorder("Configuraci\u00f3n de teclas"));
        keysPanel.setLayout(new GridBagLayout());

        key5Label.setText("Tecla 5:");
        GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
        gridBagConstraints16.gridx = 0;
        gridBagConstraints16.gridy = 4;
        keysPanel.add(key5Label, gridBagConstraints16);

        // Key fields are not editable, so their text comes only from pickValueInto or from the
        // edit constructor. The explicit white background keeps them from looking disabled.
        key2Field.setEditable(false);
        key2Field.setBackground(new Color(255, 255, 255));
        GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
        gridBagConstraints17.gridx = 1;
        gridBagConstraints17.gridy = 1;
        gridBagConstraints17.gridwidth = 2;
        gridBagConstraints17.fill = GridBagConstraints.HORIZONTAL;
        keysPanel.add(key2Field, gridBagConstraints17);

        // The icon is loaded from the classpath. If the resource were absent, getResource would
        // return null and the ImageIcon constructor would throw, aborting initComponents.
        key2Button.setIcon(new ImageIcon(OperatorDialog.class.getResource("/com/lanletix/klunikcontrol/imagenes/ico_keypad.png")));
        // Each picker button routes to its own handler, which passes the matching field to
        // DeviceConnection.pickValueInto.
        key2Button.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                key2ButtonActionPerformed(evt);
            }
        });
        GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
        gridBagConstraints18.gridx = 3;
        gridBagConstraints18.gridy = 1;
        gridBagConstraints18.insets = new Insets(0, 0, 2, 0);
        keysPanel.add(key2Button, gridBagConstraints18);

        key2Label.setText("Tecla 2:");
        GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
        gridBagConstraints19.gridx = 0;
        gridBagConstraints19.gridy = 1;
        keysPanel.add(key2Label, gridBagConstraints19);

        key3Field.setEditable(false);
        key3Field.setBackground(new Color(255, 255, 255));
        GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
        gridBagConstraints20.gridx = 1;
        gridBagConstraints20.gridy = 2;
        gridBagConstraints20.gridwidth = 2;
        gridBagConstraints20.fill = GridBagConstraints.HORIZONTAL;
        keysPanel.add(key3Field, gridBagConstraints20);

        key9Button.setIcon(new ImageIcon(OperatorDialog.class.getResource("/com/lanletix/klunikcontrol/imagenes/ico_keypad.png")));
        key9Button.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                key9ButtonActionPerformed(evt);
            }
        });
        GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
        gridBagConstraints21.gridx = 3;
        gridBagConstraints21.gridy = 8;
        gridBagConstraints21.insets = new Insets(0, 0, 2, 0);
        keysPanel.add(key9Button, gridBagConstraints21);

        key3Label.setText("Tecla 3:");
        GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
        gridBagConstraints22.gridx = 0;
        gridBagConstraints22.gridy = 2;
        keysPanel.add(key3Label, gridBagConstraints22);

        key4Field.setEditable(false);
        key4Field.setBackground(new Color(255, 255, 255));
        GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
        gridBagConstraints23.gridx = 1;
        gridBagConstraints23.gridy = 3;
        gridBagConstraints23.gridwidth = 2;
        gridBagConstraints23.fill = GridBagConstraints.HORIZONTAL;
        keysPanel.add(key4Field, gridBagConstraints23);

        key4Label.setText("Tecla 4:");
        GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
        gridBagConstraints24.gridx = 0;
        gridBagConstraints24.gridy = 3;
        keysPanel.add(key4Label, gridBagConstraints24);

        key5Field.setEditable(false);
        key5Field.setBackground(new Color(255, 255, 255));
        GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
        gridBagConstraints25.gridx = 1;
        gridBagConstraints25.gridy = 4;
        gridBagConstraints25.gridwidth = 2;
        gridBagConstraints25.fill = GridBagConstraints.HORIZONTAL;
        keysPanel.add(key5Field, gridBagConstraints25);

        key6Label.setText("Tecla 6:");
        GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
        gridBagConstraints26.gridx = 0;
        gridBagConstraints26.gridy = 5;
        keysPanel.add(key6Label, gridBagConstraints26);

        key6Field.setEditable(false);
        key6Field.setBackground(new Color(255, 255, 255));
        GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
        gridBagConstraints27.gridx = 1;
        gridBagConstraints27.gridy = 5;
        gridBagConstraints27.gridwidth = 2;
        gridBagConstraints27.fill = GridBagConstraints.HORIZONTAL;
        keysPanel.add(key6Field, gridBagConstraints27);

        key7Label.setText("Tecla 7:");
        GridBagConstraints gridBagConstraints28 = new GridBagConstraints();
        gridBagConstraints28.gridx = 0;
        gridBagConstraints28.gridy = 6;
        keysPanel.add(key7Label, gridBagConstraints28);

        key7Field.setEditable(false);
        key7Field.setBackground(new Color(255, 255, 255));
        GridBagConstraints gridBagConstraints29 = new GridBagConstraints();
        gridBagConstraints29.gridx = 1;
        gridBagConstraints29.gridy = 6;
        gridBagConstraints29.gridwidth = 2;
        gridBagConstraints29.fill = GridBagConstraints.HORIZONTAL;
        keysPanel.add(key7Field, gridBagConstraints29);

        key8Label.setText("Tecla 8:");
        GridBagConstraints gridBagConstraints30 = new GridBagConstraints();
        gridBagConstraints30.gridx = 0;
        gridBagConstraints30.gridy = 7;
        keysPanel.add(key8Label, gridBagConstraints30);

        key8Field.setEditable(false);
        key8Field.setBackground(new Color(255, 255, 255));
        GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
        gridBagConstraints31.gridx = 1;
        gridBagConstraints31.gridy = 7;
        gridBagConstraints31.gridwidth = 2;
        gridBagConstraints31.fill = GridBagConstraints.HORIZONTAL;
        keysPanel.add(key8Field, gridBagConstraints31);

        key9Label.setText("Tecla 9:");
        GridBagConstraints gridBagConstraints32 = new GridBagConstraints();
        gridBagConstraints32.gridx = 0;
        gridBagConstraints32.gridy = 8;
        keysPanel.add(key9Label, gridBagConstraints32);

        key9Field.setEditable(false);
        key9Field.setBackground(new Color(255, 255, 255));
        GridBagConstraints gridBagConstraints33 = new GridBagConstraints();
        gridBagConstraints33.gridx = 1;
        gridBagConstraints33.gridy = 8;
        gridBagConstraints33.gridwidth = 2;
        gridBagConstraints33.fill = GridBagConstraints.HORIZONTAL;
        keysPanel.add(key9Field, gridBagConstraints33);

        key0Label.setText("Tecla 0:");
        GridBagConstraints gridBagConstraints34 = new GridBagConstraints();
        gridBagConstraints34.gridx = 0;
        gridBagConstraints34.gridy = 9;
        keysPanel.add(key0Label, gridBagConstraints34);

        key0Field.setEditable(false);
        key0Field.setBackground(new Color(255, 255, 255));
        GridBagConstraints gridBagConstraints35 = new GridBagConstraints();
        gridBagConstraints35.gridx = 1;
        gridBagConstraints35.gridy = 9;
        gridBagConstraints35.gridwidth = 2;
        gridBagConstraints35.fill = GridBagConstraints.HORIZONTAL;
        keysPanel.add(key0Field, gridBagConstraints35);

        key1Label.setText("Tecla 1:");
        GridBagConstraints gridBagConstraints36 = new GridBagConstraints();
        gridBagConstraints36.gridx = 0;
        gridBagConstraints36.gridy = 0;
        // Weights on the row-0 label, field and button set the column weights for the whole keys
        // panel, because the other rows set none. Column 0 gets 0.5, the key field 1 and the
        // button column 0.25.
        gridBagConstraints36.weightx = 0.5;
        keysPanel.add(key1Label, gridBagConstraints36);

        key1Field.setEditable(false);
        key1Field.setBackground(new Color(255, 255, 255));
        // This preferred size sets a base width for the field columns. Every other key field fills
        // horizontally across the same two columns, so they all line up at that width or wider.
        key1Field.setPreferredSize(new Dimension(65, 20));
        GridBagConstraints gridBagConstraints37 = new GridBagConstraints();
        gridBagConstraints37.gridx = 1;
        gridBagConstraints37.gridy = 0;
        gridBagConstraints37.gridwidth = 2;
        gridBagConstraints37.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints37.weightx = 1;
        keysPanel.add(key1Field, gridBagConstraints37);

        key1Button.setIcon(new ImageIcon(OperatorDialog.class.getResource("/com/lanletix/klunikcontrol/imagenes/ico_keypad.png")));
        key1Button.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                key1ButtonActionPerformed(evt);
            }
        });
        GridBagConstraints gridBagConstraints38 = new GridBagConstraints();
        gridBagConstraints38.gridx = 3;
        gridBagConstraints38.gridy = 0;
        gridBagConstraints38.weightx = 0.25;
        gridBagConstraints38.insets = new Insets(0, 0, 2, 0);
        keysPanel.add(key1Button, gridBagConstraints38);

        key4Button.setIcon(new ImageIcon(OperatorDialog.class.getResource("/com/lanletix/klunikcontrol/imagenes/ico_keypad.png")));
        key4Button.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                key4ButtonActionPerformed(evt);
            }
        });
        GridBagConstraints gridBagConstraints39 = new GridBagConstraints();
        gridBagConstraints39.gridx = 3;
        gridBagConstraints39.gridy = 3;
        gridBagConstraints39.insets = new Insets(0, 0, 2, 0);
        keysPanel.add(key4Button, gridBagConstraints39);

        key6Button.setIcon(new ImageIcon(OperatorDialog.class.getResource("/com/lanletix/klunikcontrol/imagenes/ico_keypad.png")));
        key6Button.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                key6ButtonActionPerformed(evt);
            }
        });
        GridBagConstraints gridBagConstraints40 = new GridBagConstraints();
        gridBagConstraints40.gridx = 3;
        gridBagConstraints40.gridy = 5;
        gridBagConstraints40.insets = new Insets(0, 0, 2, 0);
        keysPanel.add(key6Button, gridBagConstraints40);

        key0Button.setIcon(new ImageIcon(OperatorDialog.class.getResource("/com/lanletix/klunikcontrol/imagenes/ico_keypad.png")));
        key0Button.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                key0ButtonActionPerformed(evt);
            }
        });
        GridBagConstraints gridBagConstraints41 = new GridBagConstraints();
        gridBagConstraints41.gridx = 3;
        gridBagConstraints41.gridy = 9;
        keysPanel.add(key0Button, gridBagConstraints41);

        key7Button.setIcon(new ImageIcon(OperatorDialog.class.getResource("/com/lanletix/klunikcontrol/imagenes/ico_keypad.png")));
        key7Button.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                key7ButtonActionPerformed(evt);
            }
        });
        GridBagConstraints gridBagConstraints42 = new GridBagConstraints();
        gridBagConstraints42.gridx = 3;
        gridBagConstraints42.gridy = 6;
        gridBagConstraints42.insets = new Insets(0, 0, 2, 0);
        keysPanel.add(key7Button, gridBagConstraints42);

        key8Button.setIcon(new ImageIcon(OperatorDialog.class.getResource("/com/lanletix/klunikcontrol/imagenes/ico_keypad.png")));
        key8Button.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                key8ButtonActionPerformed(evt);
            }
        });
        GridBagConstraints gridBagConstraints43 = new GridBagConstraints();
        gridBagConstraints43.gridx = 3;
        gridBagConstraints43.gridy = 7;
        gridBagConstraints43.insets = new Insets(0, 0, 2, 0);
        keysPanel.add(key8Button, gridBagConstraints43);

        key5Button.setIcon(new ImageIcon(OperatorDialog.class.getResource("/com/lanletix/klunikcontrol/imagenes/ico_keypad.png")));
        key5Button.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                key5ButtonActionPerformed(evt);
            }
        });
        GridBagConstraints gridBagConstraints44 = new GridBagConstraints();
        gridBagConstraints44.gridx = 3;
        gridBagConstraints44.gridy = 4;
        gridBagConstraints44.insets = new Insets(0, 0, 2, 0);
        keysPanel.add(key5Button, gridBagConstraints44);

        key3Button.setIcon(new ImageIcon(OperatorDialog.class.getResource("/com/lanletix/klunikcontrol/imagenes/ico_keypad.png")));
        key3Button.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                key3ButtonActionPerformed(evt);
            }
        });
        GridBagConstraints gridBagConstraints45 = new GridBagConstraints();
        gridBagConstraints45.gridx = 3;
        gridBagConstraints45.gridy = 2;
        gridBagConstraints45.insets = new Insets(0, 0, 2, 0);
        keysPanel.add(key3Button, gridBagConstraints45);

        // specialPanel holds the default destination in row 0 and the invalid-input destination in
        // row 1, with the same label, field and button columns as the keys panel.
        specialPanel.setBorder(BorderFactory.createTitledBorder("Casos especiales"));
        specialPanel.setLayout(new GridBagLayout());

        invalidLabel.setText("Marc. Inv\u00e1lida:");
        GridBagConstraints gridBagConstraints46 = new GridBagConstraints();
        gridBagConstraints46.gridx = 0;
        gridBagConstraints46.gridy = 1;
        gridBagConstraints46.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints46.weightx = 0.15;
        gridBagConstraints46.insets = new Insets(0, 5, 0, 0);
        specialPanel.add(invalidLabel, gridBagConstraints46);

        // Like the key fields, this field is read-only and filled only through the picker button
        // or from column 16 when editing.
        invalidField.setEditable(false);
        invalidField.setBackground(new Color(255, 255, 255));
        GridBagConstraints gridBagConstraints47 = new GridBagConstraints();
        gridBagConstraints47.gridx = 1;
        gridBagConstraints47.gridy = 1;
        gridBagConstraints47.gridwidth = 2;
        gridBagConstraints47.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints47.weightx = 1;
        gridBagConstraints47.insets = new Insets(0, 0, 0, 2);
        specialPanel.add(invalidField, gridBagConstraints47);

        defaultLabel.setText("Por Defecto:");
        GridBagConstraints gridBagConstraints48 = new GridBagConstraints();
        gridBagConstraints48.gridx = 0;
        gridBagConstraints48.gridy = 0;
        gridBagConstraints48.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints48.weightx = 0.15;
        gridBagConstraints48.insets = new Insets(0, 5, 0, 0);
        specialPanel.add(defaultLabel, gridBagConstraints48);

        defaultField.setEditable(false);
        defaultField.setBackground(new Color(255, 255, 255));
        // This preferred size sets a base width for the special panel's field columns, in the same
        // way as key1Field does in the keys panel.
        defaultField.setPreferredSize(new Dimension(65, 20));
        GridBagConstraints gridBagConstraints49 = new GridBagConstraints();
        gridBagConstraints49.gridx = 1;
        gridBagConstraints49.gridy = 0;
        gridBagConstraints49.gridwidth = 2;
        gridBagConstraints49.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints49.weightx = 1;
        gridBagConstraints49.insets = new Insets(0, 0, 0, 2);
        specialPanel.add(defaultField, gridBagConstraints49);

        invalidButton.setIcon(new ImageIcon(OperatorDialog.class.getResource("/com/lanletix/klunikcontrol/imagenes/ico_keypad.png")));
        invalidButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                invalidButtonActionPerformed(evt);
            }
        });
        GridBagConstraints gridBagConstraints50 = new GridBagConstraints();
        gridBagConstraints50.gridx = 3;
        gridBagConstraints50.gridy = 1;
        gridBagConstraints50.weightx = 0.1;
        specialPanel.add(invalidButton, gridBagConstraints50);

        defaultButton.setIcon(new ImageIcon(OperatorDialog.class.getResource("/com/lanletix/klunikcontrol/imagenes/ico_keypad.png")));
        defaultButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                defaultButtonActionPerformed(evt);
            }
        });
        GridBagConstraints gridBagConstraints51 = new GridBagConstraints();
        gridBagConstraints51.gridx = 3;
        gridBagConstraints51.gridy = 0;
        gridBagConstraints51.weightx = 0.1;
        specialPanel.add(defaultButton, gridBagConstraints51);

        // Horizontally, basicPanel (preferred 349) and specialPanel share one left column,
        // followed by an 18-pixel gap and keysPanel (preferred 303). Vertically, keysPanel sits
        // beside a sequence of basicPanel, an unrelated gap and specialPanel fixed at 89 pixels.
        // All panels except specialPanel's height may grow to Short.MAX_VALUE when the window is
        // resized.
        final GroupLayout layout = new GroupLayout(contentPanel);
        contentPanel.setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
            .addContainerGap()
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
              .addComponent(specialPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
              .addComponent(basicPanel, GroupLayout.DEFAULT_SIZE, 349, Short.MAX_VALUE))
            .addGap(18, 18, 18)
            .addComponent(keysPanel, GroupLayout.DEFAULT_SIZE, 303, Short.MAX_VALUE)
            .addContainerGap()));

        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addGroup(layout.createSequentialGroup()
            .addContainerGap()
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
              .addComponent(keysPanel, GroupLayout.DEFAULT_SIZE, 299, Short.MAX_VALUE)
              .addGroup(layout.createSequentialGroup()
                .addComponent(basicPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(specialPanel, GroupLayout.PREFERRED_SIZE, 89, GroupLayout.PREFERRED_SIZE)))
            .addContainerGap()));

        getContentPane().add(contentPanel, BorderLayout.CENTER);

        acceptButton.setText("Aceptar");
        acceptButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                acceptButtonActionPerformed(evt);
            }
        });

        cancelButton.setText("Cancelar");
        cancelButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        // The leading gap is at least 528 pixels and can grow, which keeps Aceptar and Cancelar
        // pushed against the right edge. The baseline group aligns their text vertically.
        final GroupLayout layout_1 = new GroupLayout(buttonPanel);
        buttonPanel.setLayout(layout_1);
        layout_1.setHorizontalGroup(layout_1.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addGroup(layout_1.createSequentialGroup()
            .addContainerGap(528, Short.MAX_VALUE)
            .addComponent(acceptButton)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(cancelButton)
            .addContainerGap()));

        layout_1.setVerticalGroup(layout_1.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addGroup(layout_1.createSequentialGroup()
            .addContainerGap()
            .addGroup(layout_1.createParallelGroup(GroupLayout.Alignment.BASELINE)
              .addComponent(cancelButton)
              .addComponent(acceptButton))
            .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        getContentPane().add(buttonPanel, BorderLayout.SOUTH);

        // pack computes the window size from the layouts above. The constructors rely on it having
        // run before setLocationRelativeTo.
        pack();
    }

    /**
     * Every picker handler differs only in the field passed. pickValueInto receives the owner
     * frame and config together with the target field for the chosen destination.
     */
    private void key2ButtonActionPerformed(ActionEvent evt) {
        DeviceConnection.pickValueInto(owner, config, key2Field);
    }

    private void key9ButtonActionPerformed(ActionEvent evt) {
        DeviceConnection.pickValueInto(owner, config, key9Field);
    }

    private void key1ButtonActionPerformed(ActionEvent evt) {
        DeviceConnection.pickValueInto(owner, config, key1Field);
    }

    private void key4ButtonActionPerformed(ActionEvent evt) {
        DeviceConnection.pickValueInto(owner, config, key4Field);
    }

    private void key6ButtonActionPerformed(ActionEvent evt) {
        DeviceConnection.pickValueInto(owner, config, key6Field);
    }

    private void key0ButtonActionPerformed(ActionEvent evt) {
        DeviceConnection.pickValueInto(owner, config, key0Field);
    }

    private void key7ButtonActionPerformed(ActionEvent evt) {
        DeviceConnection.pickValueInto(owner, config, key7Field);
    }

    private void key8ButtonActionPerformed(ActionEvent evt) {
        DeviceConnection.pickValueInto(owner, config, key8Field);
    }

    private void key5ButtonActionPerformed(ActionEvent evt) {
        DeviceConnection.pickValueInto(owner, config, key5Field);
    }

    private void key3ButtonActionPerformed(ActionEvent evt) {
        DeviceConnection.pickValueInto(owner, config, key3Field);
    }

    /**
     * Same pattern as the key handlers, targeting the invalid-input field that is stored in column
     * 16.
     */
    private void invalidButtonActionPerformed(ActionEvent evt) {
        DeviceConnection.pickValueInto(owner, config, invalidField);
    }

    /**
     * Same pattern, targeting the default destination field that is stored in column 17.
     */
    private void defaultButtonActionPerformed(ActionEvent evt) {
        DeviceConnection.pickValueInto(owner, config, defaultField);
    }

    // Validates the form and adds a new row, or replaces the edited one, in the table model.
    private void acceptButtonActionPerformed(ActionEvent evt) {
        // Problems are appended to one string so that every error is reported in a single message.
        // An empty string at the end means the form passed validation.
        String errors = "";
        String extension = extensionField.getText();
        // Only a completely empty field counts as missing, so an extension of spaces goes on to
        // the other checks.
        if (extension.equals("")) {
            errors = errors + "Debes introducir un n\u00famero de extensi\u00f3n para la operadora.\n";
        } else {
            // Section of the configuration where the extension is already in use, empty if none
            String section = ConfigManager.findUsage(extension, "operadorasAutomaticas");
            // When no configuration section already uses the extension, the rows of this table are
            // also scanned. While editing, the edited row is skipped, so saving a row with its own
            // extension unchanged is not a duplicate. Example: editing row 2 with "200" skips i =
            // 2, but another row holding "200" still produces the error.
            if (section.equals("")) {
                for (int i = 0; i < tableModel.getRowCount(); i++) {
                    // The cell is compared with equals against the typed String, so only a cell
                    // holding an equal String counts as a match.
                    if ((!editing || editRow != i) && tableModel.getValueAt(i, 0).equals(extension)) {
                        errors = errors + "El n\u00famero de extensi\u00f3n ya ha sido asignado a otra operadora.\n";
                        break;
                    }
                }
            } else {
                errors = errors + "La extensi\u00f3n " + extension + " ya est\u00e1 definida en la secci\u00f3n: " + section + "\n";
            }
        }
        // The name must start with a letter, digit or underscore, followed only by those
        // characters plus whitespace, dot or hyphen. Java's \w is ASCII-only by default. So "Menu
        // principal" passes, while " Menu" (leading space) and "Menú" (accented letter) fail.
        if (nameField.getText().equals("")) {
            errors = errors + "Debes introducir un nombre para la operadora.\n";
        } else if (!nameField.getText().matches("^\\w[\\w\\s\\._-]*$")) {
            errors = errors + "El nombre introducido no es correcto.\n";
        }
        // Wait time and repeat count are checked only by DeviceConnection.isPositiveInt. Their
        // text is stored unchanged in the row.
        if (!DeviceConnection.isPositiveInt(waitField.getText())) {
            errors = errors + "El tiempo de espera no es v\u00e1lido.\n";
        }
        if (!DeviceConnection.isPositiveInt(repeatField.getText())) {
            errors = errors + "El n\u00famero de repeticiones no es v\u00e1lido.\n";
        }
        // The array order is the column order the edit constructor reads. yesRadio is stored as a
        // Boolean and the sound as the selected item's toString. That toString call requires the
        // combo to have a selected item, or it throws.
        if (errors.equals("")) {
            Object[] row = {extension, nameField.getText(), yesRadio.isSelected(), waitField.getText(),
                    operatorCombo.getSelectedItem().toString(), repeatField.getText(), key1Field.getText(),
                    key2Field.getText(), key3Field.getText(), key4Field.getText(), key5Field.getText(),
                    key6Field.getText(), key7Field.getText(), key8Field.getText(), key9Field.getText(),
                    key0Field.getText(), invalidField.getText(), defaultField.getText()};
            // A new operator is appended at the end of the table.
            if (!editing) {
                tableModel.addRow(row);
            } else {
                // Removing and then inserting at the same index replaces every cell at once and
                // keeps the row in its original position.
                tableModel.removeRow(editRow);
                tableModel.insertRow(editRow, row);
            }
            // dispose closes the modal dialog, so the constructor's setVisible call returns. The
            // return skips the error message below.
            dispose();
            return;
        }
        // On any error nothing is written to the table and the dialog stays open, keeping the
        // user's input for correction.
        JOptionPane.showMessageDialog(this, errors, "Datos incorrectos", JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Closes the dialog without touching the table, discarding any changes made in the form.
     */
    private void cancelButtonActionPerformed(ActionEvent evt) {
        dispose();
    }
}
