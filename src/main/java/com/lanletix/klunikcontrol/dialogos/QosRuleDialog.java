/*
 * Modal Swing form that creates or edits one QoS classification rule, stored as a five-column row
 * (protocol, source IP, source port, destination IP, destination port) in a DefaultTableModel the
 * caller supplies. The first constructor prepares a new rule and can also write a mirrored rule,
 * with source and destination swapped, into a second table. The second constructor loads an
 * existing row so it can be replaced in place, and it disables mirroring. Callers construct the
 * dialog and then call showDialog, which blocks until the dialog is disposed and reports whether
 * Accept stored a row. The small listener classes forward each button and checkbox event to the
 * matching package-private handler here.
 */
package com.lanletix.klunikcontrol.dialogos;

import java.awt.Frame;
import java.awt.GridBagConstraints;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import com.lanletix.klunikcontrol.DeviceConnection;
import com.lanletix.klunikcontrol.auxiliar.EscapeClosingRootPane;

public final class QosRuleDialog extends JDialog {

    /**
     * Table that receives the mirrored rule; it stays null when the edit constructor is used.
     */
    DefaultTableModel reverseTable;
    /**
     * Table that receives the new row, or whose row at editedRow is replaced.
     */
    DefaultTableModel table;
    /**
     * setInsertPosition accepts only 1 to 4. Value 4 places new rows before the current last row;
     * any other value appends, including the 0 left after a rejected argument.
     */
    int insertPosition = 0;
    /**
     * -1 marks create mode; the edit constructor stores here the index of the row to replace.
     */
    int editedRow = -1;
    /**
     * Set to true only on a successful accept, just before dispose, and returned by showDialog;
     * cancelling or closing the window leaves it false.
     */
    boolean confirmed = false;

    /**
     * Create mode: downTable receives the rule and upTable may receive its mirror.
     */
    public QosRuleDialog(Frame parent, boolean modal, DefaultTableModel downTable, DefaultTableModel upTable, boolean up, int insertAt) {
        super(parent, true);
        // initComponents must run before the calls below, because they read and write the
        // components it creates.
        initComponents();
        table = downTable;
        reverseTable = upTable;
        setInsertPosition(insertAt);
        // Appends "bajada" or "subida" to the reverse checkbox label. The box starts checked, so
        // mirroring is on unless the user clears it.
        updateReverseLabel(up);
        setLocationRelativeTo(parent);
    }

    /**
     * Edit mode: preloads the five cells of row from editTable into the form. row must be a valid
     * index, because the getValueAt calls after the protocol step are not guarded.
     */
    public QosRuleDialog(Frame parent, boolean modal, DefaultTableModel editTable, boolean up, int insertAt, int row) {
        super(parent, true);
        initComponents();
        table = editTable;
        editedRow = row;
        setInsertPosition(insertAt);
        try {
            // Protocols are stored lowercase by the accept handler, so they are uppercased here to
            // match a combo item, e.g. "tcp/udp" becomes "TCP/UDP". If this step fails, an error
            // message is shown and the placeholder stays selected.
            protocolCombo.setSelectedItem(table.getValueAt(editedRow, 0).toString().toUpperCase());
        } catch (Exception E) {
            JOptionPane.showMessageDialog(null, "Ha ocurrido un error. Código: 75126A", "Mensaje", JOptionPane.ERROR_MESSAGE);
        }
        // Columns 1 to 4 hold source IP, source port, destination IP and destination port; "*" in
        // any of them checks the matching any box instead.
        fillField(table.getValueAt(editedRow, 1).toString(), srcAnyIpBox, srcIpField);
        fillField(table.getValueAt(editedRow, 2).toString(), srcAnyPortBox, srcPortField);
        fillField(table.getValueAt(editedRow, 3).toString(), dstAnyIpBox, dstIpField);
        fillField(table.getValueAt(editedRow, 4).toString(), dstAnyPortBox, dstPortField);
        // Only the label suffix matters in edit mode, since the reverse box is then unchecked and
        // disabled.
        updateReverseLabel(true);
        reverseCheckBox.setSelected(false);
        reverseCheckBox.setEnabled(false);
        setLocationRelativeTo(parent);
    }

