/*
 * Modal form for creating or editing one port-forwarding rule held as a row of a
 * DefaultTableModel. The first constructor opens an empty form for a new row; the second copies
 * the row at a given index into the fields and marks the dialog as editing. initComponents builds
 * the widgets and wires the Accept and Cancel buttons to PortRedirectAcceptListener and PortRedirectCancelListener. Those
 * listeners read the package-private fields, editing, tableModel and rowIndex directly. The table
 * row order is name, protocol, source port, destination IP, destination port and an active
 * Boolean.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JRootPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.VerticalLayout;

import com.lanletix.klunikcontrol.auxiliar.EscapeClosingRootPane;

public final class PortRedirectDialog extends JDialog
{

    // //////////////
    // //// PAINTING VARS COMPONENTS
    // ////////////// ////////////////
    JTextField portField;
    private JLabel nameLabel;
    JTextField destIpField;
    private JRadioButton noButton;
    private JLabel destIpLabel;
    /**
     * Package-private, like the text fields and protocolCombo, so PortRedirectAcceptListener can read the form
     * directly; siButton selected means the rule is stored as active.
     */
    JRadioButton siButton;
    private JLabel portLabel;
    private JLabel protocolLabel;
    private JPanel radioPanel;
    JTextField nameField;
    private JSeparator separator;
    private JButton acceptButton;
    private JLabel titleLabel;
    private JPanel northPanel;
    private JPanel centerPanel;
    private ButtonGroup buttonGroup;
    private JPanel southPanel;
    JTextField destPortField;
    private JLabel destPortLabel;
    private JLabel activeLabel;
    private JButton cancelButton;
    JComboBox protocolCombo;

    // //////////////
    // //// AUXILIAR VARS COMPONENTS
    // ////////////// //////////////////
    boolean editing = false;
    /**
     * Target table shared with the caller; PortRedirectAcceptListener appends to it when editing is false, or
     * replaces the row at rowIndex when editing is true. rowIndex is only set by the editing
     * constructor.
     */
    DefaultTableModel tableModel;
    int rowIndex;


    //////////////
    //// CONSTRUCTOR
    //////////////
    public PortRedirectDialog(Frame parent, boolean modal, DefaultTableModel tModel)
    {
        // Always builds a modal dialog; the modal argument is not consulted. This form starts
        // blank with editing false, so accepting adds a new row.
        super(parent, true);
        initComponents();
        this.tableModel = tModel;
        this.setLocationRelativeTo(parent);
    }

    /**
     * Opens the form pre-filled from row index of tModel and sets editing, so accepting replaces
     * that row in place instead of appending.
     */
    public PortRedirectDialog(Frame parent, boolean modal, DefaultTableModel tModel, int index)
    {
        super(parent, true);
        // Widgets must exist before the row values are copied into them, so initComponents runs
        // first.
        initComponents();
        Object auxObject;

        this.tableModel=tModel;
        this.editing = true;
        this.rowIndex = index;
        // The stored protocol is lower case, and upper-casing it matches the combo items, e.g.
        // tcp/udp becomes TCP/UDP. A null cell throws here and shows the error message, leaving
        // the combo on its placeholder.
        try
        {
            // seleccionar el protocolo de la tabla
            protocolCombo.setSelectedItem(this.tableModel.getValueAt(this.rowIndex, 1).toString().toUpperCase());
        }
        catch (Exception e)
        {
            JOptionPane.showMessageDialog(null, "Ha ocurrido un error. C\u00f3digo: 73216W", "Mensaje", JOptionPane.ERROR_MESSAGE);
        }

        nameField.setText(this.tableModel.getValueAt(index, 0).toString());
        portField.setText(this.tableModel.getValueAt(index, 2).toString());
        destIpField.setText(this.tableModel.getValueAt(index, 3).toString());
        destPortField.setText(this.tableModel.getValueAt(index, 4).toString());
        // Only noButton is set: siButton is already selected by initComponents, so an active rule
        // keeps it, while an inactive or null cell selects noButton and the ButtonGroup clears
        // siButton.
        if ((auxObject = this.tableModel.getValueAt(index, 5)) != null)
        {
            boolean active = (Boolean) auxObject;
            noButton.setSelected(!active);
        }
        else
            noButton.setSelected(true);

        // Centring happens after pack in initComponents, so the final size is known when the
        // position is computed.
        this.setLocationRelativeTo(parent);
    }

    /**
     * JDialog calls this from its own constructor, before initComponents, to install an
     * EscapeClosingRootPane tied to this dialog; it must not rely on any widget field.
     */
    protected final JRootPane createRootPane()
    {
        return new EscapeClosingRootPane(this);
    }


    /**
     * Creates every widget and lays out a title bar (north), a two-column GridBagLayout form
     * (center) and a button row (south), then packs. Labels sit in column 0 and inputs in column
     * 1, one row per table column.
     */
    private void initComponents()
    {
        buttonGroup = new ButtonGroup();
        northPanel = new JPanel();
        titleLabel = new JLabel();
        centerPanel = new JPanel();
        nameLabel = new JLabel();
        portLabel = new JLabel();
        destIpLabel = new JLabel();
        destPortLabel = new JLabel();
        activeLabel = new JLabel();
        nameField = new JTextField();
        portField = new JTextField();
        destIpField = new JTextField();
        destPortField = new JTextField();
        protocolLabel = new JLabel();
        protocolCombo = new JComboBox();
        radioPanel = new JPanel();
        siButton = new JRadioButton();
        noButton = new JRadioButton();
        southPanel = new JPanel();
        acceptButton = new JButton();
        cancelButton = new JButton();
        separator = new JSeparator();

        // 2 is DISPOSE_ON_CLOSE, so closing the window frees it just like the Cancel button does.
        setDefaultCloseOperation(2);
        setTitle("Redirecci\u00f3n de Puerto");
        // Minimum and preferred size are equal, so pack settles on 306 by 334 pixels.
        setMinimumSize(new Dimension(306, 334));
        setPreferredSize(new Dimension(306, 334));
        northPanel.setBorder(BorderFactory.createMatteBorder(0, 0, 2, 1, new Color(0, 0, 0)));
        northPanel.setLayout(new VerticalLayout());
        titleLabel.setBackground(new Color(65, 98, 227));
        titleLabel.setFont(new Font("Tahoma", 1, 12));
        titleLabel.setForeground(new Color(255, 255, 255));
        titleLabel.setText("Redirigir un puerto");
        titleLabel.setBorder(BorderFactory.createEmptyBorder(10, 15, 10, 0));
        titleLabel.setOpaque(true);
        northPanel.add(titleLabel);

        getContentPane().add(northPanel, "North");
        centerPanel.setLayout(new GridBagLayout());
        nameLabel.setFont(new Font("Tahoma", 0, 12));
        nameLabel.setText("Nombre:");
        GridBagConstraints gridBagConstraints;
        (gridBagConstraints = new GridBagConstraints()).gridx = 0;
        gridBagConstraints.gridy = 0;
        // Anchor 18 is NORTHWEST; every label pins to the top-left of its cell with a 25-pixel
        // left inset.
        gridBagConstraints.anchor = 18;
        gridBagConstraints.insets = new Insets(3, 25, 0, 0);
        centerPanel.add(nameLabel, gridBagConstraints);
        portLabel.setFont(new Font("Tahoma", 0, 12));
        portLabel.setText("Puerto:");
        GridBagConstraints gridBagConstraints1;
        (gridBagConstraints1 = new GridBagConstraints()).gridx = 0;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.anchor = 18;
        gridBagConstraints1.insets = new Insets(13, 25, 0, 0);
        centerPanel.add(portLabel, gridBagConstraints1);
        destIpLabel.setFont(new Font("Tahoma", 0, 12));
        destIpLabel.setText("IP Destino:");
        GridBagConstraints gridBagConstraints2;
        (gridBagConstraints2 = new GridBagConstraints()).gridx = 0;
        gridBagConstraints2.gridy = 3;
        gridBagConstraints2.anchor = 18;
        gridBagConstraints2.insets = new Insets(13, 25, 0, 0);
        centerPanel.add(destIpLabel, gridBagConstraints2);
        destPortLabel.setFont(new Font("Tahoma", 0, 12));
        destPortLabel.setText("Puerto Destino:");
        GridBagConstraints gridBagConstraints3;
        (gridBagConstraints3 = new GridBagConstraints()).gridx = 0;
        gridBagConstraints3.gridy = 4;
        gridBagConstraints3.anchor = 18;
        gridBagConstraints3.insets = new Insets(13, 25, 0, 14);
        centerPanel.add(destPortLabel, gridBagConstraints3);
        activeLabel.setFont(new Font("Tahoma", 0, 12));
        activeLabel.setText("Activada:");
        GridBagConstraints gridBagConstraints4;
        (gridBagConstraints4 = new GridBagConstraints()).gridx = 0;
        gridBagConstraints4.gridy = 5;
        gridBagConstraints4.anchor = 18;
        gridBagConstraints4.insets = new Insets(13, 25, 0, 0);
        centerPanel.add(activeLabel, gridBagConstraints4);
        GridBagConstraints gridBagConstraints5;
        (gridBagConstraints5 = new GridBagConstraints()).gridx = 1;
        gridBagConstraints5.gridy = 0;
        gridBagConstraints5.gridwidth = 2;
        // Fill 2 is HORIZONTAL; with weightx 1.0 and gridwidth 2 the name field stretches with the
        // dialog, and ipadx 142 widens it 142 pixels past its preferred width.
        gridBagConstraints5.fill = 2;
        gridBagConstraints5.ipadx = 142;
        gridBagConstraints5.weightx = 1.0;
        gridBagConstraints5.insets = new Insets(0, 0, 0, 18);
        centerPanel.add(nameField, gridBagConstraints5);
        GridBagConstraints gridBagConstraints6;
        (gridBagConstraints6 = new GridBagConstraints()).gridx = 1;
        gridBagConstraints6.gridy = 2;
        // The port field does not stretch: anchor 17 (WEST) keeps it left, and ipadx 61 gives the
        // otherwise empty field a usable width.
        gridBagConstraints6.ipadx = 61;
        gridBagConstraints6.anchor = 17;
        gridBagConstraints6.insets = new Insets(11, 0, 0, 0);
        centerPanel.add(portField, gridBagConstraints6);
        destIpField.setPreferredSize(new Dimension(26, 20));
        GridBagConstraints gridBagConstraints7;
        (gridBagConstraints7 = new GridBagConstraints()).gridx = 1;
        gridBagConstraints7.gridy = 3;
        gridBagConstraints7.gridwidth = 2;
        gridBagConstraints7.fill = 2;
        gridBagConstraints7.weightx = 1.0;
        gridBagConstraints7.insets = new Insets(10, 0, 0, 18);
        centerPanel.add(destIpField, gridBagConstraints7);
        GridBagConstraints gridBagConstraints8;
        (gridBagConstraints8 = new GridBagConstraints()).gridx = 1;
        gridBagConstraints8.gridy = 4;
        gridBagConstraints8.ipadx = 61;
        gridBagConstraints8.anchor = 17;
        gridBagConstraints8.insets = new Insets(10, 0, 0, 0);
        centerPanel.add(destPortField, gridBagConstraints8);
        protocolLabel.setFont(new Font("Tahoma", 0, 12));
        protocolLabel.setText("Protocolo:");
        GridBagConstraints gridBagConstraints9;
        (gridBagConstraints9 = new GridBagConstraints()).gridx = 0;
        gridBagConstraints9.gridy = 1;
        gridBagConstraints9.anchor = 18;
        gridBagConstraints9.insets = new Insets(14, 25, 0, 0);
        centerPanel.add(protocolLabel, gridBagConstraints9);
        // Index 0 is a placeholder that PortRedirectAcceptListener rejects; the other items are upper case to
        // match the edit constructor's upper-cased table value.
        protocolCombo.setModel(new DefaultComboBoxModel(new String[] {
                                   "Seleccionar...", "TCP", "UDP", "TCP/UDP"
                               }));
        GridBagConstraints gridBagConstraints10;
        (gridBagConstraints10 = new GridBagConstraints()).gridx = 1;
        gridBagConstraints10.gridy = 1;
        gridBagConstraints10.gridwidth = 2;
        gridBagConstraints10.fill = 2;
        gridBagConstraints10.weightx = 1.0;
        gridBagConstraints10.insets = new Insets(11, 0, 0, 18);
        centerPanel.add(protocolCombo, gridBagConstraints10);

        // One row, two columns holding Si and No; the ButtonGroup keeps exactly one chosen, Si by
        // default for a new rule.
        radioPanel.setLayout(new GridLayout(1, 2));
        buttonGroup.add(siButton);
        siButton.setFont(new Font("Tahoma", 0, 12));
        siButton.setSelected(true);
        siButton.setText("Si");
        radioPanel.add(siButton);

        buttonGroup.add(noButton);
        noButton.setFont(new Font("Tahoma", 0, 12));
        noButton.setText("No");
        radioPanel.add(noButton);

        GridBagConstraints gridBagConstraints11;
        (gridBagConstraints11 = new GridBagConstraints()).gridx = 1;
        gridBagConstraints11.gridy = 5;
        gridBagConstraints11.gridwidth = 2;
        // Anchor 21 is LINE_START, aligning the radio pair with the left edge of the input column.
        gridBagConstraints11.anchor = 21;
        gridBagConstraints11.insets = new Insets(9, 0, 0, 0);
        centerPanel.add(radioPanel, gridBagConstraints11);

        getContentPane().add(centerPanel, "Center");
        acceptButton.setText("Aceptar");
        // Both listeners keep this dialog and read its package-private fields; only a valid Accept
        // or a Cancel disposes it.
        acceptButton.addActionListener(new PortRedirectAcceptListener(this));
        cancelButton.setText("Cancelar");
        cancelButton.addActionListener(new PortRedirectCancelListener(this));
        GroupLayout southPanelLayout = new GroupLayout(southPanel);
        southPanel.setLayout(southPanelLayout);
        // The 32767 maximum on the leading gap absorbs spare width, pushing Accept and Cancel to
        // the right edge under a full-width separator.
        southPanelLayout.setHorizontalGroup(southPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                            .addComponent(separator, GroupLayout.DEFAULT_SIZE, 306, 32767).addGroup(southPanelLayout.createSequentialGroup().addContainerGap(GroupLayout.DEFAULT_SIZE, 32767).addComponent(acceptButton)
                                                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(cancelButton).addContainerGap()));
        // Vertically, the 10-pixel separator comes first, then the two buttons aligned on their
        // text baseline, then a gap of at least 16 pixels.
        southPanelLayout.setVerticalGroup(southPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING,
                                          southPanelLayout.createSequentialGroup().addComponent(separator, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                          .addGroup(southPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(cancelButton).addComponent(acceptButton))
                                          .addContainerGap(16, 32767)));
        getContentPane().add(southPanel, "South");
        pack();
    }
}
