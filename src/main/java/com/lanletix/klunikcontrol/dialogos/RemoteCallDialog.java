/*
 * Modal form that adds a remote call row to a shared DefaultTableModel or replaces an existing
 * one. One constructor starts a new entry with the next free id, and the other preloads the fields
 * from a chosen row. Both build the widgets, fill the scope combo from a DefaultListModel and show
 * the dialog, which blocks until it is disposed. The button listeners read the package-private
 * fields directly: RemoteCallAcceptListener validates and writes a six-column row, and RemoteCallCancelListener only
 * disposes. Table columns are, in order, id, name, password, scope, internal flag and external
 * flag.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXTitledSeparator;
import org.jdesktop.swingx.VerticalLayout;

import com.lanletix.klunikcontrol.DeviceConnection;
import com.lanletix.klunikcontrol.auxiliar.EscapeClosingRootPane;

public final class RemoteCallDialog extends JDialog {

    /**
     * Model shared with the caller. Rows are added or replaced in place, so the caller's table
     * shows the result as soon as the dialog closes.
     */
    DefaultTableModel tableModel;
    /**
     * False for a new entry. Only the editing constructor sets it, which makes RemoteCallAcceptListener
     * replace row editRow instead of appending.
     */
    boolean editing = false;
    /**
     * editRow matters only when editing is true. callId is the value written to column 0: the next
     * free id for a new row, or the row's existing id when editing, so edits never renumber a row.
     */
    int editRow, callId;

    /**
     * Constructor for a new entry. The dialog is created modal, so setVisible(true) at the end
     * blocks until accept or cancel disposes it; by the time this returns, any accepted row is
     * already in tm.
     */
    public RemoteCallDialog(Frame parent, boolean modal, DefaultTableModel tm, DefaultListModel um) {
        super(parent, true);
        initComponents();
        fillScopeCombo(um);
        // Must be set before nextCallId runs, because that method scans this model.
        this.tableModel = tm;
        callId = nextCallId();
        idField.setText(String.valueOf(callId));
        // Centered only after initComponents has packed the dialog, since centering uses its final
        // size.
        this.setLocationRelativeTo(parent);
        this.setVisible(true);
    }

    /**
     * Constructor for editing row selectedRow of tm. Column 0 must hold an Integer or the cast
     * below fails; the remaining cells are copied into the form before the dialog is shown.
     */
    public RemoteCallDialog(Frame parent, boolean modal, DefaultTableModel tm, DefaultListModel um, int selectedRow) {
        super(parent, true);
        initComponents();
        fillScopeCombo(um);
        this.tableModel = tm;
        this.editing = true;
        editRow = selectedRow;
        callId = (int) tm.getValueAt(selectedRow, 0);
        // If reading columns 1 to 3 fails, for example on a null cell whose toString throws, an
        // error message is shown but the dialog still opens with the fields that were filled
        // before the failure.
        try {
            idField.setText(String.valueOf(callId));
            nameField.setText(tm.getValueAt(selectedRow, 1).toString());
            passwordField.setText(tm.getValueAt(selectedRow, 2).toString());
            // A non-editable JComboBox only selects a value already in its list. A scope that is
            // no longer in um leaves the placeholder selected, and RemoteCallAcceptListener then rejects
            // it.
            scopeCombo.setSelectedItem(tm.getValueAt(selectedRow, 3).toString());
        } catch (Exception e) {
            JOptionPane.showMessageDialog(parent, "Ha ocurrido un error. Code: 3235E", "Mensaje", JOptionPane.ERROR_MESSAGE);
        }
        // initComponents leaves internal checked and external unchecked, so only flags that differ
        // from those defaults need changing here.
        if (!DeviceConnection.toBoolean(tm.getValueAt(selectedRow, 4))) {
            internalCheck.setSelected(false);
        }
        if (DeviceConnection.toBoolean(tm.getValueAt(selectedRow, 5))) {
            externalCheck.setSelected(true);
        }
        this.setLocationRelativeTo(parent);
        this.setVisible(true);
    }

    /**
     * JDialog calls this while it is being constructed, so the dialog gets an
     * EscapeClosingRootPane bound to this instance in place of the default root pane.
     */
    @Override
    protected final JRootPane createRootPane() {
        return new EscapeClosingRootPane(this);
    }

    /**
     * Builds a fresh model with a placeholder at index 0, followed by each entry's toString. For
     * example, um holding A and B yields [Seleccionar..., A, B]. RemoteCallAcceptListener treats index 0 as
     * no scope chosen, so the placeholder must stay first.
     */
    private void fillScopeCombo(DefaultListModel um) {
        DefaultComboBoxModel dcbm = new DefaultComboBoxModel();
        dcbm.addElement("Seleccionar...");
        for (int i = 0; i < um.getSize(); i++) {
            dcbm.addElement(um.getElementAt(i).toString());
        }
        scopeCombo.setModel(dcbm);
    }

    /**
     * Returns one more than the largest id in column 0, or 1 for an empty table; ids 3, 7 and 5
     * give 8. Gaps left by deleted rows are not reused. Because max starts at 0, a table holding
     * only ids of 0 or below also gives 1. Every column 0 value must be an Integer for the cast to
     * succeed.
     */
    private int nextCallId() {

        int nextId = 1, max = 0;
        if (tableModel.getRowCount() != 0) {
            for (int i = 0; i < tableModel.getRowCount(); i++) {
                int actualId = (int) tableModel.getValueAt(i, 0);
                if (actualId > max) {
                    max = actualId;
                }
            }
            nextId = max + 1;
        }
        return nextId;
    }

    /**
     * Builds three regions: the title banner to the north, the GridBag form in the center and the
     * button row to the south, then packs. Form rows are: 0 General separator, 1 id, 2 name, 3
     * access separator, 4 password with hint, 5 scope, 6 call checkboxes, 7 note.
     */
    private void initComponents() {

        headerPanel = new JPanel();
        titleLabel = new JLabel();
        formPanel = new JPanel();
        generalSeparator = new JXTitledSeparator();
        idLabel = new JLabel();
        nameLabel = new JLabel();
        idField = new JTextField();
        nameField = new JTextField();
        accessSeparator = new JXTitledSeparator();
        passwordLabel = new JLabel();
        idGapLabel = new JLabel();
        passwordField = new JTextField();
        scopeLabel = new JLabel();
        scopeCombo = new JComboBox<>();
        idSideLabel = new JLabel();
        numbersHintLabel = new JLabel();
        allowCallsLabel = new JLabel();
        internalCheck = new JCheckBox();
        externalCheck = new JCheckBox();
        notePanel = new JPanel();
        noteLabel = new JLabel();
        buttonPanel = new JPanel();
        acceptButton = new JButton();
        cancelButton = new JButton();
        buttonSeparator = new JSeparator();

        // Closing the window disposes it without writing anything, the same as Cancel.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle("Marcaciones DISA");
        headerPanel.setBorder(BorderFactory.createMatteBorder(0, 0, 2, 1, new Color(0, 0, 0)));
        headerPanel.setLayout(new VerticalLayout());

        titleLabel.setBackground(new Color(65, 98, 227));
        titleLabel.setFont(new Font("Tahoma", 1, 12));
        titleLabel.setForeground(new Color(255, 255, 255));
        titleLabel.setText("Llamada Remota");
        titleLabel.setBorder(BorderFactory.createEmptyBorder(10, 15, 10, 0));
        titleLabel.setOpaque(true);
        headerPanel.add(titleLabel);
        getContentPane().add(headerPanel, java.awt.BorderLayout.NORTH);
        formPanel.setLayout(new java.awt.GridBagLayout());
        generalSeparator.setFont(new Font("Tahoma", 1, 13));
        generalSeparator.setTitle("General");
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(17, 5, 5, 0);
        formPanel.add(generalSeparator, gridBagConstraints);
        idLabel.setFont(new Font("Tahoma", 0, 12));
        idLabel.setText("Identificador:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 0.6;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        formPanel.add(idLabel, gridBagConstraints);
        nameLabel.setFont(new Font("Tahoma", 0, 12));
        nameLabel.setText("Nombre:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        formPanel.add(nameLabel, gridBagConstraints);
        // Read-only, because the id comes from callId and the user cannot change it.
        idField.setEditable(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.8;
        gridBagConstraints.insets = new Insets(0, 0, 5, 0);
        formPanel.add(idField, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(0, 0, 0, 10);
        formPanel.add(nameField, gridBagConstraints);
        accessSeparator.setFont(new Font("Tahoma", 1, 13));
        accessSeparator.setTitle("Nivel de acceso");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(15, 5, 5, 0);
        formPanel.add(accessSeparator, gridBagConstraints);
        passwordLabel.setFont(new Font("Tahoma", 0, 12));
        passwordLabel.setText("Clave de acceso:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        formPanel.add(passwordLabel, gridBagConstraints);
        // Empty label in row 1, column 2. Its weightx, together with idLabel's 0.6, idField's 0.8
        // and idSideLabel's 0.2, decides how spare width is split across the four columns. This
        // keeps idField narrower than the fields spanning columns 1 to 3.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.weightx = 1.2;
        formPanel.add(idGapLabel, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(0, 0, 5, 10);
        formPanel.add(passwordField, gridBagConstraints);
        scopeLabel.setFont(new Font("Tahoma", 0, 12));
        scopeLabel.setText("Ámbito de la llamada:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = GridBagConstraints.FIRST_LINE_START;
        gridBagConstraints.insets = new Insets(9, 10, 1, 0);
        formPanel.add(scopeLabel, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(6, 0, 10, 10);
        formPanel.add(scopeCombo, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.weightx = 0.2;
        formPanel.add(idSideLabel, gridBagConstraints);
        numbersHintLabel.setText("Introducir solo números.");
        numbersHintLabel.setToolTipText("Necesario para marcar desde teléfono");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(0, 0, 0, 10);
        formPanel.add(numbersHintLabel, gridBagConstraints);
        allowCallsLabel.setFont(new Font("Tahoma", 0, 12));
        allowCallsLabel.setText("Permitir llamadas:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(2, 10, 1, 0);
        formPanel.add(allowCallsLabel, gridBagConstraints);
        // Default for new entries; the editing constructor clears it when the row's internal flag
        // is false.
        internalCheck.setSelected(true);
        internalCheck.setText("Internas");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.gridwidth = 2;
        formPanel.add(internalCheck, gridBagConstraints);
        externalCheck.setText("Externas");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 6;
        formPanel.add(externalCheck, gridBagConstraints);
        // HTML text lets the label wrap within the fixed 345-pixel width set in the note panel's
        // layout.
        noteLabel.setText("<html><i><u>Nota:</u> Se restringen los permisos de llamadas internas y externas según el ámbito seleccionado.");
        GroupLayout notePanelLayout = new GroupLayout(notePanel);
        notePanel.setLayout(notePanelLayout);
        notePanelLayout.setHorizontalGroup(
                notePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(notePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(noteLabel, GroupLayout.PREFERRED_SIZE, 345, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        notePanelLayout.setVerticalGroup(
                notePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(notePanelLayout.createSequentialGroup()
                .addComponent(noteLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, Short.MAX_VALUE))
        );
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.insets = new Insets(20, 0, 15, 0);
        formPanel.add(notePanel, gridBagConstraints);

        getContentPane().add(formPanel, java.awt.BorderLayout.CENTER);

        acceptButton.setText("Aceptar");
        // Both listeners receive this dialog and work on its package-private fields.
        acceptButton.addActionListener(new RemoteCallAcceptListener(this));

        cancelButton.setText("Cancelar");
        cancelButton.addActionListener(new RemoteCallCancelListener(this));

        GroupLayout buttonPanelLayout = new GroupLayout(buttonPanel);
        buttonPanel.setLayout(buttonPanelLayout);
        // The leading gap of at least 203 pixels can grow, which pushes both buttons to the right
        // edge; the separator spans the full width above them.
        buttonPanelLayout.setHorizontalGroup(
                buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(buttonPanelLayout.createSequentialGroup()
                .addContainerGap(203, Short.MAX_VALUE)
                .addComponent(acceptButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cancelButton)
                .addContainerGap())
                .addComponent(buttonSeparator)
        );
        buttonPanelLayout.setVerticalGroup(
                buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(buttonPanelLayout.createSequentialGroup()
                .addComponent(buttonSeparator, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                .addGap(1, 1, 1)
                .addGroup(buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(cancelButton)
                .addComponent(acceptButton))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        getContentPane().add(buttonPanel, java.awt.BorderLayout.SOUTH);

        // Sizes the dialog to its preferred layout; the constructors rely on this before centering
        // it.
        pack();
    }

    /**
     * Package-private so RemoteCallAcceptListener can read the user's choices.
     */
    JCheckBox externalCheck;
    JCheckBox internalCheck;
    /**
     * The selected item is written to column 3 as the scope, and index 0 is always the
     * placeholder.
     */
    JComboBox scopeCombo;
    private JButton acceptButton;
    private JButton cancelButton;
    private JLabel idGapLabel;
    private JLabel idSideLabel;
    private JLabel idLabel;
    private JLabel allowCallsLabel;
    private JLabel nameLabel;
    private JLabel noteLabel;
    private JLabel passwordLabel;
    private JLabel numbersHintLabel;
    private JLabel scopeLabel;
    private JLabel titleLabel;
    private JSeparator buttonSeparator;
    private JPanel formPanel;
    private JPanel headerPanel;
    private JPanel notePanel;
    private JPanel buttonPanel;
    private JXTitledSeparator generalSeparator;
    private JXTitledSeparator accessSeparator;
    /**
     * Read by RemoteCallAcceptListener. idField is non-editable and always shows callId.
     */
    JTextField idField;
    JTextField nameField;
    JTextField passwordField;
}