    /**
     * Appends to the current text, so it must run once per dialog; a second call would add a
     * second suffix. true gives "bajada", false gives "subida".
     */
    private void updateReverseLabel(boolean down) {
        String direction;
        if (down) {
            direction = "bajada";
        } else {
            direction = "subida";
        }
        reverseCheckBox.setText(reverseCheckBox.getText() + direction);
    }

    /**
     * Accepts 1 to 4. For anything else, e.g. 0 or 5, an error dialog is shown, insertPosition
     * keeps its previous value, and construction continues.
     */
    private void setInsertPosition(int position) {
        if (position > 0 && position < 5) {
            insertPosition = position;
        } else {
            JOptionPane.showMessageDialog(null, "Ha ocurrido un error. Código: 75126U", "Mensaje", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * JDialog creates its root pane while its own constructor runs, so this override puts
     * EscapeClosingRootPane in place before initComponents adds any content.
     */
    @Override
    protected final JRootPane createRootPane() {
        return new EscapeClosingRootPane(this);
    }

    /**
     * Loads one stored cell into a field. "*" checks the any box and locks the field showing "*",
     * the same state a click produces through toggleAnyField; other text goes into the field,
     * which stays editable with the box unchecked.
     */
    private static void fillField(String data, JCheckBox any, JTextField field) {
        if (data.equals("*")) {
            any.setSelected(true);
            field.setText("*");
            field.setEditable(false);
            return;
        }
        field.setText(data);
    }

    /**
     * The dialog is modal, so setVisible(true) returns only after dispose; by then confirmed
     * reflects whether a row was written.
     */
    public final boolean showDialog() {
        setVisible(true);
        return confirmed;
    }

    /**
     * Shared by all four any boxes. Checked stores the wildcard "*" and makes the field read-only;
     * unchecked clears the field, makes it editable again and moves focus there so the user can
     * type a value.
     */
    static void toggleAnyField(JCheckBox any, JTextField field) {
        if (any.isSelected()) {
            field.setText("*");
            field.setEditable(false);
            return;
        }
        field.setText("");
        field.setEditable(true);
        field.requestFocus();
    }

    /**
     * "*" always passes; any other text, including an empty field, is judged by
     * DeviceConnection.isValidIpv4.
     */
    private static boolean isValidIp(JTextField field) {
        boolean valid = true;
        if (!(field.getText().equals("*"))) {
            if (!DeviceConnection.isValidIpv4(field.getText())) {
                valid = false;
            }
        }
        return valid;
    }

    /**
     * Same shape as isValidIp, but non-wildcard text is passed to DeviceConnection.isPortAbove
     * with a bound of 0.
     */
    static boolean isValidPort(JTextField field) {
        boolean valid = true;
        if (!(field.getText().equals("*"))) {
            if (!DeviceConnection.isPortAbove(field.getText(), 0)) {
                valid = false;
            }
        }
        return valid;
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        titlePanel = new javax.swing.JPanel();
        titleLabel = new javax.swing.JLabel();
        formPanel = new javax.swing.JPanel();
        srcIpLabel = new javax.swing.JLabel();
        dstIpLabel = new javax.swing.JLabel();
        srcPortLabel = new javax.swing.JLabel();
        dstPortLabel = new javax.swing.JLabel();
        srcIpField = new javax.swing.JTextField();
        srcPortField = new javax.swing.JTextField();
        dstIpField = new javax.swing.JTextField();
        dstPortField = new javax.swing.JTextField();
        srcAnyIpBox = new javax.swing.JCheckBox();
        dstAnyIpBox = new javax.swing.JCheckBox();
        dstAnyPortBox = new javax.swing.JCheckBox();
        srcAnyPortBox = new javax.swing.JCheckBox();
        protocolLabel = new javax.swing.JLabel();
        protocolCombo = new javax.swing.JComboBox();
        reverseCheckBox = new javax.swing.JCheckBox();
        buttonPanel = new javax.swing.JPanel();
        acceptButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();
        separator = new javax.swing.JSeparator();

        // Closing the window disposes it, which also releases a waiting showDialog with confirmed
        // still false.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Regla QoS");
        setMinimumSize(new java.awt.Dimension(468, 334));

        titlePanel.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 2, 1, new java.awt.Color(0, 0, 0)));
        titlePanel.setLayout(new org.jdesktop.swingx.VerticalLayout());

        titleLabel.setBackground(new java.awt.Color(65, 98, 227));
        titleLabel.setFont(new java.awt.Font("Tahoma", 1, 12));
        titleLabel.setForeground(new java.awt.Color(255, 255, 255));
        titleLabel.setText("Regla QoS");
        titleLabel.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 15, 10, 0));
        titleLabel.setOpaque(true);
        titlePanel.add(titleLabel);

