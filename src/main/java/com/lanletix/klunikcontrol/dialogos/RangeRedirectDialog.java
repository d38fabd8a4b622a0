/*
 * Builds a modal Swing form for one port-range redirect rule and writes the result into a
 * caller-supplied DefaultTableModel. That model's columns are name, protocol, start port, end
 * port, destination IP and an active flag. The three-argument constructor opens the form empty for
 * a new row. The four-argument one also copies an existing row into the widgets and records that
 * it is editing that row index. initComponents creates every widget, so it runs before any field
 * is touched; Aceptar hands control to RangeRedirectAcceptListener, which reads the
 * package-private fields, and Cancelar to RangeRedirectCancelListener.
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

public final class RangeRedirectDialog extends JDialog {

    /**
     * Shared with RangeRedirectAcceptListener, which appends or replaces rows in it; the dialog
     * itself only reads from this model.
     */
    DefaultTableModel tableModel;
    /**
     * False for a new rule and true after the editing constructor; the accept listener uses it to
     * choose between addRow and replacing the row at rowIndex.
     */
    boolean editing = false;
    /**
     * Row of tableModel being edited; it only means something while editing is true and is left at
     * 0 otherwise.
     */
    int rowIndex;
    private JButton acceptButton;
    private JButton cancelButton;
    private ButtonGroup buttonGroup;
    /**
     * Holds the placeholder plus the protocol names; package-private so the accept listener can
     * read the chosen item.
     */
    JComboBox protocolCombo;
    private JLabel destIpLabel;
    private JLabel activeLabel;
    private JLabel endPortLabel;
    private JLabel nameLabel;
    private JLabel protocolLabel;
    private JLabel startPortLabel;
    private JLabel titleLabel;
    private JSeparator separator;
    private JRadioButton noButton;
    /**
     * Only this button is read when saving: its state becomes the active flag, and the button
     * group keeps the no button as its opposite.
     */
    JRadioButton yesButton;
    private JPanel buttonPanel;
    private JPanel radioPanel;
    private JPanel headerPanel;
    private JPanel footerPanel;
    /**
     * These text fields are package-private so the accept listener in the same package can read
     * them; nothing here trims their text.
     */
    JTextField destIpField;
    JTextField endPortField;
    JTextField nameField;
    JTextField startPortField;

    /**
     * Creates the dialog for a new rule. The widgets keep their defaults: the placeholder
     * protocol, empty fields and yes for active. It is centred but never shown here, so whoever
     * creates it has to call setVisible.
     */
    public RangeRedirectDialog(Frame parent, boolean modal, DefaultTableModel model) {
        // Passing true always makes the dialog modal, so a later setVisible(true) blocks the
        // caller until the dialog is disposed.
        super(parent, true);
        initComponents();
        tableModel = model;
        // Centring comes after initComponents because the pack call there fixes the size that
        // setLocationRelativeTo works from.
        setLocationRelativeTo(parent);
    }

    /**
     * Creates the dialog pre-filled from row selectedRow, reading columns 0 to 5 in the same order
     * the accept listener writes them; like the other constructor it does not show itself.
     */
    public RangeRedirectDialog(Frame parent, boolean modal, DefaultTableModel model, int selectedRow) {
        super(parent, true);
        initComponents();
        tableModel = model;

        editing = true;
        rowIndex = selectedRow;

        try {
            // The table stores protocols in lower case, so upper-casing finds the combo entry,
            // e.g. tcp/udp becomes TCP/UDP; a value matching no entry leaves the placeholder
            // selected.
            protocolCombo.setSelectedItem(tableModel.getValueAt(selectedRow, 1).toString().toUpperCase());
        } catch (Exception e2) {
            // A null protocol cell makes toString throw; that is only reported, and the remaining
            // fields are still loaded.
            JOptionPane.showMessageDialog(null, "Ha ocurrido un error. C\u00f3digo: 73216W", "Mensaje", JOptionPane.ERROR_MESSAGE);
        }

        // These cells are read without a guard, so a null in columns 0 to 4 throws out of the
        // constructor.
        nameField.setText(tableModel.getValueAt(selectedRow, 0).toString());
        startPortField.setText(tableModel.getValueAt(selectedRow, 2).toString());
        endPortField.setText(tableModel.getValueAt(selectedRow, 3).toString());
        destIpField.setText(tableModel.getValueAt(selectedRow, 4).toString());

        Object temporaryValue;

        // if the activation column value is not null
        if ((temporaryValue = tableModel.getValueAt(selectedRow, 5)) != null) {
            // select the "No" radiobutton when the rule is not active
            boolean currentValue = !(Boolean) temporaryValue;
            // For true, currentValue is false and setSelected(false) on the unselected no button
            // changes nothing, so the default yes stays selected; for false, no becomes selected
            // and the group clears yes.
            noButton.setSelected(currentValue);
        } else {
            noButton.setSelected(true);
        }

        setLocationRelativeTo(parent);
    }

    /**
     * JDialog's own constructor calls createRootPane before this class's fields are set, so the
     * override uses only this; it installs an EscapeClosingRootPane built around the dialog.
     */
    @Override
    protected final JRootPane createRootPane() {
        return new EscapeClosingRootPane(this);
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        // Lays out a title bar in NORTH, a GridBagLayout form in CENTER with labels in column 0
        // and inputs in column 1, and a button footer in SOUTH.
        buttonGroup = new ButtonGroup();
        headerPanel = new JPanel();
        titleLabel = new JLabel();
        buttonPanel = new JPanel();
        nameLabel = new JLabel();
        protocolLabel = new JLabel();
        startPortLabel = new JLabel();
        destIpLabel = new JLabel();
        endPortLabel = new JLabel();
        activeLabel = new JLabel();
        nameField = new JTextField();
        protocolCombo = new JComboBox<>();
        startPortField = new JTextField();
        endPortField = new JTextField();
        destIpField = new JTextField();
        radioPanel = new JPanel();
        yesButton = new JRadioButton();
        noButton = new JRadioButton();
        footerPanel = new JPanel();
        separator = new JSeparator();
        acceptButton = new JButton();
        cancelButton = new JButton();

        // Closing from the window frame disposes the dialog without touching the table, the same
        // result as Cancelar.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle("Redirecci\u00f3n de Rango");
        // Setting the preferred size as well as the minimum makes the final pack yield exactly 298
        // by 330 rather than a size computed from the contents.
        setMinimumSize(new Dimension(298, 330));
        setPreferredSize(new Dimension(298, 330));

        headerPanel.setBorder(BorderFactory.createMatteBorder(0, 0, 2, 1, new Color(0, 0, 0)));
        headerPanel.setLayout(new VerticalLayout());

        titleLabel.setBackground(new Color(65, 98, 227));
        titleLabel.setFont(new Font("Tahoma", 1, 12));
        titleLabel.setForeground(new Color(255, 255, 255));
        titleLabel.setText("Redirigir rango de puertos");
        titleLabel.setBorder(BorderFactory.createEmptyBorder(10, 15, 10, 0));
        // Opaque is needed for the blue background to be painted, since a JLabel is transparent by
        // default.
        titleLabel.setOpaque(true);
        headerPanel.add(titleLabel);

        getContentPane().add(headerPanel, BorderLayout.NORTH);

        buttonPanel.setLayout(new GridBagLayout());

        nameLabel.setFont(new Font("Tahoma", 0, 12));
        nameLabel.setText("Nombre:");
        // A fresh GridBagConstraints per component keeps settings from leaking between components.
        // The gridy values, not the order of add calls, fix the rows: name 0, protocol 1, start
        // port 2, end port 3, destination IP 4, active 5.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(3, 25, 0, 0);
        buttonPanel.add(nameLabel, gridBagConstraints);

        protocolLabel.setFont(new Font("Tahoma", 0, 12));
        protocolLabel.setText("Protocolo:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(14, 25, 0, 0);
        buttonPanel.add(protocolLabel, gridBagConstraints);

        startPortLabel.setFont(new Font("Tahoma", 0, 12));
        startPortLabel.setText("Puerto Inicio:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(13, 25, 0, 14);
        buttonPanel.add(startPortLabel, gridBagConstraints);

        // Added before the end-port label, yet it lands below it because its gridy is 4.
        destIpLabel.setFont(new Font("Tahoma", 0, 12));
        destIpLabel.setText("IP Destino:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(13, 25, 0, 0);
        buttonPanel.add(destIpLabel, gridBagConstraints);

        endPortLabel.setFont(new Font("Tahoma", 0, 12));
        endPortLabel.setText("Puerto Fin:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(13, 25, 0, 0);
        buttonPanel.add(endPortLabel, gridBagConstraints);

        activeLabel.setFont(new Font("Tahoma", 0, 12));
        activeLabel.setText("Activada:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(13, 25, 0, 0);
        buttonPanel.add(activeLabel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        // ipadx adds 142 pixels to the name field's minimum width; with weightx 1.0 and horizontal
        // fill this column takes the spare width.
        gridBagConstraints.ipadx = 142;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 0, 18);
        buttonPanel.add(nameField, gridBagConstraints);

        // Index 0 is a placeholder that the accept listener rejects by comparing with this exact
        // string, so both must change together. The other entries are upper case so the edit
        // constructor can match upper-cased stored values.
        protocolCombo.setModel(new DefaultComboBoxModel<>(new String[]{"Seleccionar...", "TCP", "UDP", "TCP/UDP"}));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(11, 0, 0, 18);
        buttonPanel.add(protocolCombo, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        // The port fields neither fill nor span, so they keep their preferred width plus 61 pixels
        // and sit at the left of column 1.
        gridBagConstraints.ipadx = 61;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(11, 0, 0, 0);
        buttonPanel.add(startPortField, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.ipadx = 61;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 0, 0, 0);
        buttonPanel.add(endPortField, gridBagConstraints);

        // The horizontal fill overrides this small preferred width, so only the 20-pixel height
        // takes effect.
        destIpField.setPreferredSize(new Dimension(26, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(10, 0, 0, 18);
        buttonPanel.add(destIpField, gridBagConstraints);

        // One row and two columns, so Si and No share the panel width equally.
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
        gridBagConstraints.gridy = 5;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(9, 0, 0, 0);
        buttonPanel.add(radioPanel, gridBagConstraints);

        getContentPane().add(buttonPanel, BorderLayout.CENTER);

        acceptButton.setText("Aceptar");
        // Both listeners get this dialog so they can read its fields and dispose it.
        acceptButton.addActionListener(new RangeRedirectAcceptListener(this));

        cancelButton.setText("Cancelar");
        cancelButton.addActionListener(new RangeRedirectCancelListener(this));

        GroupLayout footerPanelLayout = new GroupLayout(footerPanel);
        footerPanel.setLayout(footerPanelLayout);
        // Horizontally the separator spans the footer, and an expanding container gap pushes the
        // two buttons to the right edge.
        footerPanelLayout.setHorizontalGroup(
            footerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(separator, GroupLayout.DEFAULT_SIZE, 298, Short.MAX_VALUE)
            .addGroup(GroupLayout.Alignment.TRAILING, footerPanelLayout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(acceptButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cancelButton)
                .addContainerGap())
        );
        // Vertically a 10-pixel separator sits on top, a stretchable gap follows, and both buttons
        // share one baseline.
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

        // pack lays out all the components and sizes the dialog; both constructors centre it only
        // after this.
        pack();
    }//GEN-END:initComponents
}
