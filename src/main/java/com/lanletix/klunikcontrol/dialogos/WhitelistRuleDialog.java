/*
 * Builds a modal Swing form for one whitelist entry: an IP or CIDR subnet, a name and an active
 * flag. These go into columns 0, 1 and 2 of a caller-supplied DefaultTableModel. Both constructors
 * build the widgets, attach the model and call setVisible(true) themselves. Because the dialog is
 * modal that call blocks, so a constructor returns only after the dialog is disposed. The edit
 * constructor first copies the selected row into the widgets and records its index; Aceptar runs
 * WhitelistAcceptListener, which adds or replaces the row.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.BorderLayout;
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
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JRootPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.VerticalLayout;

import com.lanletix.klunikcontrol.auxiliar.EscapeClosingRootPane;

public final class WhitelistRuleDialog extends JDialog {

    /**
     * Shared with WhitelistAcceptListener, which is the only code here that changes the model.
     */
    DefaultTableModel tableModel;
    /**
     * Set by the edit constructor; it tells the accept listener to replace the row at rowIndex
     * instead of appending a new one.
     */
    boolean editing = false;
    int rowIndex;
    private JButton acceptButton;
    private JButton cancelButton;
    private ButtonGroup buttonGroup;
    private JLabel hintLabel;
    private JLabel nameLabel;
    private JLabel activeLabel;
    private JLabel ipLabel;
    private JLabel titleLabel;
    private JSeparator separator;
    private JRadioButton noButton;
    /**
     * Package-private because its state is saved as the active flag; the button group keeps the no
     * button as its opposite.
     */
    JRadioButton yesButton;
    private JPanel formPanel;
    private JPanel radioPanel;
    private JPanel headerPanel;
    private JPanel footerPanel;
    /**
     * Read by the accept listener and stored as typed, with no trimming.
     */
    JTextField nameField;
    JTextField ipField;

    // form constructor
    public WhitelistRuleDialog(Frame parent, boolean modal, DefaultTableModel model) {
        // The dialog is always modal, so the setVisible call below blocks this constructor until
        // the user accepts or cancels.
        super(parent, true);
        initComponents();
        tableModel = model;
        setLocationRelativeTo(parent);
        // Showing comes last, after the model is attached and the dialog centred, because the
        // modal call does not return while the dialog is open.
        setVisible(true);
    }

    // edition constructor
    public WhitelistRuleDialog(Frame parent, boolean modal, DefaultTableModel model,
            int selectedRow) {
        super(parent, true);
        initComponents();
        tableModel = model;

        editing = true;
        rowIndex = selectedRow;

        // Column 0 is the IP or subnet and column 1 the name, matching the row the accept listener
        // builds; a null in either cell throws out of the constructor.
        ipField.setText(model.getValueAt(selectedRow, 0).toString());
        nameField.setText(model.getValueAt(selectedRow, 1).toString());

        Object temporaryValue;

        // if the activation column value is not null
        if ((temporaryValue = model.getValueAt(selectedRow, 2)) != null) {
            // select the "No" radiobutton when the rule is not active
            boolean currentValue = !(Boolean) temporaryValue;
            noButton.setSelected(currentValue);
        } else {
            noButton.setSelected(true);
        }

        setLocationRelativeTo(parent);
        // Called only after every field is loaded, since the modal dialog blocks here until it is
        // closed.
        setVisible(true);
    }

    /**
     * JDialog's constructor calls this before the fields exist, so it uses only this to build an
     * EscapeClosingRootPane around the dialog.
     */
    @Override
    protected final JRootPane createRootPane() {
        return new EscapeClosingRootPane(this);
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        // Lays out a title bar in NORTH and a button footer in SOUTH. The GridBagLayout form in
        // CENTER has IP on row 0, a hint on row 1, name on row 2 and the active choice on row 3.
        buttonGroup = new ButtonGroup();
        headerPanel = new JPanel();
        titleLabel = new JLabel();
        formPanel = new JPanel();
        ipLabel = new JLabel();
        nameLabel = new JLabel();
        activeLabel = new JLabel();
        ipField = new JTextField();
        nameField = new JTextField();
        radioPanel = new JPanel();
        yesButton = new JRadioButton();
        noButton = new JRadioButton();
        hintLabel = new JLabel();
        footerPanel = new JPanel();
        separator = new JSeparator();
        acceptButton = new JButton();
        cancelButton = new JButton();

        // Closing from the window frame disposes the dialog and leaves the table unchanged.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle("Reglas Lista Blanca");
        // Only a minimum is set, so pack sizes the dialog from its contents but no smaller than
        // 380 by 272.
        setMinimumSize(new Dimension(380, 272));

        headerPanel.setBorder(BorderFactory.createMatteBorder(0, 0, 2, 1, new Color(0, 0, 0)));
        headerPanel.setLayout(new VerticalLayout());

        titleLabel.setBackground(new Color(65, 98, 227));
        titleLabel.setFont(new Font("Tahoma", 1, 12));
        titleLabel.setForeground(new Color(255, 255, 255));
        titleLabel.setText("Lista Blanca Telefonia");
        titleLabel.setBorder(BorderFactory.createEmptyBorder(10, 15, 10, 0));
        titleLabel.setOpaque(true);
        headerPanel.add(titleLabel);

        getContentPane().add(headerPanel, BorderLayout.NORTH);

        formPanel.setLayout(new GridBagLayout());

        ipLabel.setFont(new Font("Tahoma", 0, 12));
        ipLabel.setText("IP o Subred:");
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(3, 25, 0, 15);
        formPanel.add(ipLabel, gridBagConstraints);

        nameLabel.setFont(new Font("Tahoma", 0, 12));
        nameLabel.setText("Nombre:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(13, 25, 0, 0);
        formPanel.add(nameLabel, gridBagConstraints);

        activeLabel.setFont(new Font("Tahoma", 0, 12));
        activeLabel.setText("Activada:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(13, 25, 0, 0);
        formPanel.add(activeLabel, gridBagConstraints);

        // With no fill, the IP field keeps this 150-pixel preferred width and sits at the left of
        // column 1.
        ipField.setPreferredSize(new Dimension(150, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 0, 18);
        formPanel.add(ipField, gridBagConstraints);

        // The horizontal fill widens the name field, so only its 20-pixel height takes effect.
        nameField.setPreferredSize(new Dimension(26, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(10, 0, 0, 18);
        formPanel.add(nameField, gridBagConstraints);

        radioPanel.setLayout(new GridLayout(1, 2));

        buttonGroup.add(yesButton);
        yesButton.setFont(new Font("Tahoma", 0, 12));
        // Yes starts selected; the edit constructor relies on this when the stored flag is true.
        yesButton.setSelected(true);
        yesButton.setText("Si");
        radioPanel.add(yesButton);

        buttonGroup.add(noButton);
        noButton.setFont(new Font("Tahoma", 0, 12));
        noButton.setText("No");
        radioPanel.add(noButton);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(9, 0, 0, 0);
        formPanel.add(radioPanel, gridBagConstraints);

        hintLabel.setForeground(new Color(102, 102, 102));
        // HTML lets the hint break onto two lines; it sits in column 1 between the IP and name
        // rows and shows the accepted input formats.
        hintLabel.setText("<html>Introducir una IP o una direcci\u00f3n en formato CIDR.<br>\nEj: 203.0.113.53, 203.0.113.0/24,203.0.113.64/28");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        formPanel.add(hintLabel, gridBagConstraints);

        getContentPane().add(formPanel, BorderLayout.CENTER);

        acceptButton.setText("Aceptar");
        acceptButton.addActionListener(new WhitelistAcceptListener(this));

        cancelButton.setText("Cancelar");
        // Cancelar is wired to an ActionForwarder given this dialog rather than to a dedicated
        // cancel listener.
        cancelButton.addActionListener(new ActionForwarder(this));

        GroupLayout footerPanelLayout = new GroupLayout(footerPanel);
        footerPanel.setLayout(footerPanelLayout);
        // Horizontally the separator spans the footer with a 372-pixel default width, and an
        // expanding gap pushes the buttons right.
        footerPanelLayout.setHorizontalGroup(
            footerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(separator, GroupLayout.DEFAULT_SIZE, 372, Short.MAX_VALUE)
            .addGroup(GroupLayout.Alignment.TRAILING, footerPanelLayout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(acceptButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cancelButton)
                .addContainerGap())
        );
        // Vertically a 10-pixel separator, then a stretchable gap, then both buttons on one
        // baseline.
        footerPanelLayout.setVerticalGroup(
            footerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, footerPanelLayout.createSequentialGroup()
                .addComponent(separator, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(footerPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(cancelButton)
                    .addComponent(acceptButton))
                .addContainerGap())
        );

        getContentPane().add(footerPanel, BorderLayout.SOUTH);

        // pack sizes the dialog before the constructors centre and show it.
        pack();
    }//GEN-END:initComponents
}