        getContentPane().add(titlePanel, java.awt.BorderLayout.NORTH);

        // formPanel grid: column 0 holds labels, column 1 inputs, column 2 any boxes. Rows are 0
        // protocol, 1 source IP, 2 source port, 3 destination IP, 4 destination port, and 5 the
        // reverse checkbox spanning all three columns.
        formPanel.setLayout(new java.awt.GridBagLayout());

        srcIpLabel.setFont(new java.awt.Font("Tahoma", 0, 12));
        srcIpLabel.setText("IP Origen:");
        GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(3, 10, 16, 18);
        formPanel.add(srcIpLabel, gridBagConstraints);

        dstIpLabel.setFont(new java.awt.Font("Tahoma", 0, 12));
        dstIpLabel.setText("IP Destino:");
        GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints1.insets = new java.awt.Insets(3, 10, 16, 18);
        formPanel.add(dstIpLabel, gridBagConstraints1);

        srcPortLabel.setFont(new java.awt.Font("Tahoma", 0, 12));
        srcPortLabel.setText("Puerto Origen:");
        GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 2;
        gridBagConstraints2.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints2.insets = new java.awt.Insets(3, 10, 16, 18);
        formPanel.add(srcPortLabel, gridBagConstraints2);

        dstPortLabel.setFont(new java.awt.Font("Tahoma", 0, 12));
        dstPortLabel.setText("Puerto Destino:");
        GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 4;
        gridBagConstraints3.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints3.insets = new java.awt.Insets(3, 10, 0, 18);
        formPanel.add(dstPortLabel, gridBagConstraints3);

        srcIpField.setFont(new java.awt.Font("Tahoma", 0, 12));
        GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
        gridBagConstraints4.gridx = 1;
        gridBagConstraints4.gridy = 1;
        gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints4.ipadx = 129;
        gridBagConstraints4.anchor = GridBagConstraints.NORTHWEST;
        formPanel.add(srcIpField, gridBagConstraints4);

        srcPortField.setFont(new java.awt.Font("Tahoma", 0, 12));
        srcPortField.setPreferredSize(new java.awt.Dimension(0, 21));
        GridBagConstraints gridBagConstraints5 = new java.awt.GridBagConstraints();
        gridBagConstraints5.gridx = 1;
        gridBagConstraints5.gridy = 2;
        gridBagConstraints5.ipadx = 76;
        gridBagConstraints5.anchor = GridBagConstraints.NORTHWEST;
        formPanel.add(srcPortField, gridBagConstraints5);

        dstIpField.setFont(new java.awt.Font("Tahoma", 0, 12));
        GridBagConstraints gridBagConstraints6 = new java.awt.GridBagConstraints();
        gridBagConstraints6.gridx = 1;
        gridBagConstraints6.gridy = 3;
        gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints6.ipadx = 167;
        gridBagConstraints6.anchor = GridBagConstraints.NORTHWEST;
        formPanel.add(dstIpField, gridBagConstraints6);

        dstPortField.setFont(new java.awt.Font("Tahoma", 0, 12));
        dstPortField.setPreferredSize(new java.awt.Dimension(5, 21));
        GridBagConstraints gridBagConstraints7 = new java.awt.GridBagConstraints();
        gridBagConstraints7.gridx = 1;
        gridBagConstraints7.gridy = 4;
        gridBagConstraints7.ipadx = 71;
        gridBagConstraints7.anchor = GridBagConstraints.NORTHWEST;
        formPanel.add(dstPortField, gridBagConstraints7);

        srcAnyIpBox.setFont(new java.awt.Font("Tahoma", 0, 12));
        srcAnyIpBox.setText("Cualquier IP");
        // Each of these listeners only forwards the event to the matching handler method further
        // down.
        srcAnyIpBox.addActionListener(new SrcAnyIpListener(this));
        GridBagConstraints gridBagConstraints8 = new java.awt.GridBagConstraints();
        gridBagConstraints8.gridx = 2;
        gridBagConstraints8.gridy = 1;
        gridBagConstraints8.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints8.insets = new java.awt.Insets(0, 15, 0, 0);
        formPanel.add(srcAnyIpBox, gridBagConstraints8);

        dstAnyIpBox.setFont(new java.awt.Font("Tahoma", 0, 12));
        dstAnyIpBox.setText("Cualquier IP");
        dstAnyIpBox.addActionListener(new DstAnyIpListener(this));
        GridBagConstraints gridBagConstraints9 = new java.awt.GridBagConstraints();
        gridBagConstraints9.gridx = 2;
        gridBagConstraints9.gridy = 3;
        gridBagConstraints9.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints9.insets = new java.awt.Insets(0, 15, 0, 0);
        formPanel.add(dstAnyIpBox, gridBagConstraints9);

        dstAnyPortBox.setFont(new java.awt.Font("Tahoma", 0, 12));
        dstAnyPortBox.setText("Todos los puertos");
        dstAnyPortBox.addActionListener(new DstAnyPortListener(this));
        GridBagConstraints gridBagConstraints10 = new java.awt.GridBagConstraints();
        gridBagConstraints10.gridx = 2;
        gridBagConstraints10.gridy = 4;
        gridBagConstraints10.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints10.insets = new java.awt.Insets(0, 15, 0, 13);
        formPanel.add(dstAnyPortBox, gridBagConstraints10);

        srcAnyPortBox.setFont(new java.awt.Font("Tahoma", 0, 12));
        srcAnyPortBox.setText("Todos los puertos");
        srcAnyPortBox.addActionListener(new SrcAnyPortListener(this));
        GridBagConstraints gridBagConstraints11 = new java.awt.GridBagConstraints();
        gridBagConstraints11.gridx = 2;
        gridBagConstraints11.gridy = 2;
        gridBagConstraints11.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints11.insets = new java.awt.Insets(0, 15, 0, 0);
        formPanel.add(srcAnyPortBox, gridBagConstraints11);

        protocolLabel.setFont(new java.awt.Font("Tahoma", 0, 12));
        protocolLabel.setText("Protocolo:");
        GridBagConstraints gridBagConstraints12 = new java.awt.GridBagConstraints();
        gridBagConstraints12.gridx = 0;
        gridBagConstraints12.gridy = 0;
        gridBagConstraints12.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints12.insets = new java.awt.Insets(25, 10, 16, 18);
        formPanel.add(protocolLabel, gridBagConstraints12);

        // Index 0 is a placeholder that is also the initial selection, and the accept handler
        // rejects it.
        protocolCombo.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[]{"Seleccionar...", "TCP", "UDP", "TCP/UDP"}));
        GridBagConstraints gridBagConstraints13 = new java.awt.GridBagConstraints();
        gridBagConstraints13.gridx = 1;
        gridBagConstraints13.gridy = 0;
        gridBagConstraints13.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints13.ipadx = 5;
        gridBagConstraints13.ipady = 2;
        gridBagConstraints13.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints13.insets = new java.awt.Insets(21, 0, 0, 0);
        formPanel.add(protocolCombo, gridBagConstraints13);

        reverseCheckBox.setFont(new java.awt.Font("Tahoma", 2, 12));
        // Checked by default so new rules are mirrored unless the user opts out; the edit
        // constructor unchecks and disables it.
        reverseCheckBox.setSelected(true);
        // The trailing space is needed because updateReverseLabel appends the direction word to
        // this text.
        reverseCheckBox.setText("Aplicar la regla inversa en la clasificación de ");
        GridBagConstraints gridBagConstraints14 = new java.awt.GridBagConstraints();
        gridBagConstraints14.gridx = 0;
        gridBagConstraints14.gridy = 5;
        gridBagConstraints14.gridwidth = 3;
        gridBagConstraints14.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints14.insets = new java.awt.Insets(10, 7, 10, 0);
        formPanel.add(reverseCheckBox, gridBagConstraints14);

        getContentPane().add(formPanel, java.awt.BorderLayout.CENTER);

        acceptButton.setText("Aceptar");
        // Accept validates and stores the rule; Cancel only disposes.
        acceptButton.addActionListener(new QosRuleAcceptListener(this));

        cancelButton.setText("Cancelar");
        cancelButton.addActionListener(new QosRuleCancelListener(this));

        javax.swing.GroupLayout buttonPanelLayout = new javax.swing.GroupLayout(buttonPanel);
        buttonPanel.setLayout(buttonPanelLayout);
        buttonPanelLayout.setHorizontalGroup(
                buttonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(separator, javax.swing.GroupLayout.DEFAULT_SIZE, 468, Short.MAX_VALUE)
                        .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, buttonPanelLayout.createSequentialGroup()
                                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(acceptButton)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(cancelButton)
                                .addContainerGap())
        );
        buttonPanelLayout.setVerticalGroup(
                buttonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, buttonPanelLayout.createSequentialGroup()
                                .addComponent(separator, javax.swing.GroupLayout.PREFERRED_SIZE, 10, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addGroup(buttonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(cancelButton)
                                        .addComponent(acceptButton))
                                .addContainerGap())
        );

        getContentPane().add(buttonPanel, java.awt.BorderLayout.SOUTH);

        // pack sizes the dialog once all components exist; the constructors then centre it on the
        // parent.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Disposes without touching any table, so showDialog returns false.
     */
    void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
        dispose();
    }//GEN-LAST:event_cancelButtonActionPerformed

    /**
     * Runs every check before changing anything and collects all messages, so the user sees every
     * problem in one dialog. On error the dialog stays open and no table is modified.
     */
    void acceptButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_acceptButtonActionPerformed
        String errorMsg = "";
        // The check matches the placeholder by its text, so this string and the combo model entry
        // must stay identical.
        if (protocolCombo.getSelectedItem().equals("Seleccionar...")) {
            errorMsg += "Debes seleccionar un protocolo para la regla.\n";
        }
        if (!(isValidIp(srcIpField))) {
            errorMsg += "La IP origen no es válida.\n";
        }
        if (!(isValidPort(srcPortField))) {
            errorMsg += "El puerto origen no es válido.\n";
        }
        if (!(isValidIp(dstIpField))) {
            errorMsg += "La IP destino no es válida.\n";
        }
        if (!(isValidPort(dstPortField))) {
            errorMsg += "El puerto destino no es válido.\n";
        }
        // An empty message string is the only signal that all five checks passed.
        if (errorMsg.equals("")) {
            //No hay errores.
            String[] data = new String[5];
            // The row layout matches the columns read by the edit constructor. The protocol is
            // stored lowercase, e.g. "TCP/UDP" becomes "tcp/udp".
            data[0] = protocolCombo.getSelectedItem().toString().toLowerCase();
            data[1] = srcIpField.getText();
            data[2] = srcPortField.getText();
            data[3] = dstIpField.getText();
            data[4] = dstPortField.getText();
            //Si se está editando una fila, hay que eliminar la regla a editar.

            if (editedRow == -1) { //Creando una nueva fila.
                // Positions 1 to 3 append at the end. Position 4 inserts just before the current
                // last row: with 5 rows the new one lands at index 4 and the old last row moves to
                // index 5. Position 4 therefore needs at least one existing row, since an empty
                // table gives index -1.
                if (insertPosition != 4) {
                    table.addRow(data);
                } else {
                    table.insertRow(table.getRowCount() - 1, data);
                }
                // A mirror row is written only in create mode with a second table, and only while
                // the reverse box is enabled and checked.
                if (reverseTable != null) {
                    if (reverseCheckBox.isEnabled()) {
                        if (reverseCheckBox.isSelected()) {
                            // The source and destination pairs are swapped and the protocol is
                            // kept: (tcp, A, 80, B, *) becomes (tcp, B, *, A, 80).
                            String[] reverseData = new String[5];
                            reverseData[0] = data[0];
                            reverseData[1] = data[3];
                            reverseData[2] = data[4];
                            reverseData[3] = data[1];
                            reverseData[4] = data[2];
                            // The mirror follows the same placement rule, counted against the
                            // reverse table's own row count.
                            if (insertPosition != 4) {
                                reverseTable.addRow(reverseData);
                            } else {
                                reverseTable.insertRow(reverseTable.getRowCount() - 1, reverseData);
                            }
                        }
                    }
                }
            } //Editando.
            else {
                //Eliminar la regla a editar.
                table.removeRow(editedRow);
                // Reinserting at the same index keeps the edited rule in its original place in the
                // table order.
                table.insertRow(editedRow, data);
            }
            // Set before dispose so showDialog, which resumes once the dialog is disposed, returns
            // true.
            confirmed = true;
            dispose();
        } //Hay errores.
        else {
            // The message is owned by this dialog, so it appears over the form, which stays open
            // for corrections.
            JOptionPane.showMessageDialog(this, errorMsg, "Mensaje", JOptionPane.ERROR_MESSAGE);
        }
    }//GEN-LAST:event_acceptButtonActionPerformed

    /**
     * Each any-box handler pairs one box with its own field through toggleAnyField.
     */
    void srcAnyIpBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_srcAnyIpBoxActionPerformed
        QosRuleDialog.toggleAnyField(srcAnyIpBox, srcIpField);
    }//GEN-LAST:event_srcAnyIpBoxActionPerformed

    void dstAnyIpBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_dstAnyIpBoxActionPerformed
        QosRuleDialog.toggleAnyField(dstAnyIpBox, dstIpField);
    }//GEN-LAST:event_dstAnyIpBoxActionPerformed

    void dstAnyPortBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_dstAnyPortBoxActionPerformed
        QosRuleDialog.toggleAnyField(dstAnyPortBox, dstPortField);
    }//GEN-LAST:event_dstAnyPortBoxActionPerformed

    void srcAnyPortBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_srcAnyPortBoxActionPerformed
        QosRuleDialog.toggleAnyField(srcAnyPortBox, srcPortField);
    }//GEN-LAST:event_srcAnyPortBoxActionPerformed
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton acceptButton;
    private javax.swing.JPanel buttonPanel;
    private javax.swing.JButton cancelButton;
    javax.swing.JCheckBox dstAnyIpBox;
    javax.swing.JCheckBox dstAnyPortBox;
    javax.swing.JTextField dstIpField;
    private javax.swing.JLabel dstIpLabel;
    javax.swing.JTextField dstPortField;
    private javax.swing.JLabel dstPortLabel;
    private javax.swing.JPanel formPanel;
    javax.swing.JComboBox protocolCombo;
    private javax.swing.JLabel protocolLabel;
    javax.swing.JCheckBox reverseCheckBox;
    private javax.swing.JSeparator separator;
    javax.swing.JCheckBox srcAnyIpBox;
    javax.swing.JCheckBox srcAnyPortBox;
    javax.swing.JTextField srcIpField;
    private javax.swing.JLabel srcIpLabel;
    javax.swing.JTextField srcPortField;
    private javax.swing.JLabel srcPortLabel;
    private javax.swing.JLabel titleLabel;
    private javax.swing.JPanel titlePanel;
    // End of variables declaration//GEN-END:variables

}
